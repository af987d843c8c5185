package unnamed

/**
 * The portrait beauty panel's state (FaceViewModel's screen): the open tab and one part per tab
 * that lists items. Each part holds its list, the selected item, the item to scroll to and the
 * callbacks the view model binds to its handlers. The composables know it under other names too
 * (FaceState, FaceUiState, FaceAdjustment, FaceOptions, FaceFragmentModels); this is the one class.
 */
data class FaceScreenState(
    @JvmField val tab: FaceTab,
    @JvmField val onTabChanged: (FaceTab) -> Unit,
    @JvmField val tabScroll: FaceTab?,
    @JvmField val onTabScrolled: () -> Unit,
    @JvmField val faceReshape: FaceReshapeState,
    @JvmField val faceMakeup: FaceMakeupState,
    @JvmField val faceColor: FaceColorState,
    @JvmField val hairColor: HairColorState,
    @JvmField val facePlump: FacePlumpState,
    @JvmField val onIntent: (FaceIntent) -> Unit,
) {
    companion object {
        /**
         * The copy the Java view model calls: a field whose bit is set in mask keeps its value
         * (bits: tab 0, tabScroll 2, reshape 4, makeup 5, faceColor 6, hairColor 7, plump 8).
         */
        @JvmStatic
        fun copy(
            s: FaceScreenState, tab: FaceTab?, tabScroll: FaceTab?, reshape: FaceReshapeState?,
            makeup: FaceMakeupState?, faceColor: FaceColorState?, hairColor: HairColorState?,
            plump: FacePlumpState?, mask: Int,
        ): FaceScreenState = s.copy(
            tab = if (mask and 1 != 0) s.tab else tab!!,
            tabScroll = if (mask and 4 != 0) s.tabScroll else tabScroll,
            faceReshape = if (mask and 16 != 0) s.faceReshape else reshape!!,
            faceMakeup = if (mask and 32 != 0) s.faceMakeup else makeup!!,
            faceColor = if (mask and 64 != 0) s.faceColor else faceColor!!,
            hairColor = if (mask and 128 != 0) s.hairColor else hairColor!!,
            facePlump = if (mask and 256 != 0) s.facePlump else plump!!,
        )
    }
}

/** The panel's tabs in their order on screen. */
enum class FaceTab { FaceReshape, Control, FaceRetouch, FaceMakeup, FaceColor, HairColor, FacePlump }

/** What the panel asks of the editor. */
sealed interface FaceIntent {
    /** The panel closes; apply keeps its settings, otherwise they are dropped. */
    data class Close(val apply: Boolean) : FaceIntent
}

/** The item a list scrolls to once (null: its start). */
data class ScrollRequest(val selectedId: Long?)

/** Reshape: the strength set for each reshape item, and the one being set. */
data class FaceReshapeState(
    @JvmField val intensities: Map<ReshapeItem, Float>,
    @JvmField val selected: ReshapeItem?,
    @JvmField val onSelectionChange: (ReshapeItem) -> Unit,
    @JvmField val onPositionChange: (ReshapeItem.ReshapeSide) -> Unit,
    @JvmField val onIntensityChange: (Float) -> Unit,
    @JvmField val onVisibilityChange: (Boolean) -> Unit,
    @JvmField val onClear: () -> Unit,
)

/** Makeup: the server's categories, the open category's items, and the chosen item's strength. */
data class FaceMakeupState(
    @JvmField val categories: List<MakeupCategory>,
    @JvmField val onLoadMoreCategories: () -> Unit,
    @JvmField val selectedCategoryId: Long?,
    @JvmField val onCategoryClick: (Long) -> Unit,
    @JvmField val categoryScroll: Long?,
    @JvmField val onCategoryScrolled: () -> Unit,
    @JvmField val items: List<FaceMakeupEntity>,
    @JvmField val onLoadMoreItems: () -> Unit,
    @JvmField val selectedItemId: Long?,
    @JvmField val onItemClick: (FaceMakeupEntity?) -> Unit,
    @JvmField val itemScroll: ScrollRequest?,
    @JvmField val onItemScrolled: () -> Unit,
    @JvmField val intensity: Float,
    @JvmField val onIntensityChange: (Float) -> Unit,
    @JvmField val onVisibilityChange: (Boolean) -> Unit,
) {
    companion object {
        /** The copy the Java view model calls; a field whose bit is set in mask keeps its value. */
        @JvmStatic
        fun copy(
            s: FaceMakeupState, categories: List<MakeupCategory>?, onLoadMoreCategories: (() -> Unit)?,
            selectedCategoryId: Long?, categoryScroll: Long?, items: List<FaceMakeupEntity>?,
            onLoadMoreItems: (() -> Unit)?, selectedItemId: Long?, itemScroll: ScrollRequest?,
            intensity: Float, mask: Int,
        ): FaceMakeupState = s.copy(
            categories = if (mask and 1 != 0) s.categories else categories!!,
            onLoadMoreCategories = if (mask and 2 != 0) s.onLoadMoreCategories else onLoadMoreCategories!!,
            selectedCategoryId = if (mask and 4 != 0) s.selectedCategoryId else selectedCategoryId,
            categoryScroll = if (mask and 16 != 0) s.categoryScroll else categoryScroll,
            items = if (mask and 64 != 0) s.items else items!!,
            onLoadMoreItems = if (mask and 128 != 0) s.onLoadMoreItems else onLoadMoreItems!!,
            selectedItemId = if (mask and 256 != 0) s.selectedItemId else selectedItemId,
            itemScroll = if (mask and 1024 != 0) s.itemScroll else itemScroll,
            intensity = if (mask and 4096 != 0) s.intensity else intensity,
        )
    }
}

/**
 * Skin colour: the server's colours; a two-way colour (checked) sets a signed strength (-1..1)
 * around its middle, otherwise the strength runs 0..1.
 */
data class FaceColorState(
    @JvmField val items: List<FaceColorEntity>,
    @JvmField val onLoadMore: () -> Unit,
    @JvmField val selectedId: Long?,
    @JvmField val onItemClick: (FaceColorEntity?) -> Unit,
    @JvmField val scrollRequest: ScrollRequest?,
    @JvmField val onScrolled: () -> Unit,
    @JvmField val isChecked: Boolean,
    @JvmField val onCheckedChange: (Boolean) -> Unit,
    @JvmField val sliderValue: Float,
    @JvmField val signedSliderValue: Float,
    @JvmField val sliderOffset: Float,
    @JvmField val onSliderChange: (Float) -> Unit,
    @JvmField val onVisibilityChange: (Boolean) -> Unit,
) {
    companion object {
        /** The copy the Java view model calls; a field whose bit is set in mask keeps its value. */
        @JvmStatic
        fun copy(
            s: FaceColorState, items: List<FaceColorEntity>?, onLoadMore: (() -> Unit)?, selectedId: Long?,
            scrollRequest: ScrollRequest?, isChecked: Boolean, sliderValue: Float, signedSliderValue: Float,
            sliderOffset: Float, mask: Int,
        ): FaceColorState = s.copy(
            items = if (mask and 1 != 0) s.items else items!!,
            onLoadMore = if (mask and 2 != 0) s.onLoadMore else onLoadMore!!,
            selectedId = if (mask and 4 != 0) s.selectedId else selectedId,
            scrollRequest = if (mask and 16 != 0) s.scrollRequest else scrollRequest,
            isChecked = if (mask and 64 != 0) s.isChecked else isChecked,
            sliderValue = if (mask and 256 != 0) s.sliderValue else sliderValue,
            signedSliderValue = if (mask and 512 != 0) s.signedSliderValue else signedSliderValue,
            sliderOffset = if (mask and 1024 != 0) s.sliderOffset else sliderOffset,
        )
    }
}

/** Hair dye: the server's hair colours and the chosen one's strength. */
data class HairColorState(
    @JvmField val items: List<HairColorItem>,
    @JvmField val onLoadMore: () -> Unit,
    @JvmField val selectedId: Long?,
    @JvmField val onItemClick: (HairColorItem?) -> Unit,
    @JvmField val scrollRequest: ScrollRequest?,
    @JvmField val onScrolled: () -> Unit,
    @JvmField val intensity: Float,
    @JvmField val onIntensityChange: (Float) -> Unit,
    @JvmField val onVisibilityChange: (Boolean) -> Unit,
) {
    companion object {
        /** The copy the Java view model calls; a field whose bit is set in mask keeps its value. */
        @JvmStatic
        fun copy(
            s: HairColorState, items: List<HairColorItem>?, onLoadMore: (() -> Unit)?, selectedId: Long?,
            scrollRequest: ScrollRequest?, intensity: Float, mask: Int,
        ): HairColorState = s.copy(
            items = if (mask and 1 != 0) s.items else items!!,
            onLoadMore = if (mask and 2 != 0) s.onLoadMore else onLoadMore!!,
            selectedId = if (mask and 4 != 0) s.selectedId else selectedId,
            scrollRequest = if (mask and 16 != 0) s.scrollRequest else scrollRequest,
            intensity = if (mask and 64 != 0) s.intensity else intensity,
        )
    }
}

/**
 * Facial plump: the server's items; several can be applied at once (appliedIds), the selected one's
 * strength is set (NaN: none).
 */
data class FacePlumpState(
    @JvmField val items: List<FacePlumpEntity>,
    @JvmField val appliedIds: List<Long>,
    @JvmField val onLoadMore: () -> Unit,
    @JvmField val selectedId: Long?,
    @JvmField val onItemClick: (FacePlumpEntity) -> Unit,
    @JvmField val onItemClear: (Long) -> Unit,
    @JvmField val scrollRequest: ScrollRequest?,
    @JvmField val onScrolled: () -> Unit,
    @JvmField val intensity: Float,
    @JvmField val onIntensityChange: (Float) -> Unit,
    @JvmField val onVisibilityChange: (Boolean) -> Unit,
) {
    companion object {
        /** The copy the Java view model calls; a field whose bit is set in mask keeps its value. */
        @JvmStatic
        fun copy(
            s: FacePlumpState, items: List<FacePlumpEntity>?, appliedIds: List<Long>?, onLoadMore: (() -> Unit)?,
            selectedId: Long?, scrollRequest: ScrollRequest?, intensity: Float, mask: Int,
        ): FacePlumpState = s.copy(
            items = if (mask and 1 != 0) s.items else items!!,
            appliedIds = if (mask and 2 != 0) s.appliedIds else appliedIds!!,
            onLoadMore = if (mask and 4 != 0) s.onLoadMore else onLoadMore!!,
            selectedId = if (mask and 8 != 0) s.selectedId else selectedId,
            scrollRequest = if (mask and 64 != 0) s.scrollRequest else scrollRequest,
            intensity = if (mask and 256 != 0) s.intensity else intensity,
        )
    }
}

/** The makeup item chosen in a category. */
data class FaceMakeupSelection(@JvmField val itemId: Long)

/** What a makeup category had when it was left: its chosen item and that item's strength. */
data class FaceMakeupCategoryState(@JvmField val selection: FaceMakeupSelection?, @JvmField val intensity: Float)

/** What the face panel tells its host. */
sealed interface FaceEvent {
    /** A locked item was tapped: the pro page opens with this purchase source. */
    data class Locked(@JvmField val source: String) : FaceEvent

    /** The effects show (true) or the photo shows without them while a button is held. */
    data class ShowEffect(@JvmField val visible: Boolean) : FaceEvent

    /** The panel closes; apply keeps its settings. */
    data class Close(@JvmField val apply: Boolean) : FaceEvent
}
