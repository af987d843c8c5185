/*
 * Keeps the segmentation work-list screen state: a works list and a flag that decides whether the
 * local-storage warning is shown. The flag is read from SharedPreferences with a default of true,
 * so the warning appears until it is dismissed once, and the dismissal persists for later
 * instances. Selecting or deleting a work is handed to a coroutine in viewModelScope; only
 * dismissing the warning changes state directly.
 */
package com.solvavan.riza.presentation.camera.segmentation;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import java.util.List;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import unnamed.CoroutineTask;
import unnamed.DeleteWork;
import unnamed.DismissStorageWarning;
import unnamed.DispatcherProvider;
import unnamed.Errors;
import unnamed.FilterSelectionSaver;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.SegmentationWorkListEvent;
import unnamed.SegmentationWorkListState;
import unnamed.SelectWork;
import unnamed.SettingsStore;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;

public final class SegmentationCameraWorkListViewModel extends ViewModel {
    public final SharedPreferences preferences;

    public final SettingsStore settingsStore;

    public final DispatcherProvider ioDispatchers;

    public final DispatcherProvider mainDispatchers;

    public final MutableStateFlow mutableState;

    public final StateFlow state;

    public Job job;

    public SegmentationCameraWorkListViewModel(SharedPreferences preferences, SettingsStore settingsStore, DispatcherProvider ioDispatchers, DispatcherProvider mainDispatchers) {
        super();
        this.preferences = preferences;
        this.settingsStore = settingsStore;
        this.ioDispatchers = ioDispatchers;
        this.mainDispatchers = mainDispatchers;
        // Works start as null. The warning flag is read only once here, so a later change to the
        // preference is not seen until a new instance is built.
        mutableState = StateFlowKt.MutableStateFlow(new SegmentationWorkListState(null, preferences.getBoolean("show_segmentation_camera_work_list_local_storage_warning", true)));
        state = FlowKt.asStateFlow(mutableState);
    }

    public final void onEvent(SegmentationWorkListEvent event) {
        if (event.equals(DismissStorageWarning.INSTANCE)) {

            SharedPreferences.Editor editor = preferences.edit();

            editor.putBoolean("show_segmentation_camera_work_list_local_storage_warning", false);

            // apply writes to disk asynchronously, but the in-memory preference changes at once,
            // so a ViewModel created right after still reads false.
            editor.apply();

            Object o;
            List works;
            // Each retry takes the works from the same snapshot it compares against, so a works
            // update that lands in between is kept rather than lost.
            do {
                o = mutableState.getValue();
                works = ((SegmentationWorkListState) o).works;
            }
            while (!mutableState.compareAndSet(o, new SegmentationWorkListState(works, false)));
        } else {

            if ((event instanceof SelectWork)) {

                // EmptyCoroutineContext adds nothing, so the coroutine runs on viewModelScope's
                // own dispatcher, the main thread; the work itself happens inside
                // FilterSelectionSaver.
                BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FilterSelectionSaver(this, event, null, 1));
            } else {
                if ((event instanceof DeleteWork)) {

                    // Deletion follows the same pattern, handled inside CoroutineTask with the
                    // event and this ViewModel.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoroutineTask(event, this, null, 2));
                } else {
                    Errors.unexpectedBranch();
                    return;
                }
            }
        }
    }

}
