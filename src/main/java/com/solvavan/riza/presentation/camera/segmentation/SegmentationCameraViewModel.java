/*
 * Holds the segmentation camera screen state in one MutableStateFlow, exposed read-only through
 * state, and changes it only in response to events passed to onEvent. Each event that edits state
 * rebuilds it with the generated copy inside a compareAndSet retry loop. If another writer changes
 * the value between the read and the set, the loop runs again on the newest value instead of
 * overwriting it. Only StartProcessing starts background work: it first marks processing in the
 * state, then launches a coroutine in viewModelScope on the background dispatcher. Layer choice is
 * gated by the pro flag kept in the same state.
 */
package com.solvavan.riza.presentation.camera.segmentation;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import java.util.Collection;

import unnamed.AppDispatchers;
import unnamed.AppRepository;
import unnamed.CameraMessageShown;
import kotlinx.coroutines.Job;
import kotlin.collections.CollectionsKt;
import unnamed.CoroutineAction;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import unnamed.DismissDialog;
import unnamed.EffectOption;
import unnamed.Errors;
import unnamed.LayerLockedMessage;
import unnamed.LayerStyle;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.SegmentationCameraEvent;
import unnamed.SegmentationCameraState;
import unnamed.SegmentationConfig;
import unnamed.SegmentationMode;
import unnamed.SegmentationUseCase;
import unnamed.SelectBlur;
import unnamed.SelectLayer;
import unnamed.SelectStroke;
import unnamed.SettingsStore;
import unnamed.StartProcessing;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;
import unnamed.StrokeStyle;

public final class SegmentationCameraViewModel extends ViewModel {
    public final AppDispatchers dispatchers;

    public final SharedPreferences preferences;

    public final AppRepository repository;

    public final SegmentationUseCase segmentationUseCase;

    public final SegmentationConfig segmentationConfig;

    public final SettingsStore settingsStore;

    public final MutableStateFlow mutableState;

    public final StateFlow state;

    public Job job;

    public SegmentationCameraViewModel(AppDispatchers dispatchers, SharedPreferences preferences, AppRepository repository, SegmentationUseCase segmentationUseCase, SegmentationConfig segmentationConfig, SettingsStore settingsStore) {
        super();
        this.dispatchers = dispatchers;
        this.preferences = preferences;
        this.repository = repository;
        this.segmentationUseCase = segmentationUseCase;
        this.segmentationConfig = segmentationConfig;
        this.settingsStore = settingsStore;
        // Blur starts at -1 (fourth argument), so any SelectBlur with another value passes the
        // change check below on its first use.
        mutableState = StateFlowKt.MutableStateFlow(new SegmentationCameraState(null, LayerStyle.Auto, StrokeStyle.Solid, -1, SegmentationMode.DEFAULT, false, false, false, EffectOption.DEFAULT));
        state = FlowKt.asStateFlow(mutableState);
    }

    /**
     * Dispatches on the event type. Most branches compare against the current value first and
     * write nothing when the value would not change, so a repeated event emits no new state. An
     * event type not handled here goes to Errors.unexpectedBranch.
     */
    public final void onEvent(SegmentationCameraEvent event) {
        // the last argument of copy marks the fields that keep their current value
        if ((event instanceof SelectLayer)) {
            LayerStyle layer = ((SelectLayer) event).layer;
            if (layer != ((SegmentationCameraState) mutableState.getValue()).layer) {
                // Star and Cat depend on isPro: a known non-pro user gets a message instead
                boolean proOnly = layer == LayerStyle.Star || layer == LayerStyle.Cat;
                Boolean isPro = ((SegmentationCameraState) mutableState.getValue()).isPro;
                // The two conditions together leave one case out: while isPro is still null, a
                // Star or Cat selection matches neither branch and is ignored without a message.
                if (Intrinsics.areEqual(isPro, Boolean.FALSE) && proOnly) {
                    Object o;
                    // Mask 255 is 0b011111111, so only the ninth argument, the message list with a
                    // LayerLockedMessage appended, replaces its field; the selected layer stays as
                    // it was.
                    do {
                        o = mutableState.getValue();
                    }
                    while (!mutableState.compareAndSet(o, SegmentationCameraState.copy((SegmentationCameraState) o, null, null, null, 0, null, false, false, false, CollectionsKt.plus((Collection) ((SegmentationCameraState) o).messages, new LayerLockedMessage(layer)), 255)));
                } else if (Intrinsics.areEqual(isPro, Boolean.TRUE) || !proOnly) {
                    Object o;
                    // Mask 509 is 0b111111101, so bit 1 is clear and only the second argument, the
                    // new layer, is written.
                    do {
                        o = mutableState.getValue();
                    }
                    while (!mutableState.compareAndSet(o, SegmentationCameraState.copy((SegmentationCameraState) o, null, layer, null, 0, null, false, false, false, null, 509)));
                }
            }
        } else {
            if ((event instanceof SelectStroke)) {
                StrokeStyle stroke = ((SelectStroke) event).stroke;
                if (stroke != ((SegmentationCameraState) mutableState.getValue()).stroke) {

                    Object o;
                    // Mask 507 is 0b111111011; bit 2 is clear, so only the third field takes the
                    // new stroke.
                    do {
                        o = mutableState.getValue();
                    }
                    while (!mutableState.compareAndSet(o, SegmentationCameraState.copy((SegmentationCameraState) o, null, null, stroke, 0, null, false, false, false, null, 507)));
                }
            } else {
                if ((event instanceof SelectBlur)) {
                    final int blur = ((SelectBlur) event).blur;
                    if (blur != ((SegmentationCameraState) mutableState.getValue()).blur) {

                        Object o;
                        // Mask 503 is 0b111110111, so only the fourth field, blur, takes the new
                        // value.
                        do {
                            o = mutableState.getValue();
                        }
                        while (!mutableState.compareAndSet(o, SegmentationCameraState.copy((SegmentationCameraState) o, null, null, null, blur, null, false, false, false, null, 503)));
                    }
                } else {
                    if ((event instanceof StartProcessing)) {

                        // A StartProcessing that arrives while the flag is set is ignored, so no
                        // second coroutine is launched from here until the flag is cleared.
                        if (!((SegmentationCameraState) mutableState.getValue()).isProcessing) {
                            Object o;
                            // Mask 383 is 0b101111111; bit 7 is clear, so only the eighth field is
                            // set to true. This write comes before the launch so the guard above
                            // sees it at once.
                            do {
                                o = mutableState.getValue();
                            }
                            while (!mutableState.compareAndSet(o, SegmentationCameraState.copy((SegmentationCameraState) o, null, null, null, 0, null, false, false, true, null, 383)));
                            // The coroutine gets this ViewModel and the event, and runs on
                            // dispatchers.background inside viewModelScope, so clearing the
                            // ViewModel cancels it.
                            BuildersKt.launch(ViewModelKt.getViewModelScope(this), (CoroutineDispatcher) dispatchers.background.get(), CoroutineStart.DEFAULT, new CoroutineAction(this, (StartProcessing) event, null, 6));
                            return;
                        }
                    } else {
                        if (event.equals(DismissDialog.INSTANCE)) {

                            // Dismissing when no dialog is shown writes nothing.
                            if (((SegmentationCameraState) mutableState.getValue()).isDialogShown) {

                                Object o;
                                // Mask 447 is 0b110111111; bit 6 is clear, so only the seventh
                                // field is replaced, with false.
                                do {
                                    o = mutableState.getValue();
                                }
                                while (!mutableState.compareAndSet(o, SegmentationCameraState.copy((SegmentationCameraState) o, null, null, null, 0, null, false, false, false, null, 447)));
                            }
                        } else {
                            if ((event instanceof CameraMessageShown)) {

                                Object o;
                                // Mask 255 again replaces only the message list. Kotlin's minus
                                // drops just the first element equal to the shown message, so a
                                // message queued twice keeps one copy.
                                do {
                                    o = mutableState.getValue();
                                }
                                while (!mutableState.compareAndSet(o, SegmentationCameraState.copy((SegmentationCameraState) o, null, null, null, 0, null, false, false, false, CollectionsKt.minus((Iterable) ((SegmentationCameraState) o).messages, ((CameraMessageShown) event).message), 255)));
                                return;
                            } else {
                                Errors.unexpectedBranch();
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

}
