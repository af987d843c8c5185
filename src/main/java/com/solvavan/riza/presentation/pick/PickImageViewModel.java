/*
 * Drives the media-picking screen through a single MutableStateFlow of MediaPickState, exposed
 * read-only as uiStateFlow, plus a LiveData for one-off events. Each state update is a
 * compare-and-set loop around MediaPickState.copy, so concurrent writers from coroutines cannot
 * overwrite each other. Three Job fields track the running work: selection updates, mode-triggered
 * loading and submission. Each entry point cancels or checks its job before launching a new one in
 * viewModelScope. Switching mode can release held media and restart loading, and a setup coroutine
 * started in the constructor receives the LiveDataProvider.
 */
package com.solvavan.riza.presentation.pick;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import java.util.List;

import kotlinx.coroutines.Job;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import unnamed.ActionCoroutine;
import unnamed.ImageSelection;
import unnamed.LiveDataProvider;
import unnamed.MediaKind;
import unnamed.MediaPickState;
import unnamed.MediaReleaser;
import unnamed.MediaReleaserImpl;
import unnamed.ModeCoroutine;
import kotlinx.coroutines.flow.MutableStateFlow;
import unnamed.NullaryFunctionReference;
import unnamed.PickSetupCoroutine;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;
import unnamed.SubmitSelectionCoroutine;
import unnamed.UnaryFunctionReference;
import unnamed.EffectOption;

public final class PickImageViewModel extends ViewModel {
    public final Application application;
    public final MediaReleaser mediaReleaser;
    public final MutableStateFlow uiState;
    public final StateFlow uiStateFlow;
    public final MutableLiveData mutableEvent;
    public final MutableLiveData event;
    /**
     * Holds the job started by updateSelection, not by changeMode; changeMode cancels it when
     * switching to mode 0 or 3.
     */
    public Job modeJob;
    /**
     * Holds the ModeCoroutine started by changeMode for modes 4 and 5; a new switch cancels the
     * previous one.
     */
    public Job categoryJob;
    /**
     * Holds the submission job; submit refuses to start another while this one is active.
     */
    public Job imageLoadJob;
    public final CoroutineContext repository;

    public PickImageViewModel(CoroutineContext repository, Application application, LiveDataProvider liveDataProvider, MediaReleaser mediaReleaser) {
        this.repository = repository;
        this.application = application;
        this.mediaReleaser = mediaReleaser;
        // The initial state carries bound references named onPictureModeChange,
        // onUpdateImageSelection, onChangeCategory and onSubmit, so the UI can call back into this
        // view model through the state it renders.
        uiState = StateFlowKt.MutableStateFlow(new MediaPickState(
                null,
                false,
                false,
                true,
                false,
                -1,
                MediaKind.Image,
                new UnaryFunctionReference(
                        1,
                        this,
                        PickImageViewModel.class,
                        "onPictureModeChange",
                        "onPictureModeChange(Lcom/solvavan/riza/presentation/pick/PickImageViewModel$Screen$PictureMode;)V",
                        0,
                        26
                ),
                EffectOption.NONE,
                1,
                EffectOption.NONE,
                new UnaryFunctionReference(
                        1,
                        this,
                        PickImageViewModel.class,
                        "onUpdateImageSelection",
                        "onUpdateImageSelection(Ljava/util/List;)V",
                        0,
                        27
                ),
                null,
                new UnaryFunctionReference(
                        1,
                        this,
                        PickImageViewModel.class,
                        "onChangeCategory",
                        "onChangeCategory(Lcom/solvavan/riza/domain/repositories/DeviceMediaManager$Category;)V",
                        0,
                        28
                ),
                EffectOption.NONE,
                new NullaryFunctionReference(
                        0,
                        this,
                        PickImageViewModel.class,
                        "onSubmit",
                        "onSubmit()V",
                        0,
                        25
                ),
                false
        ));
        uiStateFlow = FlowKt.asStateFlow(uiState);
        mutableEvent = new MutableLiveData();
        // Both fields point to the same MutableLiveData object.
        event = mutableEvent;
        BuildersKt.launch(
                ViewModelKt.getViewModelScope(this),

                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new PickSetupCoroutine(
                        liveDataProvider,
                        this,
                        null,
                        29
                )
        );
    }

    /**
     * Each new selection cancels the previous selection job, so only the latest selection is
     * processed; rapid calls leave just the last ActionCoroutine running.
     */
    public final void updateSelection(ImageSelection selection) {
        Job job = this.modeJob;
        if (job != null) {
            job.cancel(null);
        }
        this.modeJob = BuildersKt.launch(
                ViewModelKt.getViewModelScope(this),

                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new ActionCoroutine(selection, this, null, 0)
        );
    }

    /**
     * Does nothing if a submission is still active or the current selection is empty; the
     * selection is read from the state at call time and handed to the coroutine as it is.
     */
    public final void submit() {
        Job job = this.imageLoadJob;
        if (job == null || !job.isActive()) {
            List selection = ((MediaPickState) uiState.getValue()).selection;
            if (!selection.isEmpty()) {
                this.imageLoadJob = BuildersKt.launch(
                        ViewModelKt.getViewModelScope(this),

                        EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT,
                        new SubmitSelectionCoroutine(this, selection, null, 5)
                );
                return;
            }
        }
    }

    /**
     * For example, with the current mode at 1, changeMode(4) writes mode 4, updates the state a
     * second time, releases held media, cancels categoryJob and launches a new ModeCoroutine.
     * changeMode(3) writes mode 3 and cancels modeJob, while changeMode(2) only writes the mode.
     * Calling it with the current mode does nothing.
     */
    public final void changeMode(int mode) {
        MutableStateFlow uiState = this.uiState;
        if (mode != ((MediaPickState) uiState.getValue()).mode) {
            Object value;
            MediaPickState newState;
            // retry until the state update wins
            do {
                value = uiState.getValue();
                newState = MediaPickState.copy((MediaPickState) value, null, false, false, false, false, mode, null, null, 0,
                        null, null, null, false, 131039);
            } while (!uiState.compareAndSet(value, newState));
            // Modes 0 and 3 reach the else branch; all other modes fall through to the check for 4
            // and 5.
            if (mode != 0 && mode != 3) {
                if (mode == 4 || mode == 5) {
                    Object loadingValue;
                    // A second compare-and-set loop rather than one combined update, so the mode
                    // change is already visible to collectors before this step.
                    while (!uiState.compareAndSet(loadingValue = uiState.getValue(),
                            MediaPickState.copy((MediaPickState) loadingValue, null, false, false, false, true, 0, null, null,
                                    0, null, null, null, false, 131055))) {}
                    ((MediaReleaserImpl) mediaReleaser).release();
                    Job job = this.categoryJob;
                    if (job != null) {
                        job.cancel(null);
                    }
                    this.categoryJob = BuildersKt.launch(
                            ViewModelKt.getViewModelScope(this),

                            EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT,
                            new ModeCoroutine(24, this, null)
                    );
                    return;
                }
            } else {
                Job job = this.modeJob;
                if (job != null) {
                    job.cancel(null);
                }
            }
        }
    }
}
