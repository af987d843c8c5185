package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The adjustments panel (Filter2Fragment): its categories (the on-device adjustments, the special
 * effects, the masked filter and the server's categories), the items of the chosen one, the item
 * being adjusted with its intensity, and the effects it asks the editor to carry out.
 *
 * The Java presentation.background.Filter2ViewModel is another version of this model; its rules
 * stand here: a repeated tap does nothing, the pro-only adjustments ask for pro, the built-in
 * HSL and curves entries (ids Long.MIN_VALUE and Long.MIN_VALUE + 1) are handed on as they are,
 * and each category remembers the item last applied in it.
 */
class Filter2ViewModel(
    private val filters: FilterUseCase,
    users: UnlockStateSource,
) : ViewModel() {

    data class ScreenState(
        val categories: List<CategoryItem>,
        val onLoadMoreCategories: () -> Unit,
        val selectedCategory: CategoryItem?,
        val onCategoryClick: (CategoryItem?) -> Unit,
        val scrollToCategory: CategoryItem?,
        val onCategoryScrolled: () -> Unit,
        val items: List<EffectListItem>,
        val usingItems: Set<EffectListItem>,
        val onLoadMoreItems: () -> Unit,
        val selectedItem: EffectListItem?,
        val onItemClick: (EffectListItem?) -> Unit,
        val scrollToItem: EffectListItem?,
        val onItemScrolled: () -> Unit,
        val onMaskedFilterClick: () -> Unit,
        val onBackgroundBlendClick: () -> Unit,
        val onFilterChange: (EffectListItem) -> Unit,
        val isPro: Boolean?,
        val showIntensitySlider: Boolean,
        val intensity: Float,
        val bidirectionalSelection: Boolean,
        val onIntensityChange: (Float) -> Unit,
        val onVisibilityChange: (Boolean) -> Unit,
        val motionBlurBackground: Boolean,
        val rotationRadialBlurBackground: Boolean,
        val bokehInverted: Boolean,
        val rawKiraMaskBackground: Boolean,
        val onAction: (Action) -> Unit,
    )

    sealed interface Action {
        data class ChangeMotionBlurBackground(val background: Boolean) : Action
        data class ChangeRotationRadialBlurBackground(val background: Boolean) : Action
        data class ChangeBokehInverted(val inverted: Boolean) : Action
        data class ChangeRawKiraMaskBackground(val background: Boolean) : Action
    }

    /** What the panel asks its fragment to do; each is acknowledged with onEffectHandled. */
    sealed interface Effect2 {
        data object Crop2 : Effect2
        data object UpgradePremium : Effect2
        data class SelectFilter(val item: EffectListItem, val position: Int, val fromUser: Boolean) : Effect2
        data class ClearFilter(val layer: CategoryItem?) : Effect2
        data object OpenMaskedFilter : Effect2
        data object UseProAdjustment : Effect2
        data class ChangeIntensity(val layer: CategoryItem?, val filter: EffectListItem, val oldIntensity: Float, val newIntensity: Float) : Effect2
        data class ChangeVisibility(val visible: Boolean) : Effect2
    }

    private val mutableEffects = MutableLiveData<Effect2?>(null)
    val effects: LiveData<Effect2?> = mutableEffects

    private val categoryPages = filters.observeHasMoreCategories(viewModelScope)
    private var itemsJob: Job? = null
    private val selections = HashMap<CategoryItem, EffectListItem>()
    private var appliedEffects: List<FilterEffect> = emptyList()
    private var appliedFilter: Any? = null

    private val state: MutableStateFlow<ScreenState> = MutableStateFlow(
        ScreenState(
            categories = LOCAL_CATEGORIES, onLoadMoreCategories = categoryPages.loadMore,
            selectedCategory = null, onCategoryClick = ::onCategoryClick, scrollToCategory = null,
            onCategoryScrolled = ::onCategoryScrolled,
            items = emptyList(), usingItems = emptySet(), onLoadMoreItems = {}, selectedItem = null,
            onItemClick = ::onItemClick, scrollToItem = null,
            onItemScrolled = ::onItemScrolled,
            onMaskedFilterClick = { mutableEffects.value = Effect2.OpenMaskedFilter },
            onBackgroundBlendClick = { mutableEffects.value = Effect2.Crop2 },
            onFilterChange = ::onFilterChange, isPro = null, showIntensitySlider = false, intensity = 0f,
            bidirectionalSelection = false, onIntensityChange = ::onIntensityChange,
            onVisibilityChange = { mutableEffects.value = Effect2.ChangeVisibility(it) },
            motionBlurBackground = false, rotationRadialBlurBackground = false, bokehInverted = false,
            rawKiraMaskBackground = false, onAction = ::onAction,
        )
    )
    val screenState: StateFlow<ScreenState> = state.asStateFlow()

    init {
        viewModelScope.launch { users.observe().asFlow().collect { unlock -> state.update { it.copy(isPro = unlock.unlocked) } } }
        viewModelScope.launch {
            categoryPages.flow.collect { categories ->
                state.update { it.copy(categories = LOCAL_CATEGORIES + categories) }
            }
        }
    }

    /**
     * cacheDirKey names the photo being edited. Opens the first category (or a link's, extractCategory), or the one of a pending deep-link filter (its category id, and
     * the filter itself when given), which is then applied.
     */
    fun loadFilters(cacheDirKey: String?, extractFilterId: Long?, extractFilter: EffectListItem?, extractCategory: CategoryItem? = null) {
        val pending = extractFilter as? EffectListItem.EffectInfo
        val categoryId = extractFilterId ?: pending?.category
        if (categoryId == null) {
            onCategoryClick(if (extractFilter is EffectListItem.Local) categoryOf(extractFilter) else extractCategory ?: LOCAL_CATEGORIES.first())
            // The listed entry (a two-sided adjustment at its resting middle) is the one selected.
            if (extractFilter is EffectListItem.Local) onItemClick(state.value.items.firstOrNull { it.isSame(extractFilter) } ?: extractFilter)
            return
        }
        viewModelScope.launch {
            val category = categoryPages.flow.mapNotNull { list -> list.firstOrNull { it.category.id == categoryId } }.first()
            onCategoryClick(category)
            state.update { it.copy(scrollToCategory = category) }
            // The listed item is the one selected, so its lock holds.
            if (pending != null) onItemClick(state.mapNotNull { s -> s.items.firstOrNull { it.isSame(pending) } }.first())
        }
    }

    private fun categoryOf(item: EffectListItem.Local) =
        if (SPECIAL_EFFECTS.any { it::class == item.effect::class }) CategoryItem.LayoutEffectsCategory else CategoryItem.FavoriteCategory

    private fun onCategoryScrolled() = state.update { it.copy(scrollToCategory = null) }

    private fun onItemScrolled() = state.update { it.copy(scrollToItem = null) }

    private fun onCategoryClick(category: CategoryItem?) {
        val current = state.value
        if (category == null || category == current.selectedCategory) return
        // The masked filter is a tool of its own, not a list.
        if (category == CategoryItem.LayoutMaskCategory) {
            mutableEffects.value = Effect2.OpenMaskedFilter
            return
        }
        itemsJob?.cancel()
        itemsJob = null
        val saved = selections[category]
        state.update {
            it.copy(selectedCategory = category, selectedItem = saved, scrollToItem = saved, items = emptyList(), onLoadMoreItems = {})
        }
        when (category) {
            CategoryItem.FavoriteCategory, CategoryItem.AllCategory -> setItems(ADJUSTMENTS.map { EffectListItem.Local(it) } + TOOLS)
            CategoryItem.LayoutEffectsCategory -> setItems(SPECIAL_EFFECTS.map { EffectListItem.Local(it) })
            is CategoryItem.CustomCategory -> {
                val pages = filters.observeHasMoreByType(viewModelScope, category)
                state.update { it.copy(onLoadMoreItems = pages.loadMore) }
                itemsJob = viewModelScope.launch { pages.flow.collect { list -> setItems(list) } }
            }
            else -> Unit
        }
        updateSlider()
    }

    private fun setItems(items: List<EffectListItem>) {
        state.update { it.copy(items = items) }
        refreshUsing()
    }

    private fun onItemClick(item: EffectListItem?) {
        val current = state.value
        // The leading "original" entry of the sparkle and glow lists takes their filter off.
        if (item == null) {
            if (current.selectedItem != null) {
                state.update { it.copy(selectedItem = null, showIntensitySlider = false) }
                current.selectedCategory?.let { selections.remove(it) }
                mutableEffects.value = Effect2.ClearFilter(current.selectedCategory)
            }
            return
        }
        // Tapping the item that is already selected posts nothing.
        if (current.selectedItem != null && item.isSame(current.selectedItem)) return
        if (item is EffectListItem.Local && item.effect::class in PRO_ADJUSTMENTS && current.isPro != true) {
            // Until the pro state is known the tap is dropped.
            if (current.isPro == false) mutableEffects.value = Effect2.UpgradePremium
            return
        }
        val position = current.items.indexOfFirst { it.isSame(item) }
        if (item is EffectListItem.EffectInfo && (item.id == Long.MIN_VALUE || item.id == Long.MIN_VALUE + 1)) {
            mutableEffects.value = Effect2.SelectFilter(item, position, true)
            return
        }
        state.update { it.copy(selectedItem = item) }
        current.selectedCategory?.let { selections[it] = item }
        updateSlider()
        mutableEffects.value = Effect2.SelectFilter(item, position, true)
    }

    /** A locked item unlocked in place (by a rewarded ad) replaces its entry in the list. */
    private fun onFilterChange(item: EffectListItem) {
        state.update { s -> s.copy(items = s.items.map { if (it.isSame(item)) item else it }, selectedItem = item) }
    }

    private fun onIntensityChange(value: Float) {
        val current = state.value
        val item = current.selectedItem ?: return
        if (value == current.intensity) return
        state.update { it.copy(intensity = value) }
        mutableEffects.value = Effect2.ChangeIntensity(current.selectedCategory, item, current.intensity, value)
    }

    private fun onAction(action: Action) {
        when (action) {
            is Action.ChangeMotionBlurBackground -> state.update { it.copy(motionBlurBackground = action.background) }
            is Action.ChangeRotationRadialBlurBackground -> state.update { it.copy(rotationRadialBlurBackground = action.background) }
            is Action.ChangeBokehInverted -> {
                // The far-focus bokeh is a pro setting.
                if (state.value.isPro != true) {
                    mutableEffects.value = Effect2.UseProAdjustment
                    return
                }
                state.update { it.copy(bokehInverted = action.inverted) }
            }
            is Action.ChangeRawKiraMaskBackground -> state.update { it.copy(rawKiraMaskBackground = action.background) }
        }
        val item = state.value.selectedItem as? EffectListItem.Local ?: return
        val s = state.value
        val effect = when (item.effect) {
            is FilterEffect.OverallEffect -> if (s.motionBlurBackground) FilterEffect.OverallEffect.OverallBackgroundEffect(s.intensity) else FilterEffect.OverallEffect.OverallValueEffect(s.intensity)
            is FilterEffect.TonalEffect -> if (s.rotationRadialBlurBackground) FilterEffect.TonalEffect.TonalBackgroundEffect(s.intensity) else FilterEffect.TonalEffect.TonalOverallEffect(s.intensity)
            is FilterEffect.LayerEffect -> if (s.bokehInverted) FilterEffect.LayerEffect.LayerForegroundEffect(s.intensity) else FilterEffect.LayerEffect.LayerBackgroundEffect(s.intensity)
            else -> return
        }
        val changed = EffectListItem.Local(effect)
        state.update { it.copy(selectedItem = changed) }
        mutableEffects.value = Effect2.SelectFilter(changed, s.items.indexOfFirst { it.isSame(item) }, true)
    }

    /** The slider shows for an adjustment or an applied server filter, at its current strength. */
    private fun updateSlider() {
        val item = state.value.selectedItem
        val applied = (item as? EffectListItem.Local)?.let { local -> appliedEffects.firstOrNull { it.sameAdjustment(local.effect) } ?: local.effect }
        state.update {
            it.copy(
                showIntensitySlider = item != null,
                intensity = applied?.progress ?: it.intensity.takeIf { item != null } ?: 1f,
                bidirectionalSelection = applied?.isBipolar == true,
            )
        }
    }

    fun onEffectHandled() {
        mutableEffects.value = null
    }

    /** Remembers a server filter the user unlocked, so it stays applied as free. */
    fun saveFilter(effect: EffectListItem.EffectInfo) {
        selections[state.value.selectedCategory ?: return] = effect
    }

    /** Whether the editor blends the photo's background (kept for the sparkle mask's mode). */
    fun toggleBackgroundBlend(isEnabled: Boolean?) {
        state.update { it.copy(rawKiraMaskBackground = isEnabled == true) }
    }

    /** Whether layers lie over the photo; the masked filter then works on the photo alone. */
    fun setHasLayers(hasLayers: Boolean) {
        this.hasLayers = hasLayers
    }

    private var hasLayers = false

    fun setCurvesModified(modified: Boolean) {
        curvesModified = modified
        refreshUsing()
    }

    private var curvesModified = false

    /** The editor's applied adjustments (layers) and server filter mark the items in use. */
    fun updateFilters(layers: List<*>, selectStyle: Any?) {
        appliedEffects = layers.filterIsInstance<FilterEffect>()
        appliedFilter = selectStyle
        refreshUsing()
        updateSlider()
    }

    private fun refreshUsing() {
        val items = state.value.items
        val using = items.filter { item ->
            when (item) {
                is EffectListItem.Local -> appliedEffects.any { it.sameAdjustment(item.effect) }
                is EffectListItem.EffectInfo -> (item.id == Long.MIN_VALUE + 1 && curvesModified) ||
                    ((appliedFilter as? EffectListItem.EffectInfo)?.let { item.isSame(it) } == true)
            }
        }.toSet()
        state.update { it.copy(usingItems = using) }
    }

    private fun FilterEffect.sameAdjustment(other: FilterEffect): Boolean =
        this::class == other::class ||
            (this is FilterEffect.OverallEffect && other is FilterEffect.OverallEffect) ||
            (this is FilterEffect.TonalEffect && other is FilterEffect.TonalEffect) ||
            (this is FilterEffect.LayerEffect && other is FilterEffect.LayerEffect)

    companion object {
        /** The on-device adjustments, with the HSL and curves tools among them. */
        private val ADJUSTMENTS: List<FilterEffect> = listOf(
            FilterEffect.BrightnessEffect(0.5f), FilterEffect.ExposureEffect(0.5f), FilterEffect.ContrastEffect(0.5f),
            FilterEffect.SaturationEffect(0.5f), FilterEffect.HighlightEffect(0.5f), FilterEffect.TemperatureEffect(0.5f),
            FilterEffect.WhiteBalanceEffect(0.5f), FilterEffect.HazeEffect(0.5f), FilterEffect.SharpnessEffect(0f),
            FilterEffect.SmoothEffect(0f), FilterEffect.VignetteEffect(0f),
        )

        /** The effects: blurs, bokeh, grain and the colour splits. */
        private val SPECIAL_EFFECTS: List<FilterEffect> = listOf(
            FilterEffect.BlurEffect(0f), FilterEffect.OverallEffect.OverallValueEffect(0f),
            FilterEffect.TonalEffect.TonalOverallEffect(0f), FilterEffect.LayerEffect.LayerBackgroundEffect(0f),
            FilterEffect.GrainEffect(0f), FilterEffect.RgbSplitEffect(0f), FilterEffect.RadialRgbSplitEffect(0f),
            FilterEffect.SurfaceBlurEffect(0f),
        )

        /** Adjustments that only pro users may apply. */
        private val PRO_ADJUSTMENTS = setOf(
            FilterEffect.ExposureEffect::class, FilterEffect.HighlightEffect::class,
            FilterEffect.WhiteBalanceEffect::class, FilterEffect.VignetteEffect::class, FilterEffect.HazeEffect::class,
        )

        /** The HSL and curves tools, which open on their own screens. */
        private val TOOLS: List<EffectListItem> = listOf(
            EffectListItem.EffectInfo(Long.MIN_VALUE, 0, EffectType.Plain, "HSL", "", "", ""),
            EffectListItem.EffectInfo(Long.MIN_VALUE + 1, 0, EffectType.Plain, "", "", "", ""),
        )

        private val LOCAL_CATEGORIES: List<CategoryItem> = listOf(
            CategoryItem.FavoriteCategory, CategoryItem.LayoutEffectsCategory, CategoryItem.LayoutMaskCategory,
        )
    }
}

/** The same adjustment (and mode) at another strength; a grain keeps its seed. */
fun FilterEffect.withProgress(progress: Float): FilterEffect = when (this) {
    is FilterEffect.OverallEffect.OverallValueEffect -> FilterEffect.OverallEffect.OverallValueEffect(progress)
    is FilterEffect.OverallEffect.OverallBackgroundEffect -> FilterEffect.OverallEffect.OverallBackgroundEffect(progress)
    is FilterEffect.TonalEffect.TonalOverallEffect -> FilterEffect.TonalEffect.TonalOverallEffect(progress)
    is FilterEffect.TonalEffect.TonalBackgroundEffect -> FilterEffect.TonalEffect.TonalBackgroundEffect(progress)
    is FilterEffect.LayerEffect.LayerBackgroundEffect -> FilterEffect.LayerEffect.LayerBackgroundEffect(progress)
    is FilterEffect.LayerEffect.LayerForegroundEffect -> FilterEffect.LayerEffect.LayerForegroundEffect(progress)
    is FilterEffect.ExposureEffect -> FilterEffect.ExposureEffect(progress)
    is FilterEffect.SaturationEffect -> FilterEffect.SaturationEffect(progress)
    is FilterEffect.ContrastEffect -> FilterEffect.ContrastEffect(progress)
    is FilterEffect.HighlightEffect -> FilterEffect.HighlightEffect(progress)
    is FilterEffect.BrightnessEffect -> FilterEffect.BrightnessEffect(progress)
    is FilterEffect.HazeEffect -> FilterEffect.HazeEffect(progress)
    is FilterEffect.SmoothEffect -> FilterEffect.SmoothEffect(progress)
    is FilterEffect.SharpnessEffect -> FilterEffect.SharpnessEffect(progress)
    is FilterEffect.VignetteEffect -> FilterEffect.VignetteEffect(progress)
    is FilterEffect.GrainEffect -> FilterEffect.GrainEffect(progress, seed)
    is FilterEffect.TemperatureEffect -> FilterEffect.TemperatureEffect(progress)
    is FilterEffect.WhiteBalanceEffect -> FilterEffect.WhiteBalanceEffect(progress)
    is FilterEffect.RgbSplitEffect -> FilterEffect.RgbSplitEffect(progress)
    is FilterEffect.RadialRgbSplitEffect -> FilterEffect.RadialRgbSplitEffect(progress)
    is FilterEffect.SurfaceBlurEffect -> FilterEffect.SurfaceBlurEffect(progress)
    is FilterEffect.BlurEffect -> FilterEffect.BlurEffect(progress)
}
