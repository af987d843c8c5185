/*
 * Backs a filter screen made of category tabs and an item list, kept as one Filter2ScreenState in
 * a MutableStateFlow whose callbacks are bound to this ViewModel. selectCategory switches the tab:
 * it fills the list with fixed adjustment items or a paged database-backed list, and restores the
 * item last used in that tab from selectionMap. applyItem swaps some adjustments for face
 * variants, blocks some adjustments behind premium, records the choice and posts an event for the
 * host through LiveData. updateSelectedCategory then copies intensity data from the categories
 * list into the state.
 */
package com.solvavan.riza.presentation.background;

import android.content.SharedPreferences;

import androidx.collection.MutableScatterMap;
import androidx.collection.ScatterMapKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.room.coroutines.FlowUtil;

import java.util.List;

import unnamed.AccountRepository;
import unnamed.AdjustCategory;
import unnamed.Adjustment;
import unnamed.AdjustmentItem;
import unnamed.AmbianceAdjustment;
import unnamed.BoundFunctionRef;
import unnamed.BoundNoArgFunctionRef;
import unnamed.BrightnessAdjustment;
import kotlinx.coroutines.Job;
import unnamed.ClarityAdjustment;
import unnamed.ContrastAdjustment;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import unnamed.CurvePointsConverter;
import unnamed.DehazeAdjustment;
import unnamed.EffectCategory;
import unnamed.EffectLoadResult;
import unnamed.EffectOption;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Errors;
import kotlin.coroutines.CoroutineContext;
import unnamed.ExposureAdjustment;
import unnamed.FaceClarityAdjustment;
import unnamed.FaceEffectKeyMapper;
import unnamed.FaceGlowAdjustment;
import unnamed.FaceSmoothAdjustment;
import unnamed.FadeAdjustment;
import unnamed.Filter2Category;
import unnamed.Filter2DataSource;
import unnamed.Filter2Flow;
import unnamed.Filter2Item;
import unnamed.Filter2PagingCollector;
import unnamed.Filter2ScreenState;
import unnamed.FilterItem;
import unnamed.FilterListEntry;
import unnamed.GlowAdjustment;
import unnamed.GrainAdjustment;
import unnamed.HighlightsAdjustment;
import unnamed.ItemAppliedEvent;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScope;
import unnamed.LoadMoreAction;
import unnamed.MaskedCategory;
import unnamed.MaskedCategoryEvent;
import kotlinx.coroutines.flow.MutableStateFlow;
import unnamed.NoOpAction;
import unnamed.PreferenceKeys;
import unnamed.PremiumRequiredEvent;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.RefreshAction;
import unnamed.SaturationAdjustment;
import unnamed.ShadowsAdjustment;
import unnamed.SharpenAdjustment;
import unnamed.SmoothAdjustment;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;
import unnamed.StoredCategory;
import unnamed.StructureAdjustment;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.TemperatureAdjustment;
import unnamed.TextureAdjustment;
import unnamed.TintAdjustment;
import unnamed.UserState;
import unnamed.VignetteAdjustment;

public final class Filter2ViewModel extends ViewModel {
    public final SavedStateHandle savedStateHandle;
    public final AccountRepository filterRepository;
    public final Filter2DataSource dataSource;
    /**
     * Every write is a compare-and-set loop on this flow, so a concurrent change makes the writer
     * retry.
     */
    public final MutableStateFlow uiState;
    public final StateFlow uiStateFlow;
    /**
     * One-shot events (premium required, masked category, item applied), starting at null;
     * setValue is the main-thread setter.
     */
    public final MutableLiveData mutableEvents = new MutableLiveData<>(null);
    public final MutableLiveData events = mutableEvents;
    /**
     * The last item applied in each category, keyed by the category object.
     */
    public final MutableScatterMap selectionMap = ScatterMapKt.mutableScatterMapOf();
    /**
     * Starts as EffectOption.INSTANCE; updateSelectedCategory looks up the selected item in this
     * list.
     */
    public List categories;
    public Job observeJob;
    public Job loadJob;

    public Filter2ViewModel(SavedStateHandle savedStateHandle, AccountRepository filterRepository, Filter2DataSource dataSource) {
        super();

        this.savedStateHandle = savedStateHandle;
        this.filterRepository = filterRepository;
        this.dataSource = dataSource;
        // Reads the account state once at construction; if it is not loaded yet, the premium flag
        // in the state starts as null.
        UserState userState = (UserState) ((LiveData) filterRepository.userState()).getValue();
        // All the screen's callbacks are bound to this instance's methods; lists and selections
        // start empty and the boolean flags start false.
        this.uiState = StateFlowKt.MutableStateFlow(new Filter2ScreenState(new BoundFunctionRef(1, this, Filter2ViewModel.class, "onAction", "onAction(Lcom/solvavan/riza/presentation/background/Filter2ViewModel$Action;)V", 0, 10), (userState != null ? userState.isPremium : null), EffectOption.INSTANCE, new NoOpAction(22), null, new BoundFunctionRef(1, this, Filter2ViewModel.class, "onCategoryClick", "onCategoryClick(Lcom/solvavan/riza/domain/entities/Filter2CategoryEntity;)V", 0, 11), null, new BoundNoArgFunctionRef(0, this, Filter2ViewModel.class, "onCategoryScrolled", "onCategoryScrolled()V", 0, 5), EffectOption.INSTANCE, EffectOption.INSTANCE, new NoOpAction(22), null, new BoundFunctionRef(1, this, Filter2ViewModel.class, "onItemClick", "onItemClick(Lcom/solvavan/riza/domain/entities/Filter2Entity;)V", 0, 12), null, new BoundNoArgFunctionRef(0, this, Filter2ViewModel.class, "onItemScrolled", "onItemScrolled()V", 0, 6), new BoundNoArgFunctionRef(0, this, Filter2ViewModel.class, "onMaskedFilterClick", "onMaskedFilterClick()V", 0, 7), false, 0.0f, new BoundFunctionRef(1, this, Filter2ViewModel.class, "onIntensityChange", "onIntensityChange(F)V", 0, 13), new BoundFunctionRef(1, this, Filter2ViewModel.class, "onVisibilityChange", "onVisibilityChange(Z)V", 0, 14), false, false, false, false));
        this.uiStateFlow = FlowKt.asStateFlow(uiState);
        // Set after the state, so updateSelectedCategory cannot run on a null list.
        this.categories = EffectOption.INSTANCE;
    }

    /**
     * A tap on the category already open does nothing, so the list and its job are kept.
     */
    public static final void selectCategory(Filter2ViewModel model, Filter2Category category) {
        MutableStateFlow uiState = model.uiState;
        if (!Intrinsics.areEqual(category, ((Filter2ScreenState) uiState.getValue()).selectedCategory)) {
            // A masked category is never opened: only the event is posted, and the selection stays
            // on the previous category.
            if (category instanceof MaskedCategory) {
                model.mutableEvents.setValue(MaskedCategoryEvent.INSTANCE);
                return;
            }
            // Null when this category has no remembered item; the state then shows nothing
            // selected.
            Filter2Item savedItem = (Filter2Item) model.selectionMap.get(category);
            Object value;
            Filter2ScreenState screen;
            // Sets the new category and the restored item, and resets the intensity to 0 and every
            // flag to false before the list is filled.
            do {
                value = uiState.getValue();
                screen = (Filter2ScreenState) value;
            } while (!uiState.compareAndSet(value,
                    Filter2ScreenState.copy(screen, null, null, null, category, category, null, null, null, savedItem,
                    savedItem, false, 0.0F, false, false, false, false, 16701359)));
            // Runs after the restore, so the intensity data looked up matches the restored item.
            model.updateSelectedCategory();
            // Cancels the previous category's paging collector so that it cannot write stale
            // items. For the adjust and effect tabs loadJob is not reassigned, so it keeps
            // pointing at the cancelled job.
            Job previousJob = model.loadJob;
            if (previousJob != null) {
                previousJob.cancel(null);
            }
            if (!Intrinsics.areEqual(category, MaskedCategory.INSTANCE)) {
                // The adjust tab has a fixed list of eleven entries, including two FilterItems
                // with sentinel ids that applyItem treats separately. The load-more action is a
                // no-op because nothing else is paged in.
                if (Intrinsics.areEqual(category, AdjustCategory.INSTANCE)) {
                    Object current;
                    // An empty loop body: the compare-and-set is simply retried until it succeeds.
                    while (!uiState.compareAndSet(current = uiState.getValue(),
                            Filter2ScreenState.copy((Filter2ScreenState) current, null, null, null, null, null,
                            CollectionsKt.listOf(new Filter2Item[]{new AdjustmentItem(new BrightnessAdjustment(0.0F)),
                            new AdjustmentItem(new ExposureAdjustment(0.0F)),
                            new AdjustmentItem(new ContrastAdjustment(0.0F)),
                            new AdjustmentItem(new SaturationAdjustment(0.0F)), new FilterItem(Long.MIN_VALUE, "HSL", ""),
                            new AdjustmentItem(new HighlightsAdjustment(0.0F)),
                            new AdjustmentItem(new ShadowsAdjustment(0.0F)),
                            new AdjustmentItem(new TemperatureAdjustment(0.0F)),
                            new AdjustmentItem(new TintAdjustment(0.0F)),
                            new AdjustmentItem(new SharpenAdjustment(0.0F)),
                            new FilterItem(-9223372036854775807L, "", "")}), null, new NoOpAction(22), null, null,
                            false, 0.0F, false, false, false, false, 16775935))) {}
                } else if (Intrinsics.areEqual(category, EffectCategory.INSTANCE)) {
                    Object current;
                    while (!uiState.compareAndSet(current = uiState.getValue(),
                            Filter2ScreenState.copy((Filter2ScreenState) current, null, null, null, null, null,
                            CollectionsKt.listOf(new AdjustmentItem[]{new AdjustmentItem(new AmbianceAdjustment(0.0F)),
                            new AdjustmentItem(new ClarityAdjustment(0.0F)), new AdjustmentItem(new FadeAdjustment(0.0F)),
                            new AdjustmentItem(new StructureAdjustment(0.0F)),
                            new AdjustmentItem(new SmoothAdjustment(0.0F)), new AdjustmentItem(new GlowAdjustment(0.0F)),
                            new AdjustmentItem(new TextureAdjustment(0.0F)),
                            new AdjustmentItem(new GrainAdjustment(0.0F)),
                            new AdjustmentItem(new DehazeAdjustment(0.0F))}), null, new NoOpAction(22), null, null,
                            false, 0.0F, false, false, false, false, 16775935))) {}
                } else {
                    // Stored categories are read from the database, with paging driven by the data
                    // source's refresh and load-more actions.
                    if (category instanceof StoredCategory) {
                        Filter2DataSource dataSource = model.dataSource;
                        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(model);
                        long categoryId = ((StoredCategory) category).entity.id;
                        CoroutineContext context = dataSource.dispatcher;
                        CoroutineDispatcher dispatcher = (CoroutineDispatcher) context;
                        SharedPreferences preferences = dataSource.preferences;
                        // The key is built from the category id, so each category's "has more
                        // pages" flag is stored apart from the others.
                        String hasMoreKey = PreferenceKeys.withId(categoryId, "has_more_filter2_category");
                        RefreshAction refresh = new RefreshAction(dataSource, categoryId, null, 2);
                        LoadMoreAction loadMore = new LoadMoreAction(dataSource, categoryId, null, 2);
                        // Room's flow re-runs the query whenever the Filter2 table changes.
                        Flow query = FlowUtil.createFlow(dataSource.dao().database, false, new String[]{"Filter2"},
                                new FaceEffectKeyMapper(categoryId, 0));
                        // The pager combines the stored flag, the two actions and the query flow,
                        // which is moved onto the data source's dispatcher.
                        EffectLoadResult pager = CurvePointsConverter.createPager(viewModelScope, dispatcher, preferences,
                                hasMoreKey, refresh, loadMore,
                                FlowKt.flowOn(new Filter2Flow(query, dataSource, 6), context));
                        Object current;
                        while (!uiState.compareAndSet(current = uiState.getValue(),
                                Filter2ScreenState.copy((Filter2ScreenState) current, null, null, null, null, null, null,
                                null, pager.loadMore, null, null, false, 0.0F, false, false, false, false,
                                16776191))) {}
                        // Only this branch assigns loadJob, so only the paged list is cancelled on
                        // the next switch.
                        model.loadJob = BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new Filter2PagingCollector(pager, model, null, 11));
                        return;
                    }
                    // Reached only when the category is none of the four handled kinds.
                    Errors.unreachable();
                }
            }
        }
    }

    /**
     * Applies a tapped item. A repeat tap on the current item, a blocked premium adjustment and a
     * pending item all stop early; otherwise the item is selected, remembered and announced.
     */
    public final void applyItem(Filter2Item item) {
        Filter2Item activeItem = item;
        MutableStateFlow uiState = this.uiState;
        Filter2ScreenState screen = (Filter2ScreenState) uiState.getValue();
        AdjustmentItem adjustmentItem = item instanceof AdjustmentItem ? (AdjustmentItem) item : null;
        // Some adjustments are swapped for their face variants while the matching mode is on
        if (adjustmentItem != null) {
            Adjustment adjustment = adjustmentItem.adjustment;
            // The variant is created at strength 0, so it is compared against the selection as a
            // fresh item.
            if (adjustment instanceof SmoothAdjustment && screen.faceSmoothEnabled) {
                activeItem = new AdjustmentItem(new FaceSmoothAdjustment(0.0F));
            } else if (adjustment instanceof GlowAdjustment && screen.faceGlowEnabled) {
                activeItem = new AdjustmentItem(new FaceGlowAdjustment(0.0F));
            } else if (adjustment instanceof ClarityAdjustment && screen.faceClarityEnabled) {
                activeItem = new AdjustmentItem(new FaceClarityAdjustment(0.0F));
            }
        }
        // The check runs after the swap, so a tap that maps to the face variant already selected
        // is ignored.
        if (activeItem.isSameAs(screen.selectedItem)) {
            return;
        }
        // The premium flag from the screen state; it is null when the account was not loaded at
        // construction.
        Boolean focusMode = screen.isPremium;
        boolean isAdjustment = activeItem instanceof AdjustmentItem;
        MutableLiveData liveEvents = this.mutableEvents;
        if (isAdjustment) {
            Adjustment adjustment = ((AdjustmentItem) activeItem).adjustment;
            // These six adjustments need the flag to be exactly TRUE.
            if ((adjustment instanceof ExposureAdjustment || adjustment instanceof HighlightsAdjustment
                    || adjustment instanceof TintAdjustment || adjustment instanceof VignetteAdjustment
                    || adjustment instanceof DehazeAdjustment || adjustment instanceof FaceClarityAdjustment)
                    && !Intrinsics.areEqual(focusMode, Boolean.TRUE)) {
                // When premium is unknown the tap is dropped silently; only a known false asks for
                // premium.
                if (focusMode == null) {
                    return;
                }
                liveEvents.setValue(PremiumRequiredEvent.INSTANCE);
                return;
            }
        }
        boolean isFilterItem = activeItem instanceof FilterItem;
        // A pending filter is only announced to the host; the selection and selectionMap stay
        // unchanged.
        if (isFilterItem && ((FilterItem) activeItem).status.pending) {
            liveEvents.setValue(new ItemAppliedEvent(activeItem));
            return;
        }
        if (isFilterItem) {
            // The two sentinels are the fixed FilterItems in the adjust list.
            long id = ((FilterItem) activeItem).id;
            // Built-in entries use sentinel ids and are not remembered per category
            if (id == Long.MIN_VALUE || id == -9223372036854775807L) {
                // Sentinel entries update only the current selection and are not put into
                // selectionMap, so they are not restored when the tab is reopened.
                Object value;
                Filter2ScreenState current;
                do {
                    value = uiState.getValue();
                    current = (Filter2ScreenState) value;
                } while (!uiState.compareAndSet(value,
                        Filter2ScreenState.copy(current, null, null, null, null, null, null, null, null, null,
                        activeItem, false, 0.0F, false, false, false, false, 16769023)));
                liveEvents.setValue(new ItemAppliedEvent(activeItem));
                return;
            }
        }
        Object value;
        Filter2ScreenState current;
        // Ordinary items are set as both the current and the restored selection.
        do {
            value = uiState.getValue();
            current = (Filter2ScreenState) value;
        } while (!uiState.compareAndSet(value,
                Filter2ScreenState.copy(current, null, null, null, null, null, null, null, null, activeItem,
                activeItem, false, 0.0F, false, false, false, false, 16766975)));
        // The category comes from the snapshot taken at the start, which is the one the item was
        // tapped in.
        Filter2Category category = screen.selectedCategory;
        if (category != null) {
            selectionMap.set(category, activeItem);
        }
        liveEvents.setValue(new ItemAppliedEvent(activeItem));
    }

    /**
     * Looks up the selected item in the categories list and copies that entry's intensity and the
     * item's hasIntensity into the state.
     */
    public final void updateSelectedCategory() {
        MutableStateFlow mutableStateFlow = this.uiState;
        Filter2Item lastSelectedCategory = ((Filter2ScreenState) mutableStateFlow.getValue()).selectedItem;
        if (lastSelectedCategory == null) {
            return;
        }
        List list = this.categories;
        // indexOf gives -1 when the item is not in the list, and getOrNull then returns null, so
        // the state is left as it is.
        int i = CollectionsKt.indexOf(list, lastSelectedCategory);
        FilterListEntry entry = (FilterListEntry) CollectionsKt.getOrNull(i, list);
        if (entry == null) {
            return;
        }
        // Sets a flag to true along with the entry's intensity and the item's hasIntensity, and
        // resets the remaining flags to false.
        Object value;
        do {
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, Filter2ScreenState.copy(
                (Filter2ScreenState) value, null, null, null, null, null, null, null, null, null, null,
                true, entry.intensity, lastSelectedCategory.hasIntensity(),
                false, false, false, 15532031
        )));
    }
}
