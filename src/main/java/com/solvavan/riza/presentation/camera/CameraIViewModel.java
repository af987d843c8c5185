/*
 * Keeps the camera screen's filter state in one MutableStateFlow and changes it only through
 * compareAndSet loops that rebuild a CameraState copy from the latest value. observePalettes
 * switches the palette being watched: it combines a Room table flow, a preference key, a loader
 * and a collector into one EffectLoadResult and runs it in a job stored in paletteJob. selectItem
 * records a chosen item and, for non-premium items, runs it in a job stored in selectionJob.
 * setTab only swaps the tab index, and reprocess applies the selected filter again. Starting a new
 * palette or selection job cancels the previous job of the same kind.
 */
package com.solvavan.riza.presentation.camera;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.room.coroutines.FlowUtil;

import unnamed.ActionReference;
import unnamed.ApplyWatermarkAction;
import unnamed.CameraRepository;
import unnamed.CameraState;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import unnamed.CurvePointsConverter;
import unnamed.DefaultValue;
import unnamed.EffectLoadResult;
import unnamed.EffectOption;
import unnamed.FilterSelection;
import unnamed.FilterState;
import kotlinx.coroutines.flow.FlowKt;
import unnamed.ItemSelection;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import unnamed.ObservePaletteAction;
import unnamed.PaletteCollector;
import unnamed.PaletteLoader;
import unnamed.PaletteMapper;
import unnamed.PreferenceKeys;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.SelectItemAction;
import unnamed.SettingsRepository;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.Flow;
import unnamed.TimestampFlow;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.ZoomLevel;

public final class CameraIViewModel extends ViewModel {

    /**
     * Writable source of CameraState; stateFlow is its read-only view for observers.
     */
    public final MutableStateFlow state;
    public final CameraRepository repository;
    public final StateFlow stateFlow;
    public Job pendingJob;
    /**
     * Set to true at the end of construction; reprocess does nothing while it is false.
     */
    public boolean ready;
    public final SettingsRepository settings;
    /**
     * Job of the current palette observation; cancelled and replaced whenever observePalettes
     * switches palette.
     */
    public Job paletteJob;
    /**
     * Job started for the last non-premium selection; cancelled when the next one starts.
     */
    public Job selectionJob;

    public CameraIViewModel(SettingsRepository settings, CameraRepository repository) {
        this.settings = settings;
        this.repository = repository;
        // The state carries a bound reference to this instance's onAction, so UI events routed
        // through it land here.
        ActionReference ref = new ActionReference(1, this,
                CameraIViewModel.class, "onAction",
                "onAction(Lcom/solvavan/riza/presentation/camera/CameraIViewModel$Action;)V", 0, 7);
        DefaultValue val1 = new DefaultValue(22);
        DefaultValue val2 = new DefaultValue(22);

        FilterState filterState = new FilterState(
                EffectOption.EMPTY,
                val1,
                null, null,
                EffectOption.EMPTY, val2, null, null, null
        );

        ZoomLevel zoomLevel = new ZoomLevel(0.5f, 0.5f, 1.0f);

        CameraState readyState = new CameraState(
                null,
                ref,
                0,
                filterState,
                null,
                zoomLevel,
                false,
                false,
                EffectOption.EMPTY
        );

        this.state = StateFlowKt.MutableStateFlow(readyState);
        this.stateFlow = FlowKt.asStateFlow(this.state);
        this.ready = true;
    }
    /**
     * Static, with the instance passed in plus a flags mask: bit 2 clear keeps the default
     * request, bit 4 set drops requestedId, and bit 8 set turns off forced refresh. For example,
     * flags 6 gives useDefaultRequest false, nextRequest null and forceRefresh true, while flags 0
     * gives true, requestedId and true.
     */
    public static void observePalettes(CameraIViewModel instance, long paletteId,
            Long requestedId, int flags) {

        boolean forceRefresh = true;
        boolean useDefaultRequest = (flags & 2) == 0;

        Long nextRequest = (flags & 4) != 0 ? null : requestedId;

        if ((flags & 8) != 0) {
            forceRefresh = false;
        }

        MutableStateFlow mutableState = instance.state;
        Object currentState = mutableState.getValue();
        CameraState readyState = (CameraState) currentState;

        FilterState currentFilterState = readyState.filterState;
        Long currentPaletteId = currentFilterState.paletteId;

        // Only a new palette does anything. With current id 7, a call for 7 returns at once and
        // leaves the running job alone, while a call for 8, or any call while no palette is set,
        // rebuilds the observation.
        if (currentPaletteId == null || paletteId != currentPaletteId) {

            CameraRepository repo = instance.repository;
            CoroutineScope scope = ViewModelKt.getViewModelScope(instance);

            CoroutineContext ioContext = repo.ioContext;
            // repo.ioContext must be a CoroutineDispatcher, otherwise this cast throws
            // ClassCastException before any state changes.
            CoroutineDispatcher coroutineDispatcher = (CoroutineDispatcher) ioContext;

            SharedPreferences prefs = repo.preferences;

            String storageKey = PreferenceKeys.timestampKey(
                    paletteId, "has_more_camera_i_palettes");

            PaletteLoader loader = new PaletteLoader(repo, paletteId, null, 0);

            PaletteCollector collector = new PaletteCollector(repo, paletteId, null);

            // Room observation flow
            String[] tables = {"CameraIPalette"};

            // Room re-runs the mapper whenever the CameraIPalette table changes, so this flow
            // emits again on each write to that table.
            Flow tableFlow = FlowUtil.createFlow(
                    repo.database().db,
                    false,
                    tables,
                    new PaletteMapper(paletteId, 25)
            );

            TimestampFlow timestampFlow = new TimestampFlow(tableFlow, repo, 2);

            // combine receives the scope, dispatcher, preferences, key, loader and collector
            // together with the table flow; flowOn runs the table flow upstream on ioContext
            // rather than on the collector's context.
            EffectLoadResult loadResult = CurvePointsConverter.combine(
                    scope,
                    coroutineDispatcher,
                    prefs,
                    storageKey,
                    loader,
                    collector,
                    FlowKt.flowOn(timestampFlow, ioContext)
            );

            // --- STATE UPDATE LOOP ---

            Object beforeState;
            Object newState;

            // Re-reads the state on every attempt. If another writer changed it between getValue
            // and compareAndSet, the copy is rebuilt from the newer value, so that writer's change
            // is kept.
            do {
                beforeState = mutableState.getValue();
                readyState = (CameraState) beforeState;

                FilterState currentFilter = readyState.filterState;

                // paletteId goes into two slots of the filter state, with EffectOption.EMPTY and
                // loadResult.reload beside it, so the state now reports the new palette.
                FilterState updatedFilter =
                        FilterState.copy(
                                currentFilter,
                                null,
                                null,
                                paletteId,
                                paletteId,
                                EffectOption.EMPTY,
                                loadResult.reload,
                                null,
                                null,
                                null,
                                451
                        );

                newState = CameraState.copy(
                        readyState,
                        null,
                        0,
                        updatedFilter,
                        null,
                        null,
                        false,
                        false,
                        null,
                        503
                );

            } while (!mutableState.compareAndSet(beforeState, newState));

            // cancel old job
            Job oldJob = instance.paletteJob;
            // The previous palette's job is cancelled before the new one starts, so paletteJob
            // only ever holds the newest job.
            if (oldJob != null) {
                oldJob.cancel(null);
            }

            // Launched after the state update, so the state already holds the new palette id when
            // the job begins.
            instance.paletteJob = BuildersKt.launch(
                    ViewModelKt.getViewModelScope(instance),
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    new ObservePaletteAction(
                            loadResult,
                            instance,
                            useDefaultRequest,
                            nextRequest,
                            forceRefresh,
                            null
                    )
            );
        }
    }

    /**
     * Returns at once when item.id equals the selected filter's id, so reselecting the current
     * filter neither changes state nor restarts a job.
     */
    public final void selectItem(ItemSelection item) {
        long itemId = item.id;
        MutableStateFlow stateFlowRef = this.state;

        Object currentState = stateFlowRef.getValue();
        CameraState readyState = (CameraState) currentState;

        FilterSelection selectedFilter = readyState.selectedFilter;

        if (selectedFilter != null && itemId == selectedFilter.id) {
            return;
        }

        boolean isPremium = item.options.isPremium;
        Object beforeState;
        Object updatedState;

        // Non-premium items store only their id in the filter state and start a SelectItemAction;
        // premium items store the whole item in a different slot and start no job. For example, a
        // free item with id 3, while 5 is selected, writes 3 and launches a job, whereas a premium
        // item with id 3 writes the item and launches nothing.
        if (!isPremium) {
            do {
                beforeState = stateFlowRef.getValue();
                CameraState current = (CameraState) beforeState;

                FilterState currentFilterState = current.filterState;

                FilterState updatedFilterState =
                        FilterState.copy(
                                currentFilterState,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                itemId,
                                null,
                                null,
                                447
                        );

                updatedState = CameraState.copy(
                        current,
                        null,
                        0,
                        updatedFilterState,
                        null,
                        null,
                        false,
                        false,
                        null,
                        503
                );

            } while (!stateFlowRef.compareAndSet(beforeState, updatedState));

            // The previous selection's job is cancelled before this selection's job starts.
            Job job = this.selectionJob;
            if (job != null) {
                job.cancel(null);
            }

            this.selectionJob = BuildersKt.launch(
                    ViewModelKt.getViewModelScope(this),
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    new SelectItemAction(this, itemId, item, null)
            );
        } else {
            do {
                beforeState = stateFlowRef.getValue();
                CameraState current = (CameraState) beforeState;

                FilterState currentFilterState = current.filterState;

                FilterState updatedFilterState =
                        FilterState.copy(
                                currentFilterState,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                item,      // new selected filter
                                null,
                                383
                        );

                updatedState = CameraState.copy(
                        current,
                        null,
                        0,
                        updatedFilterState,
                        null,
                        null,
                        false,
                        false,
                        null,
                        503
                );

            } while (!stateFlowRef.compareAndSet(beforeState, updatedState));
        }
    }

    /**
     * The early return uses a first snapshot, but the loop writes tabIndex on every retry, so the
     * result is still right if the tab changed in between.
     */
    public final void setTab(int tabIndex) {
        MutableStateFlow stateFlowRef = this.state;

        Object currentState = stateFlowRef.getValue();
        CameraState readyState = (CameraState) currentState;

        int existingTab = readyState.tab;

        if (tabIndex == existingTab) {
            return;
        }

        Object beforeState;
        Object updatedState;

        do {
            beforeState = stateFlowRef.getValue();
            CameraState current = (CameraState) beforeState;

            updatedState = CameraState.copy(
                    current,
                    null,
                    tabIndex,
                    null,
                    null,
                    null,
                    false,
                    false,
                    null,
                    507
            );

        } while (!stateFlowRef.compareAndSet(beforeState, updatedState));
    }

    /**
     * The launched job is not stored, so a second call starts another ApplyWatermarkAction without
     * cancelling the first; stateObj is the snapshot taken here, not a value read later.
     */
    public static final void reprocess(CameraIViewModel instance) {

        if (!instance.ready) return;

        Object currentState = instance.state.getValue();
        CameraState stateObj = (CameraState) currentState;
        FilterSelection selected = stateObj.selectedFilter;

        // Nothing runs when no filter is selected.
        if (selected != null) {
            BuildersKt.launch(
                    ViewModelKt.getViewModelScope(instance),
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    new ApplyWatermarkAction(instance, selected, stateObj, null, 16)
            );
        }
    }
}
