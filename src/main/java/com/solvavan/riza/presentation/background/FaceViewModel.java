package com.solvavan.riza.presentation.background;

import android.content.SharedPreferences;

import androidx.collection.ArrayMap;
import androidx.collection.LongFloatMapKt;
import androidx.collection.MutableLongFloatMap;
import androidx.collection.MutableScatterMap;
import androidx.collection.ScatterMapKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.room.coroutines.FlowUtil;

import unnamed.BoundFunctionRef;
import unnamed.BoundNoArgFunctionRef;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import unnamed.CurvePointsConverter;
import unnamed.EffectLoadResult;
import unnamed.EffectOption;
import kotlin.coroutines.CoroutineContext;
import unnamed.FaceColorState;
import unnamed.FaceDataSource;
import unnamed.FaceDataSourceImpl;
import unnamed.FaceEvent;
import unnamed.FaceMakeupAction;
import unnamed.FaceMakeupCategoryState;
import unnamed.FaceMakeupFlow;
import unnamed.FaceMakeupQuery;
import unnamed.FaceMakeupSelection;
import unnamed.FaceMakeupState;
import unnamed.FacePagingCollector;
import unnamed.FacePlumpState;
import unnamed.FaceRepository;
import unnamed.FaceReshapeState;
import unnamed.FaceScreenState;
import unnamed.FaceTab;
import unnamed.HairColorState;
import kotlinx.coroutines.CoroutineScope;
import unnamed.LoadMoreAction;
import unnamed.MethodRef;
import kotlinx.coroutines.flow.MutableStateFlow;
import unnamed.NoArgMethodRef;
import kotlin.collections.EmptyList;
import unnamed.NoOpAction;
import kotlin.collections.EmptyMap;
import unnamed.PreferenceKeys;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.RefreshAction;
import unnamed.ScrollRequest;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Holds the face editing screen as one state value. Every tab's callbacks are bound back into this
 * model, so the UI can only change state through the methods here.
 */
public final class FaceViewModel extends ViewModel {
    public final FaceRepository faceRepository;
    public final FaceDataSource faceDataSource;
    public final MutableStateFlow uiState;
    public final StateFlow uiStateFlow;
    public final ArrayMap faceCache = new ArrayMap<>();
    public final MutableLongFloatMap intensityMap = LongFloatMapKt.mutableLongFloatMapOf();
    public final MutableLongFloatMap temperatureMap = LongFloatMapKt.mutableLongFloatMapOf();
    public final ArrayMap itemCache = new ArrayMap<>();
    public final MutableLiveData mutableEvents = new MutableLiveData<>();
    public final MutableLiveData events = mutableEvents;
    /**
     * Last selection and intensity for each makeup category, keyed by category id. They are read
     * back when that category is opened again.
     */
    public final ArrayMap pagingStates = new ArrayMap<>();
    public Long selectedMakeupId;
    public final MutableScatterMap lastResultsMap = ScatterMapKt.mutableScatterMapOf();
    public FaceMakeupAction faceMakeupAction;
    public Job observeJob;
    public Job reshapeJob;
    public Job faceLoadJob;
    public Job colorJob;
    public Job categoryJob;
    public Job collectJob;

    public FaceViewModel(FaceRepository faceRepository, FaceDataSource faceDataSource) {
        super();

        this.faceRepository = faceRepository;
        this.faceDataSource = faceDataSource;
        // The screen opens on the reshape tab. Plump intensity starts as NaN instead of 0, so it
        // never compares equal to any real slider value.
        this.uiState = StateFlowKt.MutableStateFlow(new FaceScreenState(FaceTab.FaceReshape, new MethodRef(1, this, FaceViewModel.class, "onTabChanged", "onTabChanged(Lcom/solvavan/riza/presentation/background/FaceViewModel$Screen$Tab;)V", 0, 27), null, new BoundNoArgFunctionRef(0, this, FaceViewModel.class, "onTabScrolled", "onTabScrolled()V", 0, 2), new FaceReshapeState(EmptyMap.INSTANCE, null, new BoundFunctionRef(1, this, FaceViewModel.class, "onFaceReshapeSelectionChanged", "onFaceReshapeSelectionChanged(Lcom/solvavan/riza/domain/entities/FaceReshapeEntity;)V", 0, 5), new BoundFunctionRef(1, this, FaceViewModel.class, "onFaceReshapePositionChanged", "onFaceReshapePositionChanged(Lcom/solvavan/riza/domain/entities/FaceReshapeEntity$Position;)V", 0, 6), new BoundFunctionRef(1, this, FaceViewModel.class, "onChangeFaceReshapeIntensity", "onChangeFaceReshapeIntensity(F)V", 0, 7), new BoundFunctionRef(1, this, FaceViewModel.class, "onToggleFaceReshapeVisibility", "onToggleFaceReshapeVisibility(Z)V", 0, 8), new BoundNoArgFunctionRef(0, this, FaceViewModel.class, "onClearFaceReshape", "onClearFaceReshape()V", 0, 3)), new FaceMakeupState(EffectOption.INSTANCE, new NoOpAction(22), null, new BoundFunctionRef(1, this, FaceViewModel.class, "onFaceMakeupCategoryClick", "onFaceMakeupCategoryClick(J)V", 0, 9), null, new BoundNoArgFunctionRef(0, this, FaceViewModel.class, "onFaceMakeupCategoryScrolled", "onFaceMakeupCategoryScrolled()V", 0, 4), EffectOption.INSTANCE, new NoOpAction(22), null, new MethodRef(1, this, FaceViewModel.class, "onFaceMakeupItemClick", "onFaceMakeupItemClick(Lcom/solvavan/riza/domain/entities/FaceMakeupEntity;)V", 0, 19), null, new NoArgMethodRef(0, this, FaceViewModel.class, "onFaceMakeupItemScrolled", "onFaceMakeupItemScrolled()V", 0, 28), 0.0f, new MethodRef(1, this, FaceViewModel.class, "onChangeFaceMakeupIntensity", "onChangeFaceMakeupIntensity(F)V", 0, 20), new MethodRef(1, this, FaceViewModel.class, "onToggleFaceMakeupVisibility", "onToggleFaceMakeupVisibility(Z)V", 0, 21)), new FaceColorState(EffectOption.INSTANCE, new NoOpAction(22), null, new MethodRef(1, this, FaceViewModel.class, "onFaceColorItemClick", "onFaceColorItemClick(Lcom/solvavan/riza/domain/entities/FaceColorEntity;)V", 0, 22), null, new NoArgMethodRef(0, this, FaceViewModel.class, "onFaceColorItemScrolled", "onFaceColorItemScrolled()V", 0, 29), false, new MethodRef(1, this, FaceViewModel.class, "onChangeFaceColorTemperature", "onChangeFaceColorTemperature(Z)V", 0, 24), 0.0f, 0.0f, 0.0f, new MethodRef(1, this, FaceViewModel.class, "onChangeFaceColorIntensity", "onChangeFaceColorIntensity(F)V", 0, 23), new MethodRef(1, this, FaceViewModel.class, "onToggleFaceColorVisibility", "onToggleFaceColorVisibility(Z)V", 0, 25)), new HairColorState(EffectOption.INSTANCE, new NoOpAction(22), null, new MethodRef(1, this, FaceViewModel.class, "onHairColorClick", "onHairColorClick(Lcom/solvavan/riza/domain/entities/HairColorEntity;)V", 0, 26), null, new BoundNoArgFunctionRef(0, this, FaceViewModel.class, "onHairColorScrolled", "onHairColorScrolled()V", 0, 0), 0.0f, new MethodRef(1, this, FaceViewModel.class, "onChangeHairColorIntensity", "onChangeHairColorIntensity(F)V", 0, 28), new MethodRef(1, this, FaceViewModel.class, "onToggleHairColorVisibility", "onToggleHairColorVisibility(Z)V", 0, 29)), new FacePlumpState(EffectOption.INSTANCE, EmptyList.INSTANCE, new NoOpAction(22), null, new BoundFunctionRef(1, this, FaceViewModel.class, "onFacePlumpItemClick", "onFacePlumpItemClick(Lcom/solvavan/riza/domain/entities/FacePlumpEntity;)V", 0, 0), new BoundFunctionRef(1, this, FaceViewModel.class, "onFacePlumpItemClear", "onFacePlumpItemClear(J)V", 0, 1), null, new BoundNoArgFunctionRef(0, this, FaceViewModel.class, "onFacePlumpItemScrolled", "onFacePlumpItemScrolled()V", 0, 1), Float.NaN, new BoundFunctionRef(1, this, FaceViewModel.class, "onChangeFacePlumpIntensity", "onChangeFacePlumpIntensity(F)V", 0, 2), new BoundFunctionRef(1, this, FaceViewModel.class, "onToggleFacePlumpVisibility", "onToggleFacePlumpVisibility(Z)V", 0, 3)), new BoundFunctionRef(1, this, FaceViewModel.class, "onIntent", "onIntent(Lcom/solvavan/riza/presentation/background/FaceViewModel$Screen$Intent;)V", 0, 4)));
        // Only a read-only view is exposed, so all writes go through this model.
        this.uiStateFlow = FlowKt.asStateFlow(uiState);
    }

    /**
     * Does nothing when the category is already selected. Otherwise it builds a pager for the
     * category, writes the restored selection into state, and restarts collection.
     */
    public static final void selectMakeupCategory(FaceViewModel model, long categoryId) {
        MutableStateFlow uiState = model.uiState;
        Long selectedCategoryId = ((FaceScreenState) uiState.getValue()).makeup.selectedCategoryId;
        // A null selection means no category is chosen yet, so any id goes ahead.
        if (selectedCategoryId == null || categoryId != selectedCategoryId.longValue()) {
            FaceDataSource faceDataSource = model.faceDataSource;
            CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(model);
            // This casts to FaceDataSourceImpl, so any other FaceDataSource implementation throws
            // ClassCastException here.
            FaceDataSourceImpl dataSource = (FaceDataSourceImpl) faceDataSource;
            CoroutineContext context = dataSource.dispatcher;
            CoroutineDispatcher dispatcher = (CoroutineDispatcher) context;
            SharedPreferences preferences = dataSource.preferences;
            // The has-more flag is keyed by category, so each category remembers on its own
            // whether more pages can be loaded.
            String hasMoreKey = PreferenceKeys.withId(categoryId, "has_more_face_makeups");
            RefreshAction refresh = new RefreshAction(dataSource, categoryId, null, 1);
            LoadMoreAction loadMore = new LoadMoreAction(dataSource, categoryId, null, 0);
            // This query flow emits again whenever the FaceMakeup table changes.
            Flow query = FlowUtil.createFlow(dataSource.dao().database, false, new String[]{"FaceMakeup"},
                    new FaceMakeupQuery(categoryId, 16));
            EffectLoadResult pager = CurvePointsConverter.createPager(viewModelScope, dispatcher, preferences, hasMoreKey,
                    refresh, loadMore, FlowKt.flowOn(new FaceMakeupFlow(query, dataSource, 1), context));
            // Restores the item and intensity last used in this category, if any
            FaceMakeupCategoryState categoryState = (FaceMakeupCategoryState) model.pagingStates.get(categoryId);
            Object value;
            FaceScreenState screen;
            Long selectedItemId;
            float intensity;
            // Compare-and-set retry: the new state is rebuilt from the latest value whenever
            // another writer got in first, so no concurrent update is lost.
            do {
                value = uiState.getValue();
                screen = (FaceScreenState) value;
                FaceMakeupSelection selection;
                if (categoryState != null && (selection = categoryState.selection) != null) {
                    selectedItemId = selection.itemId;
                } else {
                    selectedItemId = null;
                }
                // A category opened for the first time gets no selected item and intensity 0.
                intensity = categoryState != null ? categoryState.intensity : 0.0F;
            } while (!uiState.compareAndSet(value, FaceScreenState.copy(
                    screen, null, null, null,
                    FaceMakeupState.copy(screen.makeup, null, null, categoryId, categoryId, EffectOption.INSTANCE,
                            pager.loadMore, selectedItemId, new ScrollRequest(selectedItemId), intensity, 27179
                    ), null, null, null,
                    991
            )));
            // The previous category's collector is cancelled before the new one starts, so its
            // pages cannot overwrite the new category's list.
            Job previousJob = model.faceLoadJob;
            if (previousJob != null) {
                previousJob.cancel(null);
            }
            // The job is kept so the next category switch can cancel it.
            model.faceLoadJob = BuildersKt.launch(ViewModelKt.getViewModelScope(model), null, null,
                    new FacePagingCollector(pager, model, null, 0), 3);
        }
    }

    /**
     * Writes the face color visibility flag, using the same compare-and-set retry as the other
     * state writes.
     */
    public final void setFaceColorVisible(boolean visible) {
        MutableStateFlow mutableStateFlow = uiState;
        Object value;
        FaceScreenState screen;
        do {
            value = mutableStateFlow.getValue();
            screen = (FaceScreenState) value;
        } while (!mutableStateFlow.compareAndSet(value, FaceScreenState.copy(
                screen, null, null, null,
                null, FaceColorState.copy(screen.faceColor, null, null, null,
                        null, visible, 0.0f, 0.0f,
                        0.0f, 8127
                ), null, null,
                959
        )));
    }

    /**
     * LiveData.setValue must be called on the main thread, so this must be too.
     */
    public final void postEvent(FaceEvent event) {
        mutableEvents.setValue(event);
    }

    /**
     * A null id still produces a ScrollRequest, carrying null.
     */
    public final void setHairColorId(Long id) {
        MutableStateFlow mutableStateFlow = uiState;
        Object value;
        FaceScreenState screen;
        do {
            value = mutableStateFlow.getValue();
            screen = (FaceScreenState) value;
        } while (!mutableStateFlow.compareAndSet(value, FaceScreenState.copy(
                screen, null, null, null,
                null, null,
                HairColorState.copy(screen.hairColor, null, null,
                        null, new ScrollRequest(id), 0.0f,
                        495
                ), null,
                895
        )));
    }
}
