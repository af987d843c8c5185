/*
 * Drives a face-editing panel with five tabs: reshape, makeup, skin colour, hair colour and plump.
 * The whole panel is one FaceScreenState held in a MutableStateFlow, and every user callback
 * stored in that state is bound back to this ViewModel. Each handler builds a new copy of the
 * state, keeps the item's last strength in a long-to-float map keyed by item id, and posts a
 * FaceEvent through LiveData so the host can apply the edit to the photo. load() starts the paged
 * lists once. The trial sets let paid items be used inside the panel, and the update* methods copy
 * the editor's current edits back into the panel.
 */
package com.solvavan.riza.presentation.background;

import androidx.collection.ArrayMap;
import androidx.collection.LongFloatMapKt;
import androidx.collection.MutableLongFloatMap;
import androidx.collection.MutableScatterMap;
import androidx.collection.ScatterMapKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.FaceColorIntensityChange;
import unnamed.FaceColorItemClick;
import unnamed.FaceColorItemScroll;
import unnamed.FaceColorTemperatureToggle;
import unnamed.FaceColorVisibilityToggle;
import unnamed.FaceMakeupCategoryClick;
import unnamed.FaceMakeupCategoryScroll;
import unnamed.FaceMakeupIntensityChange;
import unnamed.FaceMakeupItemClick;
import unnamed.FaceMakeupItemScroll;
import unnamed.FaceMakeupVisibilityToggle;
import unnamed.FacePlumpIntensityChange;
import unnamed.FacePlumpItemClear;
import unnamed.FacePlumpItemClick;
import unnamed.FacePlumpItemScroll;
import unnamed.FacePlumpVisibilityToggle;
import unnamed.FaceReshapeClearAction;
import unnamed.FaceReshapeIntensityChange;
import unnamed.FaceReshapePositionChange;
import unnamed.FaceReshapeSelectionChange;
import unnamed.FaceReshapeVisibilityToggle;
import unnamed.HairColorClick;
import unnamed.HairColorIntensityChange;
import unnamed.HairColorScroll;
import unnamed.HairColorVisibilityToggle;
import unnamed.TabChange;
import unnamed.TabScroll;
import unnamed.ScreenIntentHandler;
import kotlinx.coroutines.flow.FlowKt;
import unnamed.FaceColorEntity;
import unnamed.FaceColorCollector;
import unnamed.FaceColorState;
import unnamed.FaceDataSource;
import unnamed.FaceEvent;
import unnamed.FaceIntent;
import unnamed.FaceMakeupCategoryCollector;
import unnamed.FaceMakeupCategoryState;
import unnamed.FaceMakeupEntity;
import unnamed.FaceMakeupItemCollector;
import unnamed.FaceMakeupSelection;
import unnamed.FaceMakeupState;
import unnamed.FacePlumpCollector;
import unnamed.FacePlumpEntity;
import unnamed.FacePlumpState;
import unnamed.FaceRepository;
import unnamed.FaceReshapeState;
import unnamed.FaceScreenState;
import unnamed.FaceTab;
import unnamed.HairColorCollector;
import unnamed.HairColorItem;
import unnamed.HairColorRepositoryApi;
import unnamed.HairColorState;
import unnamed.PaginationEntity;
import unnamed.ReshapeItem;
import unnamed.ScrollRequest;

public final class FaceViewModel extends ViewModel {
    public final FaceRepository faceRepository;
    public final FaceDataSource faceDataSource;
    /**
     * The only writable copy of the screen state; every change goes through a compare-and-set loop
     * or through update(), so concurrent writers retry instead of overwriting each other.
     */
    public final MutableStateFlow<FaceScreenState> mutableScreen;
    /**
     * Read-only view of mutableScreen that is handed out to the UI through state().
     */
    public final StateFlow<FaceScreenState> uiStateFlow;
    public final HairColorRepositoryApi hairColorRepository;
    /** The makeup category to open once the categories arrive (null: the first). */
    public Long pendingCategoryId;
    public final ArrayMap faceCache = new ArrayMap<>();
    /**
     * Last strength chosen per makeup item id; a makeup item that has no entry here opens at 1.
     */
    public final MutableLongFloatMap intensityMap = LongFloatMapKt.mutableLongFloatMapOf();
    /**
     * Last strength chosen per hair colour id; a hair colour that has no entry here opens at 1.
     */
    private final MutableLongFloatMap hairIntensityMap = LongFloatMapKt.mutableLongFloatMapOf();
    /**
     * Last strength chosen per plump item id; a plump item that has no entry here opens at 0.5.
     */
    private final MutableLongFloatMap plumpIntensityMap = LongFloatMapKt.mutableLongFloatMapOf();
    /**
     * Last strength chosen per skin colour id; a skin colour that has no entry here opens at 0.5.
     */
    public final MutableLongFloatMap temperatureMap = LongFloatMapKt.mutableLongFloatMapOf();
    public final ArrayMap itemCache = new ArrayMap<>();
    /**
     * One-shot events for the host; setValue is LiveData's main-thread setter, so every method
     * that posts must be called on the main thread.
     */
    public final MutableLiveData mutableEvents = new MutableLiveData<>();
    /**
     * Same object as mutableEvents, exposed with a cast through events().
     */
    public final MutableLiveData events = mutableEvents;
    /**
     * Per makeup category id, the item chosen in that category and its strength, so
     * selectMakeupCategory can restore them when the user returns to that category.
     */
    public final ArrayMap pagingStates = new ArrayMap<>();
    public Long selectedMakeupId;
    public final MutableScatterMap lastResultsMap = ScatterMapKt.mutableScatterMapOf();
    /**
     * Non-null once load() has run; load() checks it so that the collectors start only once.
     */
    public Job observeJob;
    public Job reshapeJob;
    /**
     * Collector for the open makeup category's items; it is replaced each time another category is
     * opened.
     */
    public Job faceLoadJob;
    public Job colorJob;
    public Job categoryJob;
    public Job collectJob;

    public FaceViewModel(FaceRepository faceRepository, FaceDataSource faceDataSource, HairColorRepositoryApi hairColorRepository) {
        super();

        this.faceRepository = faceRepository;
        this.faceDataSource = faceDataSource;
        this.hairColorRepository = hairColorRepository;
        // Starts on the FaceReshape tab with empty lists and no selections; the lambdas returning
        // Unit stand in for load-more until load() swaps in the pagers' actions. The plump
        // strength starts as NaN, the same value onFacePlumpItemClear sets when the item being set
        // is removed.
        this.mutableScreen = StateFlowKt.MutableStateFlow(new FaceScreenState(FaceTab.FaceReshape, new TabChange(this), null, new TabScroll(this),
                new FaceReshapeState(Collections.emptyMap(), null, (Function1) new FaceReshapeSelectionChange(this), (Function1) new FaceReshapePositionChange(this), (Function1) new FaceReshapeIntensityChange(this), (Function1) new FaceReshapeVisibilityToggle(this), (Function0) new FaceReshapeClearAction(this)),
                new FaceMakeupState(Collections.emptyList(), () -> Unit.INSTANCE, null, (Function1) new FaceMakeupCategoryClick(this), null, (Function0) new FaceMakeupCategoryScroll(this), Collections.emptyList(), () -> Unit.INSTANCE, null, (Function1) new FaceMakeupItemClick(this), null, (Function0) new FaceMakeupItemScroll(this), 0.0f, (Function1) new FaceMakeupIntensityChange(this), (Function1) new FaceMakeupVisibilityToggle(this)),
                new FaceColorState(Collections.emptyList(), () -> Unit.INSTANCE, null, (Function1) new FaceColorItemClick(this), null, (Function0) new FaceColorItemScroll(this), false, (Function1) new FaceColorTemperatureToggle(this), 0.0f, 0.0f, 0.0f, (Function1) new FaceColorIntensityChange(this), (Function1) new FaceColorVisibilityToggle(this)),
                new HairColorState(Collections.emptyList(), () -> Unit.INSTANCE, null, new HairColorClick(this), null, new HairColorScroll(this), 0.0f, new HairColorIntensityChange(this), new HairColorVisibilityToggle(this)),
                new FacePlumpState(Collections.emptyList(), Collections.emptyList(), () -> Unit.INSTANCE, null, (Function1) new FacePlumpItemClick(this), (Function1) new FacePlumpItemClear(this), null, (Function0) new FacePlumpItemScroll(this), Float.NaN, (Function1) new FacePlumpIntensityChange(this), (Function1) new FacePlumpVisibilityToggle(this)),
                new ScreenIntentHandler(this)));
        this.uiStateFlow = FlowKt.asStateFlow(mutableScreen);
    }

    /**
     * Opens a makeup category. Nothing happens when it is already open, so a repeated tap neither
     * rebuilds the pager nor restarts its collector.
     */
    public static final void selectMakeupCategory(FaceViewModel model, long categoryId) {
        MutableStateFlow uiState = model.mutableScreen;
        Long selectedCategoryId = ((FaceScreenState) uiState.getValue()).faceMakeup.selectedCategoryId;
        if (selectedCategoryId == null || categoryId != selectedCategoryId.longValue()) {
            // A new pager is built for every category switch, scoped to the ViewModel.
            PaginationEntity pager = model.faceRepository.observeById(ViewModelKt.getViewModelScope(model), categoryId);
            // Restores the item and intensity last used in this category, if any
            FaceMakeupCategoryState categoryState = (FaceMakeupCategoryState) model.pagingStates.get(categoryId);
            Object value;
            FaceScreenState screen;
            Long selectedItemId;
            float intensity;
            // The loop retries when another writer changed the state between the read and the
            // compare-and-set. It sets the category, clears the item list until the collector
            // fills it, and installs the pager's loadMore. It also sets the restored item, a
            // scroll request to that item and the restored strength. Example: if category 5 last
            // had item 12 at 0.7, the state shows item 12 scrolled into view at 0.7; for a
            // category never visited it shows no item at strength 0.
            do {
                value = uiState.getValue();
                screen = (FaceScreenState) value;
                FaceMakeupSelection selection;
                if (categoryState != null && (selection = categoryState.selection) != null) {
                    selectedItemId = selection.itemId;
                } else {
                    selectedItemId = null;
                }
                intensity = categoryState != null ? categoryState.intensity : 0.0F;
            } while (!uiState.compareAndSet(value, FaceScreenState.copy(
                    screen, null, null, null,
                    FaceMakeupState.copy(screen.faceMakeup, null, null, categoryId, categoryId, Collections.emptyList(),
                            pager.loadMore, selectedItemId, new ScrollRequest(selectedItemId), intensity, 27179
                    ), null, null, null,
                    991
            )));
            // The old category's collector is cancelled first; otherwise it could still emit its
            // items into the state after the new category has opened.
            Job previousJob = model.faceLoadJob;
            if (previousJob != null) {
                previousJob.cancel(null);
            }
            // Runs on viewModelScope, so it is also cancelled when the ViewModel is cleared.
            model.faceLoadJob = BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new FaceMakeupCategoryCollector(pager, model));
        }
    }

    /**
     * Called by onChangeFaceColorTemperature with the switch state; only the skin colour part of
     * the screen is rebuilt.
     */
    public final void setFaceColorVisible(boolean visible) {
        MutableStateFlow mutableStateFlow = mutableScreen;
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
     * No other state is touched: the host reacts to the event, and it only sees the latest value
     * if several are set before it observes.
     */
    public final void postEvent(FaceEvent event) {
        mutableEvents.setValue(event);
    }

    /**
     * Puts a scroll request for the id (null included) into the hair colour state so the list
     * scrolls to the chosen colour; selectHairColor calls this before it writes the id and
     * strength.
     */
    public final void setHairColorId(Long id) {
        MutableStateFlow mutableStateFlow = mutableScreen;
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

    // portrait beauty panel: the lists, the handlers the state's callbacks are bound to ---------

    /**
     * Starts the lists: the server's makeup categories (the pending or first one opens), skin
     * colours, hair colours and plump items, each kept in the screen as it arrives. Runs once.
     */
    public final void load() {
        // A second call returns here, so observing the same lists twice never starts duplicate
        // collectors.
        if (observeJob != null) {
            return;
        }
        // The four paged sources are built in viewModelScope: makeup categories, skin colours,
        // hair colours and plump items.
        PaginationEntity categories = faceRepository.observeAll(ViewModelKt.getViewModelScope(this));
        PaginationEntity colors = faceRepository.observeChanges(ViewModelKt.getViewModelScope(this));
        PaginationEntity hairColors = hairColorRepository.observeHairColors(ViewModelKt.getViewModelScope(this));
        PaginationEntity plumps = faceRepository.observe(ViewModelKt.getViewModelScope(this));
        // Each tab gets its pager's loadMore action, so scrolling a list to its end can request
        // the next page.
        update(screen -> FaceScreenState.copy(screen, null, null, null,
                FaceMakeupState.copy(screen.faceMakeup, null, categories.loadMore, null, null, null, null, null, null, 0f, 0b1111111111101),
                FaceColorState.copy(screen.faceColor, null, colors.loadMore, null, null, false, 0f, 0f, 0f, 0b11111111101),
                HairColorState.copy(screen.hairColor, null, hairColors.loadMore, null, null, 0f, 0b1111101),
                FacePlumpState.copy(screen.facePlump, null, null, plumps.loadMore, null, null, 0f, 0b111111011),
                0b000011111));
        // One collector per list. The job fields are assigned here, and observeJob also serves as
        // the run-once guard.
        observeJob = launch(new FaceMakeupItemCollector(categories, this));
        colorJob = launch(new FaceColorCollector(colors, this));
        collectJob = launch(new HairColorCollector(hairColors, this));
        reshapeJob = launch(new FacePlumpCollector(plumps, this));
    }

    /** The reshape strengths on the photo (handed on by the panel as it opens); the reshape tab shows them. */
    private unnamed.FaceReshapeRepository faceReshapeRepository;
    /**
     * The single collector started by setFaceReshapeRepository; null until the first call.
     */
    public Job intensityJob;

    public final unnamed.FaceReshapeRepository getFaceReshapeRepository() {
        return faceReshapeRepository;
    }

    /**
     * Each call replaces the repository, but only the first call starts the collector.
     */
    public final void setFaceReshapeRepository(unnamed.FaceReshapeRepository repository) {
        faceReshapeRepository = repository;
        if (intensityJob == null) {
            intensityJob = launch(new unnamed.FaceMakeupCollectBlock(this));
        }
    }

    /**
     * Every coroutine here runs in viewModelScope with default start, so all of them end when the
     * ViewModel is cleared.
     */
    private Job launch(kotlin.jvm.functions.Function2 block) {
        return BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    /**
     * MutableStateFlow.update may call change more than once under contention, so the lambdas
     * passed here only build state, and the events are posted outside them.
     */
    private void update(Function1<FaceScreenState, FaceScreenState> change) {
        StateFlowKt.update(mutableScreen, change);
    }

    /** A locked item without a trial: the host asks for pro (or starts a trial) with the item. */
    private static boolean locked(unnamed.ProductInfo info, java.util.Set<Long> trials, long id) {
        return info.isLocked() && !trials.contains(id);
    }

    /**
     * The tab is passed into two positions of the copy; the rest of the state stays as it is.
     */
    public final void onTabChanged(FaceTab tab) {
        update(screen -> FaceScreenState.copy(screen, tab, tab, null, null, null, null, null, 0b111111010));
    }

    public final void onTabScrolled() {
        update(screen -> FaceScreenState.copy(screen, null, null, null, null, null, null, null, 0b111111011));
    }

    public final void onFaceReshapeSelectionChanged(ReshapeItem item) {
        update(screen -> FaceScreenState.copy(screen, null, null, reshape(screen.faceReshape, screen.faceReshape.intensities, item), null, null, null, null, 0b111101111));
    }

    /** The left or right side of a reshape item is set on its own: that side becomes the one being set. */
    public final void onFaceReshapePositionChanged(ReshapeItem.ReshapeSide side) {
        // Reads the current selection outside update(); with nothing selected, a side change is
        // ignored.
        ReshapeItem selected = mutableScreen.getValue().faceReshape.selected;
        if (selected != null) {
            onFaceReshapeSelectionChanged(selected.globalForCompare(side));
        }
    }

    public final void onChangeFaceReshapeIntensity(float value) {
        // The live preview event is sent only while a reshape item is selected, matching the guard
        // inside the lambda below.
        if (mutableScreen.getValue().faceReshape.selected != null) {
            postEvent(new unnamed.LocalEffect(value));
        }
        update(screen -> {
            ReshapeItem selected = screen.faceReshape.selected;
            if (selected == null) {
                return screen;
            }
            // The map is copied before the put because the state's map can be the immutable empty
            // map set at start or by onClearFaceReshape.
            Map<ReshapeItem, Float> intensities = new HashMap<>(screen.faceReshape.intensities);
            intensities.put(selected, value);
            return FaceScreenState.copy(screen, null, null, reshape(screen.faceReshape, intensities, selected), null, null, null, null, 0b111101111);
        });
    }

    /**
     * Builds a new reshape state with the given strengths and selection and carries the five
     * callbacks over unchanged.
     */
    private static FaceReshapeState reshape(FaceReshapeState state, Map<ReshapeItem, Float> intensities, ReshapeItem selected) {
        return state.copy(intensities, selected, state.onSelectionChange, state.onPositionChange, state.onIntensityChange, state.onVisibilityChange, state.onClear);
    }

    public final void onToggleFaceReshapeVisibility(boolean visible) {
        postEvent(new unnamed.ShowBrushItemDetail(visible));
    }

    /**
     * Empties the strengths and the selection first, then tells the host to drop every local
     * reshape effect.
     */
    public final void onClearFaceReshape() {
        update(screen -> FaceScreenState.copy(screen, null, null, reshape(screen.faceReshape, Collections.emptyMap(), null), null, null, null, null, 0b111101111));
        postEvent(unnamed.ClearLocalEffects.INSTANCE);
    }

    public final void onFaceMakeupCategoryClick(long categoryId) {
        selectMakeupCategory(this, categoryId);
    }

    public final void onFaceMakeupCategoryScrolled() {
        update(screen -> FaceScreenState.copy(screen, null, null, null,
                FaceMakeupState.copy(screen.faceMakeup, null, null, null, null, null, null, null, null, 0f, 0b1111111101111), null, null, null, 0b111011111));
    }

    /**
     * A tap on a makeup item chooses it in its category at the strength it had there (1 the first
     * time); null takes the category's makeup off. A locked item asks for pro instead.
     */
    public final void onFaceMakeupItemClick(FaceMakeupEntity item) {
        // The open category is read before selectMakeup runs; without an open category no
        // ApplyMakeup is posted at all.
        Long openCategoryId = mutableScreen.getValue().faceMakeup.selectedCategoryId;
        // For a locked item the selection is not changed; the event carries the original locked
        // item and its remembered strength, or 1 if none.
        if (item != null && locked(item.getProductInfo(), makeupTrials, item.getBeautyMakeupId())) {
            if (openCategoryId != null) {
                postEvent(new unnamed.ApplyMakeup(openCategoryId, item, intensityMap.getOrDefault(item.getBeautyMakeupId(), 1f)));
            }
            return;
        }
        // selectMakeup writes the strength into the state first, so the event below reads the
        // value it just set.
        selectMakeup(item);
        if (openCategoryId != null) {
            postEvent(new unnamed.ApplyMakeup(openCategoryId, item == null ? null : unlocked(item), mutableScreen.getValue().faceMakeup.intensity));
        }
    }

    /**
     * Chooses an item in the open category, or none when item is null, and records the choice in
     * pagingStates so that reopening the category restores it.
     */
    private void selectMakeup(FaceMakeupEntity item) {
        Long categoryId = mutableScreen.getValue().faceMakeup.selectedCategoryId;
        Long itemId = item == null ? null : item.getBeautyMakeupId();
        // Example: item 12 never adjusted gives 1, item 12 last set to 0.4 gives 0.4, and no item
        // gives 0.
        float intensity = item == null ? 0f : intensityMap.getOrDefault(itemId, 1f);
        if (categoryId != null) {
            pagingStates.put(categoryId, new FaceMakeupCategoryState(itemId == null ? null : new FaceMakeupSelection(itemId), intensity));
        }
        update(screen -> FaceScreenState.copy(screen, null, null, null,
                FaceMakeupState.copy(screen.faceMakeup, null, null, null, null, null, null, itemId, new ScrollRequest(itemId), intensity, 0b0101011111111), null, null, null, 0b111011111));
    }

    public final void onFaceMakeupItemScrolled() {
        update(screen -> FaceScreenState.copy(screen, null, null, null,
                FaceMakeupState.copy(screen.faceMakeup, null, null, null, null, null, null, null, null, 0f, 0b1101111111111), null, null, null, 0b111011111));
    }

    /**
     * Remembers the strength per item and per category, updates the slider and notifies the host.
     */
    public final void onChangeFaceMakeupIntensity(float value) {
        // Snapshot taken before update(), so the ids saved and posted are those selected when the
        // slider moved.
        FaceMakeupState makeup = mutableScreen.getValue().faceMakeup;
        if (makeup.selectedItemId != null) {
            intensityMap.set(makeup.selectedItemId, value);
            if (makeup.selectedCategoryId != null) {
                pagingStates.put(makeup.selectedCategoryId, new FaceMakeupCategoryState(new FaceMakeupSelection(makeup.selectedItemId), value));
            }
        }
        // The slider value is written even with no item selected; only the remembered strengths
        // and the event need an item.
        update(screen -> FaceScreenState.copy(screen, null, null, null,
                FaceMakeupState.copy(screen.faceMakeup, null, null, null, null, null, null, null, null, value, 0b0111111111111), null, null, null, 0b111011111));
        if (makeup.selectedItemId != null) {
            postEvent(new unnamed.ChangeMakeupIntensity(makeup.selectedItemId, value));
        }
    }

    public final void onToggleFaceMakeupVisibility(boolean visible) {
        postEvent(new unnamed.ShowMakeupItemDetail(visible));
    }

    /**
     * A tap on a skin colour chooses it at the strength it had (0.5 the first time); null takes
     * the colour off. A locked colour asks for pro instead.
     */
    public final void onFaceColorItemClick(FaceColorEntity item) {
        // Locked colours leave the selection alone and post mode 0 with the remembered strength,
        // or 0.5.
        if (item != null && locked(item.getProductInfo(), colorTrials, item.getId())) {
            postEvent(new unnamed.ApplySkinColor(item, 0, temperatureMap.getOrDefault(item.getId(), 0.5f)));
            return;
        }
        selectFaceColor(item);
        postSkinColor();
    }

    /**
     * Selects a colour or none, restores its strength and requests a scroll to it.
     */
    private void selectFaceColor(FaceColorEntity item) {
        Long id = item == null ? null : item.getId();
        // Example: colour 4 never adjusted gives 0.5; no colour gives 0.
        float intensity = id == null ? 0f : temperatureMap.getOrDefault(id, 0.5f);
        update(screen -> FaceScreenState.copy(screen, null, null, null, null,
                FaceColorState.copy(screen.faceColor, null, null, id, new ScrollRequest(id), false, intensity, 0f, 0f, 0b11011101011), null, null, 0b110111111));
    }

    public final void onFaceColorItemScrolled() {
        update(screen -> FaceScreenState.copy(screen, null, null, null, null,
                FaceColorState.copy(screen.faceColor, null, null, null, null, false, 0f, 0f, 0f, 0b11111101111), null, null, 0b110111111));
    }

    /** The two-way switch of the skin colour: on, the slider sets a signed strength around 0. */
    public final void onChangeFaceColorTemperature(boolean checked) {
        setFaceColorVisible(checked);
    }

    /**
     * The strength is remembered per selected colour id whichever mode is on.
     */
    public final void onChangeFaceColorIntensity(float value) {
        FaceColorState color = mutableScreen.getValue().faceColor;
        if (color.selectedId != null) {
            temperatureMap.set(color.selectedId, value);
        }
        // With the switch on, the value goes into the signed slider field and otherwise into the
        // plain one; postSkinColor reads from the same field.
        update(screen -> FaceScreenState.copy(screen, null, null, null, null,
                screen.faceColor.isChecked
                        ? FaceColorState.copy(screen.faceColor, null, null, null, null, false, 0f, value, 0f, 0b10111111111)
                        : FaceColorState.copy(screen.faceColor, null, null, null, null, false, value, 0f, 0f, 0b11011111111),
                null, null, 0b110111111));
        postSkinColor();
    }

    public final void onToggleFaceColorVisibility(boolean visible) {
        postEvent(new unnamed.ShowSkinColorItemDetail(visible));
    }

    /**
     * A tap on a hair colour chooses it at the strength it had (1 the first time); null takes the
     * dye off. A locked colour asks for pro instead.
     */
    public final void onHairColorClick(HairColorItem item) {
        // Locked colours leave the selection alone and post the item with its remembered strength,
        // or 1.
        if (item != null && locked(item.getInfo(), hairTrials, item.getId())) {
            postEvent(new unnamed.ApplyHairDye(item, hairIntensityMap.getOrDefault(item.getId(), 1f)));
            return;
        }
        selectHairColor(item);
        postEvent(new unnamed.ApplyHairDye(item == null ? null : unlocked(item), mutableScreen.getValue().hairColor.intensity));
    }

    /**
     * Selects a hair colour or none and restores its strength.
     */
    private void selectHairColor(HairColorItem item) {
        Long id = item == null ? null : item.getId();
        float intensity = id == null ? 0f : hairIntensityMap.getOrDefault(id, 1f);
        // Sets the scroll request first; the update below then writes the id and strength into the
        // copy that already holds it.
        setHairColorId(id);
        update(screen -> FaceScreenState.copy(screen, null, null, null, null, null,
                HairColorState.copy(screen.hairColor, null, null, id, null, intensity, 0b0111011), null, 0b101111111));
    }

    public final void onHairColorScrolled() {
        update(screen -> FaceScreenState.copy(screen, null, null, null, null, null,
                HairColorState.copy(screen.hairColor, null, null, null, null, 0f, 0b1101111), null, 0b101111111));
    }

    /**
     * The strength is remembered only for a selected colour, but the event is posted every time.
     */
    public final void onChangeHairColorIntensity(float value) {
        Long id = mutableScreen.getValue().hairColor.selectedId;
        if (id != null) {
            hairIntensityMap.set(id, value);
        }
        update(screen -> FaceScreenState.copy(screen, null, null, null, null, null,
                HairColorState.copy(screen.hairColor, null, null, null, null, value, 0b0111111), null, 0b101111111));
        postEvent(new unnamed.ChangeHairDyeIntensity(value));
    }

    public final void onToggleHairColorVisibility(boolean visible) {
        postEvent(new unnamed.ShowHairDyeItemDetail(visible));
    }

    /**
     * A tap on a plump item applies it (several can be on at once) and makes it the one whose
     * strength the slider sets (0.5 the first time). A locked item asks for pro instead.
     */
    public final void onFacePlumpItemClick(FacePlumpEntity item) {
        // item must be non-null, since getProductInfo is called on it before any check; the lock
        // result is the same in all three checks because nothing changes the trial set in between.
        if (!locked(item.getProductInfo(), plumpTrials, item.getFacialPlumpId())) {
            selectFacePlump(item);
        }
        // A locked item is passed as it is; an unlocked or trial item is passed with its lock
        // cleared.
        postEvent(new unnamed.ApplyFacialPlump(locked(item.getProductInfo(), plumpTrials, item.getFacialPlumpId()) ? item : unlocked(item)));
        if (!locked(item.getProductInfo(), plumpTrials, item.getFacialPlumpId())) {
            // The photo takes the strength the slider shows (the item's own, kept when it was taken off).
            postEvent(new unnamed.ChangeFacePlumpItem(item.getFacialPlumpId(), mutableScreen.getValue().facePlump.intensity));
        }
    }

    /**
     * Adds the item to the applied list and makes it the one the slider sets.
     */
    private void selectFacePlump(FacePlumpEntity item) {
        long id = item.getFacialPlumpId();
        float intensity = plumpIntensityMap.getOrDefault(id, 0.5f);
        update(screen -> {
            // Copies the list so the previous state is not changed; contains keeps each id at most
            // once.
            List<Long> applied = new ArrayList<>(screen.facePlump.appliedIds);
            if (!applied.contains(id)) {
                applied.add(id);
            }
            return FaceScreenState.copy(screen, null, null, null, null, null, null,
                    FacePlumpState.copy(screen.facePlump, null, applied, null, id, new ScrollRequest(id), intensity, 0b010110101), 0b011111111);
        });
    }

    /** Takes a plump item off; if it was the one being set, none is. */
    public final void onFacePlumpItemClear(long id) {
        // Example: applied [3, 8], selected 8, clear 8 gives applied [3], no selection and
        // strength NaN; clearing 3 instead keeps 8 selected.
        update(screen -> {
            List<Long> applied = new ArrayList<>(screen.facePlump.appliedIds);
            // id is boxed to a Long here, so this removes by value and not by index.
            applied.remove(id);
            Long selectedId = screen.facePlump.selectedId;
            // selectedId is unboxed for the compare, which is safe because of the null check
            // before it.
            boolean wasSelected = selectedId != null && selectedId == id;
            return FaceScreenState.copy(screen, null, null, null, null, null, null,
                    wasSelected
                            ? FacePlumpState.copy(screen.facePlump, null, applied, null, null, null, Float.NaN, 0b011110101)
                            : FacePlumpState.copy(screen.facePlump, null, applied, null, null, null, 0f, 0b111111101),
                    0b011111111);
        });
        postEvent(new unnamed.RemoveFacePlumpItem(id));
    }

    public final void onFacePlumpItemScrolled() {
        update(screen -> FaceScreenState.copy(screen, null, null, null, null, null, null,
                FacePlumpState.copy(screen.facePlump, null, null, null, null, null, 0f, 0b110111111), 0b011111111));
    }

    /**
     * As with the other sliders, the state changes even with nothing selected, but the strength is
     * remembered and posted only for a selected item.
     */
    public final void onChangeFacePlumpIntensity(float value) {
        Long id = mutableScreen.getValue().facePlump.selectedId;
        if (id != null) {
            plumpIntensityMap.set(id, value);
        }
        update(screen -> FaceScreenState.copy(screen, null, null, null, null, null, null,
                FacePlumpState.copy(screen.facePlump, null, null, null, null, null, value, 0b011111111), 0b011111111));
        if (id != null) {
            postEvent(new unnamed.ChangeFacePlumpItem(id, value));
        }
    }

    public final void onToggleFacePlumpVisibility(boolean visible) {
        postEvent(new unnamed.ShowFacePlumpItemDetail(visible));
    }

    /**
     * Only Close is handled; every other intent is ignored.
     */
    public final void onIntent(FaceIntent intent) {
        if (intent instanceof FaceIntent.Close) {
            postEvent(new FaceEvent.Close(((FaceIntent.Close) intent).getApply()));
        }
    }

    // face panel host (FaceFragment): the accessors it calls, the trials it starts, and the editor's
    // face edits copied back into the panel ------------------------------------------------------

    /** The ids of the paid items a trial was started for in this panel, by kind. */
    public final java.util.Set<Long> makeupTrials = new java.util.HashSet<>();
    public final java.util.Set<Long> colorTrials = new java.util.HashSet<>();
    public final java.util.Set<Long> hairTrials = new java.util.HashSet<>();
    public final java.util.Set<Long> plumpTrials = new java.util.HashSet<>();
    /**
     * Only recorded: nothing in this class reads this set.
     */
    public final java.util.Set<Long> beautyAdjustTrials = new java.util.HashSet<>();

    public final StateFlow<FaceScreenState> state() {
        return uiStateFlow;
    }

    /**
     * Unchecked cast of the raw LiveData field so the host can observe it with a typed observer.
     */
    @SuppressWarnings("unchecked")
    public final androidx.lifecycle.LiveData<Object> events() {
        return (androidx.lifecycle.LiveData<Object>) events;
    }

    /** The last event was handled: a new observer does not get it again. */
    public final void onEventHandled() {
        // Observers receive this null as well and must skip it.
        mutableEvents.setValue(null);
    }

    /** A link's makeup category: it opens once the categories arrive. */
    public final void selectPendingItem(long id) {
        // Only stored here; the field holds the id and nothing else happens in this method.
        pendingCategoryId = id;
    }

    /** The editor asks for the panel on a tab. */
    public final void applySelection(FaceTab tab) {
        onTabChanged(tab);
    }

    /**
     * Each unlocked overload returns a copy with an unlocked ProductInfo when the id is in the
     * matching trial set, and otherwise returns the item itself.
     */
    private FaceColorEntity unlocked(FaceColorEntity item) {
        return colorTrials.contains(item.getId()) ? item.copy(item.getId(), item.getName(), item.getPreview(), item.getUrl(), new unnamed.ProductInfo(false, false)) : item;
    }

    private HairColorItem unlocked(HairColorItem item) {
        return hairTrials.contains(item.getId()) ? item.copy(item.getId(), item.getName(), item.getPreview(), item.getData(), new unnamed.ProductInfo(false, false)) : item;
    }

    private FaceMakeupEntity unlocked(FaceMakeupEntity item) {
        return makeupTrials.contains(item.getBeautyMakeupId()) ? item.copy(item.getBeautyMakeupId(), item.getSortIndex(), item.getName(), item.getPreview(), item.getUrl(), new unnamed.ProductInfo(false, false)) : item;
    }

    private FacePlumpEntity unlocked(FacePlumpEntity item) {
        return plumpTrials.contains(item.getFacialPlumpId()) ? item.copy(item.getFacialPlumpId(), item.getName(), item.getPreview(), item.getUrl(), new unnamed.ProductInfo(false, false)) : item;
    }

    /** The chosen skin colour (null: none) in its mode and strength goes to the host. */
    private void postSkinColor() {
        // Builds the skin colour event from the current state; the events posted by handlers read
        // the state after their own update.
        FaceColorState color = mutableScreen.getValue().faceColor;
        FaceColorEntity item = null;
        // A linear scan over the loaded colours; if the selected id is not loaded, the event
        // carries a null item.
        for (FaceColorEntity each : color.items) {
            if (color.selectedId != null && each.getId() == color.selectedId) {
                item = unlocked(each);
            }
        }
        // Mode 1 sends the signed value, mode 0 the plain one. Example: switch on with a signed
        // value of -0.3 posts (item, 1, -0.3).
        postEvent(new unnamed.ApplySkinColor(item, color.isChecked ? 1 : 0, color.isChecked ? color.signedSliderValue : color.sliderValue));
    }

    /** A trial of a paid makeup started: it is chosen, and stays usable in this panel. */
    public final void onMakeupTrialStarted(long id) {
        // The id is recorded even if the item is not loaded yet, so a later tap on it is no longer
        // blocked.
        makeupTrials.add(id);
        // Only items already in the list are selected; no ApplyMakeup is posted here.
        for (FaceMakeupEntity item : mutableScreen.getValue().faceMakeup.items) {
            if (item.getBeautyMakeupId() == id) {
                selectMakeup(item);
            }
        }
    }

    public final void onSkinColorTrialStarted(long id) {
        colorTrials.add(id);
        for (FaceColorEntity item : mutableScreen.getValue().faceColor.items) {
            if (item.getId() == id) {
                selectFaceColor(item);
            }
        }
    }

    public final void onHairDyeTrialStarted(long id) {
        hairTrials.add(id);
        for (HairColorItem item : mutableScreen.getValue().hairColor.items) {
            if (item.getId() == id) {
                selectHairColor(item);
            }
        }
    }

    /**
     * Nothing is selected for this kind; the id is only stored.
     */
    public final void onBeautyAdjustTrialStarted(long id) {
        beautyAdjustTrials.add(id);
    }

    public final void onFacialPlumpTrialStarted(long id) {
        plumpTrials.add(id);
        for (FacePlumpEntity item : mutableScreen.getValue().facePlump.items) {
            if (item.getFacialPlumpId() == id) {
                selectFacePlump(item);
            }
        }
    }

    /** The hair colour on the photo (null: none) shows as the chosen one. */
    public final void updateStickerLayer(unnamed.StickerLayer layer) {
        // Copies the editor's hair dye into the panel without posting events, and without touching
        // hairIntensityMap.
        Long id = layer == null ? null : layer.getItem().getId();
        float intensity = layer == null ? 0f : layer.getIntensity();
        update(screen -> FaceScreenState.copy(screen, null, null, null, null, null,
                HairColorState.copy(screen.hairColor, null, null, id, null, intensity, 0b0111011), null, 0b101111111));
    }

    /** The skin colour on the photo (null: none) shows as the chosen one. */
    public final void updateTemplateLayer(unnamed.TemplateLayer layer) {
        Long id = layer == null ? null : layer.getItem().getId();
        update(screen -> FaceScreenState.copy(screen, null, null, null, null,
                FaceColorState.copy(screen.faceColor, null, null, id, null, false, 0f, 0f, 0f, 0b11111111011), null, null, 0b110111111));
    }

    /** The plump items on the photo show as the applied ones. */
    public final void updateFacePlumpSetting(unnamed.FacePlumpLayers setting) {
        // A null setting gives an empty list, which marks every plump item as not applied.
        List<Long> applied = new ArrayList<>();
        if (setting != null) {
            for (unnamed.FacePlumpLayers.Item item : setting.getItems()) {
                applied.add(item.getId());
            }
        }
        update(screen -> FaceScreenState.copy(screen, null, null, null, null, null, null,
                FacePlumpState.copy(screen.facePlump, null, applied, null, null, null, 0f, 0b111111101), 0b011111111));
    }

    /** The open category's makeup on the photo (none: nothing) shows as its chosen one. */
    public final void updateFaceMakeupSetting(unnamed.MakeupEdits setting) {
        // Only the open category is matched; edits for other categories do not change the panel.
        Long categoryId = mutableScreen.getValue().faceMakeup.selectedCategoryId;
        Long itemId = null;
        if (setting != null) {
            for (unnamed.MakeupDetail detail : setting.getItems()) {
                // Matches the product key's sort index against the category id; if several details
                // match, the last one wins.
                if (categoryId != null && detail.getProductKey().getSortIndex() == categoryId) {
                    itemId = detail.getProductKey().getId();
                }
            }
        }
        Long selectedId = itemId;
        update(screen -> FaceScreenState.copy(screen, null, null, null,
                FaceMakeupState.copy(screen.faceMakeup, null, null, null, null, null, null, selectedId, null, 0f, 0b1011011111111), null, null, null, 0b111011111));
    }
}
