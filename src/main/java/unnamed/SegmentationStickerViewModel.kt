package unnamed

import android.net.Uri
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The cut-out camera's sticker sheet: the works laid on a canvas, with a background (a colour or
 * an image of the server's categories, a picked colour or an imported picture), the server's
 * stickers or imported pictures on top, and the canvas ratio; saving renders the sheet into a
 * picture. Locked categories and items open with a reward ad or the pro page.
 */
class SegmentationStickerViewModel(
    internal val processor: ImageProcessor,
    private val users: UriProcessor,
) : ViewModel() {

    sealed interface Action {
        /** Runs a step of the screen (the colour sampler's stop) on the view model's side. */
        data class Launch(val block: () -> Unit) : Action
        data class SelectTab(val tab: ViewState.Tab) : Action
        data class SelectBackgroundCategory(val category: IdentifiedListItem) : Action
        /** The background category row has scrolled to the pending category. */
        data object ClearBackground : Action
        data class SetBackground(val source: ViewState.BackgroundSource) : Action
        data class UnlockBackgroundCategory(val category: IdentifiedListItem) : Action
        data class UnlockBackground(val item: GridItem) : Action
        data class PickColor(val color: Color) : Action
        data object FinishColorSampling : Action
        data class SelectCategory(val category: ViewState.TabItem) : Action
        /** The sticker category row has scrolled to the pending category. */
        data object DismissBackground : Action
        data class UnlockSticker(val category: BackgroundCategoryEntity) : Action
        data class UnlockStickerItem(val item: ItemInfo) : Action
        data class SelectSticker(val item: ItemInfo) : Action
        data class SetValue(val ratio: Float) : Action
        /** A picture picked from the gallery as the background. */
        data class Picked(val uri: Uri) : Action
        /** A picture picked from the gallery as a sticker. */
        data class PickedUri(val uri: Uri) : Action
        data class Save(val output: suspend () -> DataLoader.TakeResult?) : Action
        data class EventConsumed(val event: ViewState.Event) : Action
    }

    /** The colour that a colour box of the screen shows. */
    interface ColorProvider {
        fun colorValue(): Color
    }

    data class ViewState(
        val selectedTab: Tab = Tab.Background,
        val features: CoroutineScope3? = null,
        val backgroundCategories: List<IdentifiedListItem> = emptyList(),
        val selectedBackgroundCategory: IdentifiedListItem? = null,
        /** The background category the row still has to scroll to. */
        val selectedBackgroundId: Long? = null,
        /** The backgrounds of the category listed, and that category's id. */
        val allItems: List<GridItem> = emptyList(),
        val expiry: Long = 0,
        /** The background chosen in the menu. */
        val source: BackgroundSource = BackgroundSource.None,
        /** What the canvas shows under the stickers. */
        val background: CanvasBackground = CanvasBackground.NoSelection,
        /** The colour picked with the eyedropper. */
        val selectionColor: Color = Color.Transparent,
        /** The sticker categories, and the one shown. */
        val selected: List<BackgroundCategoryEntity> = emptyList(),
        val selectedStickerCategory: TabItem? = null,
        /** The sticker category the row still has to scroll to. */
        val pendingStickerCategory: TabItem? = null,
        /** The stickers of the category listed, and that category. */
        val actualPreview: List<Item.Image> = emptyList(),
        val alsoNeedTabItem: TabItem? = null,
        /** The canvas ratio, width over height. */
        val seek: Float = 0.75f,
        val isSaving: Boolean = false,
        val shown: List<Event> = emptyList(),
    ) : ColorProvider {
        enum class Tab { Background, Sticker, AspectRatio }

        val backgrounds: List<GridItem> get() = allItems
        val stickerCategories: List<BackgroundCategoryEntity> get() = selected
        val activeItem: TabItem? get() = selectedStickerCategory
        val stickers: List<ItemInfo> get() = actualPreview.map { it.info }
        val selection: Float get() = seek
        val events: List<Event> get() = shown

        override fun colorValue(): Color = selectionColor

        /** A change of the canvas background. */
        sealed interface BackgroundRequest {
            data class Imported(val uri: Uri) : BackgroundRequest
            /** The colour picked with the eyedropper. */
            data object FromSelection : BackgroundRequest
            data class Preset(val item: GridItem) : BackgroundRequest
        }

        sealed interface Item {
            data class Image(val info: ItemInfo) : Item
        }

        sealed interface BackgroundSource {
            data object None : BackgroundSource
            data class Picture(val item: GridItem) : BackgroundSource
            data object ColorSampling : BackgroundSource
            data class Imported(val uri: Uri) : BackgroundSource
        }

        sealed interface Event {
            /** A sticker for the canvas. */
            data class Added(val value: Element) : Event
            /** The saved sheet. */
            data class Saved(val value: Uri) : Event
            data class Failed(val value: Throwable) : Event
        }

        /** A sticker on the canvas: one of the server's, or a picture. */
        sealed interface Element {
            data class Sticker(val info: CameraSticker) : Element {
                val detail: CameraSticker get() = info
            }
            data class Image(val uri: Uri) : Element
        }

        /** A sticker category: the user's own pictures, or one of the server's. */
        sealed interface TabItem {
            data object Empty : TabItem
            data class Selected(val id: Long) : TabItem
        }

        /** The server's sticker category shown, if one is. */
        val cutoutSticker: BackgroundCategoryEntity?
            get() = (selectedStickerCategory as? TabItem.Selected)?.let { selected -> stickerCategories.find { it.id == selected.id } }
    }

    internal val state = MutableStateFlow(ViewState())
    val uiState: StateFlow<ViewState> = state.asStateFlow()
    val viewState: StateFlow<ViewState> get() = uiState

    private val unlockedBackgroundCategories = mutableSetOf<Long>()
    private val unlockedBackgrounds = mutableSetOf<Long>()
    private val unlockedStickerCategories = mutableSetOf<Long>()
    private val unlockedStickers = mutableSetOf<Long>()
    private var started = false
    private var backgroundsJob: Job? = null
    private var stickersJob: Job? = null
    private var backgroundJob: Job? = null

    fun initialize() {
        // The screen calls this each time it enters composition; the lists are loaded once.
        if (started) return
        started = true
        viewModelScope.launch {
            users.getUserLiveData().asFlow().collect { user -> state.update { it.copy(features = user) } }
        }
        val backgroundCategories = processor.decode(viewModelScope)
        viewModelScope.launch {
            backgroundCategories.flow.collect { list ->
                val categories = list.filterIsInstance<IdentifiedListItem>().map(::unlocked)
                state.update { it.copy(backgroundCategories = categories) }
                if (state.value.selectedBackgroundCategory == null && categories.isNotEmpty()) {
                    selectBackgroundCategory(categories.first())
                }
            }
        }
        backgroundCategories.loadMore()
        val stickerCategories = processor.process(viewModelScope)
        viewModelScope.launch {
            stickerCategories.flow.collect { list -> selectionListUpdater(list.filterIsInstance<BackgroundCategoryEntity>().map(::unlocked)) }
        }
        stickerCategories.loadMore()
    }

    fun onAction(action: Action) {
        when (action) {
            is Action.Launch -> action.block()
            is Action.SelectTab -> state.update { it.copy(selectedTab = action.tab) }
            is Action.SelectBackgroundCategory -> selectBackgroundCategory(action.category)
            Action.ClearBackground -> state.update { it.copy(selectedBackgroundId = null) }
            is Action.SetBackground -> setBackground(action.source)
            is Action.UnlockBackgroundCategory -> {
                unlockedBackgroundCategories += action.category.id
                viewModelScope.launch { processor.applyEdit(action.category) }
                state.update { state ->
                    state.copy(
                        backgroundCategories = state.backgroundCategories.map(::unlocked),
                        selectedBackgroundCategory = state.selectedBackgroundCategory?.let(::unlocked),
                    )
                }
            }
            is Action.UnlockBackground -> {
                unlockedBackgrounds += action.item.id
                state.update { it.copy(allItems = it.allItems.map(::unlocked)) }
                setBackground(ViewState.BackgroundSource.Picture(unlocked(action.item)))
            }
            is Action.PickColor -> {
                state.update { it.copy(selectionColor = action.color) }
                emit(ViewState.BackgroundRequest.FromSelection)
            }
            Action.FinishColorSampling -> Unit
            is Action.SelectCategory -> selectPreview(action.category)
            Action.DismissBackground -> state.update { it.copy(pendingStickerCategory = null) }
            is Action.UnlockSticker -> {
                unlockedStickerCategories += action.category.id
                state.update { state ->
                    state.copy(
                        selected = state.selected.map(::unlocked),
                    )
                }
            }
            is Action.UnlockStickerItem -> {
                unlockedStickers += action.item.id
                state.update { it.copy(actualPreview = it.actualPreview.map { item -> ViewState.Item.Image(unlocked(item.info)) }) }
                addSticker(action.item)
            }
            is Action.SelectSticker -> addSticker(action.item)
            is Action.SetValue -> state.update { it.copy(seek = action.ratio) }
            is Action.Picked -> setBackground(ViewState.BackgroundSource.Imported(action.uri))
            is Action.PickedUri -> emit(ViewState.Event.Added(ViewState.Element.Image(action.uri)))
            is Action.Save -> save(action.output)
            is Action.EventConsumed -> state.update { it.copy(shown = it.shown - action.event) }
        }
    }

    fun send(action: Action) = onAction(action)

    fun dispatch(action: Action) = onAction(action)

    private fun emit(event: ViewState.Event) {
        state.update { it.copy(shown = it.shown + event) }
    }

    /** Runs a change of the background; a later change cancels one still loading. */
    internal fun emit(request: ViewState.BackgroundRequest) {
        backgroundJob?.cancel()
        backgroundJob = viewModelScope.launch { actionHandler(request) }
    }

    private fun selectBackgroundCategory(category: IdentifiedListItem) {
        state.update { it.copy(selectedBackgroundCategory = category, selectedBackgroundId = category.id, allItems = emptyList()) }
        backgroundsJob?.cancel()
        val items = processor.decodeFaces(viewModelScope, category)
        val backgrounds = PaginationEntity(items.flow.map { list -> list.filterIsInstance<GridItem>().map(::unlocked) }, items.state, items.loadMore)
        backgroundsJob = viewModelScope.launch { timestampCollectJob(backgrounds, category.id) }
        items.loadMore()
    }

    internal fun selectPreview(category: ViewState.TabItem) {
        state.update { it.copy(selectedStickerCategory = category, pendingStickerCategory = category, actualPreview = emptyList()) }
        stickersJob?.cancel()
        // The user's own category lists no stickers: it offers the import.
        if (category !is ViewState.TabItem.Selected) return
        val items = processor.decodeAt(viewModelScope, category.id)
        val stickers = PaginationEntity(items.flow.map { list -> list.filterIsInstance<ItemInfo>().map(::unlocked) }, items.state, items.loadMore)
        stickersJob = viewModelScope.launch { itemCollectJob(stickers, category) }
        items.loadMore()
    }

    private fun setBackground(source: ViewState.BackgroundSource) {
        state.update { it.copy(source = source) }
        when (source) {
            ViewState.BackgroundSource.None -> state.update { it.copy(background = CanvasBackground.NoSelection) }
            ViewState.BackgroundSource.ColorSampling -> Unit
            is ViewState.BackgroundSource.Imported -> emit(ViewState.BackgroundRequest.Imported(source.uri))
            is ViewState.BackgroundSource.Picture -> emit(ViewState.BackgroundRequest.Preset(source.item))
        }
    }

    private fun addSticker(item: ItemInfo) {
        viewModelScope.launch {
            when (val result = processor.downloadSticker(item.id)) {
                is Result2.Success -> emit(ViewState.Event.Added(ViewState.Element.Sticker(result.data)))
                is Result2.Failure -> emit(ViewState.Event.Failed(result.exception))
            }
        }
    }

    private fun save(output: suspend () -> DataLoader.TakeResult?) {
        if (state.value.isSaving) return
        state.update { it.copy(isSaving = true) }
        viewModelScope.launch {
            bitmapExportJob(this) { checkNotNull(output()).let { it.bitmap to it.stickerContents } }
        }
    }

    private fun unlocked(category: IdentifiedListItem) =
        if (category.id in unlockedBackgroundCategories) category.copy(productInfo = ProductInfo.empty()) else category

    private fun unlocked(item: GridItem) =
        if (item.id in unlockedBackgrounds) item.copy(productInfo = ProductInfo.empty()) else item

    private fun unlocked(category: BackgroundCategoryEntity) =
        if (category.id in unlockedStickerCategories) category.copy(product = ProductInfo.empty()) else category

    private fun unlocked(item: ItemInfo) =
        if (item.id in unlockedStickers) item.copy(productInfo = ProductInfo.empty()) else item
}
