package unnamed

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The cut-out camera's sticker sheet: the works laid on a canvas, with a background (a colour or
 * an image of the server's categories, a picked colour or an imported picture), the server's
 * stickers or imported pictures on top, and the canvas ratio; saving renders the sheet into a
 * picture. Locked categories and items open with a reward ad or the pro page.
 */
class SegmentationStickerViewModel(
    private val processor: ImageProcessor,
    private val users: UriProcessor,
) : ViewModel() {

    sealed interface Action {
        /** Runs a step of the screen (the colour sampler's stop) on the view model's side. */
        data class Launch(val block: () -> Unit) : Action
        data class SelectTab(val tab: UiState.Tab) : Action
        data class SelectBackgroundCategory(val category: IdentifiedListItem) : Action
        /** The background category row has scrolled to the pending category. */
        data object ClearBackground : Action
        data class SetBackground(val source: UiState.BackgroundSource) : Action
        data class UnlockBackgroundCategory(val category: IdentifiedListItem) : Action
        data class UnlockBackground(val item: GridItem) : Action
        data class PickColor(val color: Color) : Action
        data object FinishColorSampling : Action
        data class SelectCategory(val category: UiState.TabItem) : Action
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
        data class EventConsumed(val event: UiState.Event) : Action
    }

    data class UiState(
        val selectedTab: Tab = Tab.Background,
        val features: CoroutineScope3? = null,
        val backgroundCategories: List<IdentifiedListItem> = emptyList(),
        val selectedBackgroundCategory: IdentifiedListItem? = null,
        /** The background category the row still has to scroll to. */
        val selectedBackgroundId: Long? = null,
        val backgrounds: List<GridItem> = emptyList(),
        val background: BackgroundSource = BackgroundSource.None,
        /** What the canvas shows under the stickers. */
        val content: CanvasBackground = CanvasBackground.NoSelection,
        val eyedropperColor: Color = Color.Transparent,
        val stickerCategories: List<BackgroundCategoryEntity> = emptyList(),
        val selectedStickerCategory: TabItem? = null,
        /** The sticker category the row still has to scroll to. */
        val pendingStickerCategory: TabItem? = null,
        val stickers: List<ItemInfo> = emptyList(),
        /** The canvas ratio, width over height. */
        val selection: Float = 0.75f,
        val isSaving: Boolean = false,
        val events: List<Event> = emptyList(),
    ) {
        enum class Tab { Background, Sticker, AspectRatio }

        sealed interface BackgroundSource {
            data object None : BackgroundSource
            data class Picture(val item: GridItem) : BackgroundSource
            data object ColorSampling : BackgroundSource
            data class Imported(val uri: Uri) : BackgroundSource
        }

        sealed interface Event {
            /** A sticker for the canvas. */
            data class LoaderEvent(val value: Content) : Event
            /** The saved sheet. */
            data class ImportEvent(val value: Uri?) : Event
            data class HostEvent(val value: Throwable) : Event
        }

        sealed interface Content {
            data class Detail(val detail: CameraSticker) : Content
            data class Uri(val uri: android.net.Uri) : Content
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

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()
    val viewState: StateFlow<UiState> get() = uiState

    private val unlockedBackgroundCategories = mutableSetOf<Long>()
    private val unlockedBackgrounds = mutableSetOf<Long>()
    private val unlockedStickerCategories = mutableSetOf<Long>()
    private val unlockedStickers = mutableSetOf<Long>()
    private var started = false
    private var backgroundsJob: Job? = null
    private var stickersJob: Job? = null

    fun initialize() {
        // The screen calls this each time it enters composition; the lists are loaded once.
        if (started) return
        started = true
        viewModelScope.launch {
            users.getUserLiveData().asFlow().collect { user -> _uiState.update { it.copy(features = user) } }
        }
        val backgroundCategories = processor.decode(viewModelScope)
        viewModelScope.launch {
            backgroundCategories.flow.collect { list ->
                val categories = list.filterIsInstance<IdentifiedListItem>().map(::unlocked)
                _uiState.update { it.copy(backgroundCategories = categories) }
                if (_uiState.value.selectedBackgroundCategory == null && categories.isNotEmpty()) {
                    selectBackgroundCategory(categories.first())
                }
            }
        }
        backgroundCategories.loadMore()
        val stickerCategories = processor.process(viewModelScope)
        viewModelScope.launch {
            stickerCategories.flow.collect { list ->
                val categories = list.filterIsInstance<BackgroundCategoryEntity>().map(::unlocked)
                _uiState.update { it.copy(stickerCategories = categories) }
                if (_uiState.value.selectedStickerCategory == null && categories.isNotEmpty()) {
                    selectStickerCategory(UiState.TabItem.Selected(categories.first().id))
                }
            }
        }
        stickerCategories.loadMore()
    }

    fun onAction(action: Action) {
        when (action) {
            is Action.Launch -> action.block()
            is Action.SelectTab -> _uiState.update { it.copy(selectedTab = action.tab) }
            is Action.SelectBackgroundCategory -> selectBackgroundCategory(action.category)
            Action.ClearBackground -> _uiState.update { it.copy(selectedBackgroundId = null) }
            is Action.SetBackground -> setBackground(action.source)
            is Action.UnlockBackgroundCategory -> {
                unlockedBackgroundCategories += action.category.id
                _uiState.update { state ->
                    state.copy(
                        backgroundCategories = state.backgroundCategories.map(::unlocked),
                        selectedBackgroundCategory = state.selectedBackgroundCategory?.let(::unlocked),
                    )
                }
            }
            is Action.UnlockBackground -> {
                unlockedBackgrounds += action.item.id
                _uiState.update { it.copy(backgrounds = it.backgrounds.map(::unlocked)) }
                setBackground(UiState.BackgroundSource.Picture(unlocked(action.item)))
            }
            is Action.PickColor -> _uiState.update {
                it.copy(eyedropperColor = action.color, content = CanvasBackground.ColorSelection(action.color.toArgbInt()))
            }
            Action.FinishColorSampling -> Unit
            is Action.SelectCategory -> selectStickerCategory(action.category)
            Action.DismissBackground -> _uiState.update { it.copy(pendingStickerCategory = null) }
            is Action.UnlockSticker -> {
                unlockedStickerCategories += action.category.id
                _uiState.update { state ->
                    state.copy(
                        stickerCategories = state.stickerCategories.map(::unlocked),
                    )
                }
            }
            is Action.UnlockStickerItem -> {
                unlockedStickers += action.item.id
                _uiState.update { it.copy(stickers = it.stickers.map(::unlocked)) }
                addSticker(action.item)
            }
            is Action.SelectSticker -> addSticker(action.item)
            is Action.SetValue -> _uiState.update { it.copy(selection = action.ratio) }
            is Action.Picked -> _uiState.update {
                it.copy(background = UiState.BackgroundSource.Imported(action.uri), content = CanvasBackground.UriImage(action.uri))
            }
            is Action.PickedUri -> emit(UiState.Event.LoaderEvent(UiState.Content.Uri(action.uri)))
            is Action.Save -> save(action.output)
            is Action.EventConsumed -> _uiState.update { it.copy(events = it.events - action.event) }
        }
    }

    fun send(action: Action) = onAction(action)

    fun dispatch(action: Action) = onAction(action)

    private fun emit(event: UiState.Event) {
        _uiState.update { it.copy(events = it.events + event) }
    }

    private fun selectBackgroundCategory(category: IdentifiedListItem) {
        _uiState.update { it.copy(selectedBackgroundCategory = category, selectedBackgroundId = category.id, backgrounds = emptyList()) }
        backgroundsJob?.cancel()
        val items = processor.decodeFaces(viewModelScope, category)
        backgroundsJob = viewModelScope.launch {
            items.flow.collect { list ->
                _uiState.update { it.copy(backgrounds = list.filterIsInstance<GridItem>().map(::unlocked)) }
            }
        }
        items.loadMore()
        viewModelScope.launch { processor.applyEdit(category) }
    }

    private fun selectStickerCategory(category: UiState.TabItem) {
        _uiState.update { it.copy(selectedStickerCategory = category, pendingStickerCategory = category, stickers = emptyList()) }
        stickersJob?.cancel()
        // The user's own category lists no stickers: it offers the import.
        if (category !is UiState.TabItem.Selected) return
        val items = processor.decodeAt(viewModelScope, category.id)
        stickersJob = viewModelScope.launch {
            items.flow.collect { list ->
                _uiState.update { it.copy(stickers = list.filterIsInstance<ItemInfo>().map(::unlocked)) }
            }
        }
        items.loadMore()
    }

    private fun setBackground(source: UiState.BackgroundSource) {
        _uiState.update { it.copy(background = source) }
        when (source) {
            UiState.BackgroundSource.None -> _uiState.update { it.copy(content = CanvasBackground.NoSelection) }
            UiState.BackgroundSource.ColorSampling -> Unit
            is UiState.BackgroundSource.Imported -> _uiState.update { it.copy(content = CanvasBackground.UriImage(source.uri)) }
            is UiState.BackgroundSource.Picture -> viewModelScope.launch {
                when (val result = processor.mapError(source.item)) {
                    // A later pick wins: the result only applies while its item is still chosen.
                    is LoadResult.Success -> _uiState.update {
                        if (it.background == source) it.copy(content = result.data) else it
                    }
                    is LoadResult.Failure -> emit(UiState.Event.HostEvent(result.error))
                }
            }
        }
    }

    private fun addSticker(item: ItemInfo) {
        viewModelScope.launch {
            when (val result = processor.downloadSticker(item.id)) {
                is LoadResult.Success -> emit(UiState.Event.LoaderEvent(UiState.Content.Detail(result.data)))
                is LoadResult.Failure -> emit(UiState.Event.HostEvent(result.error))
            }
        }
    }

    private fun save(output: suspend () -> DataLoader.TakeResult?) {
        if (_uiState.value.isSaving) return
        _uiState.update { it.copy(isSaving = true) }
        viewModelScope.launch {
            val bitmap: Bitmap? = try {
                output()?.bitmap
            } catch (e: Exception) {
                ensureActive()
                _uiState.update { it.copy(isSaving = false, events = it.events + UiState.Event.HostEvent(e)) }
                return@launch
            }
            if (bitmap == null) {
                _uiState.update { it.copy(isSaving = false) }
                return@launch
            }
            val event = when (val result = processor.save(bitmap)) {
                is LoadResult.Success -> UiState.Event.ImportEvent(result.data)
                is LoadResult.Failure -> UiState.Event.HostEvent(result.error)
            }
            _uiState.update { it.copy(isSaving = false, events = it.events + event) }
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

    private fun Color.toArgbInt(): Int = android.graphics.Color.argb(alpha, red, green, blue)
}
