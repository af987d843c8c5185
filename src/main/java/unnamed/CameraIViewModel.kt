/*
 * Holds the camera screen's state as one immutable Screen value in a MutableStateFlow. All changes
 * go through onAction, whose reference is stored in the state, so the UI sends every action back
 * through it. startSession must run first. It applies the start URI's query parameters, opens the
 * category window, which in turn opens the item window of the chosen category, observes the user
 * and loads a promotion. Selecting a palette goes through applyItem, which fetches the palette and
 * its config in a cancellable job. Slider and filter edits change paletteConfig and are written
 * back by refreshPalette when autoApply is set. One-shot UI signals are queued in events and
 * removed by ConsumeEvent.
 */
package unnamed

import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CameraIViewModel(
    private val sessionRepository: UriProcessor,
    private val paletteRepository: EventDao,
    private val promotionRepository: CachedRepository
) : ViewModel() {

    /**
     * Each change is a copy made inside state.update, so any field not named in copy keeps its
     * previous value.
     */
    data class Screen(
        val user: CoroutineScope3? = null,
        val onAction: (Action) -> Unit,
        val page: Int = 0,
        val palettes: Palettes = Palettes(),
        val palette: FilterInfo? = null,
        val paletteConfig: ListItemCallback = ListItemCallback(),
        val showPaletteSlider: Boolean = false,
        val showWhiteBalance: Boolean = false,
        val promotion: PromotionPopup? = null,
        val events: List<ScreenEvent> = emptyList()
    ) {
        /**
         * Null when nothing is applied, or when the applied id is not in the loaded items, for
         * example right after a category switch empties them.
         */
        val selectedItem: CameraPaletteEntity?
            get() = palette?.let { selected ->
                palettes.items.find { it.id == selected.id }
            }

        /**
         * Queued in events until the UI sends ConsumeEvent; List minus removes only the first
         * equal element, so two equal queued events need two ConsumeEvent actions.
         */
        sealed interface ScreenEvent {
            data class DeepLink(val link: Uri) : ScreenEvent
            data object LockedWhiteBalanceCoolLight : ScreenEvent
            data class WebPage(val link: String, val internal: Boolean) : ScreenEvent
        }

        /**
         * The loadMore callbacks are replaced with those of each newly opened window. The scrollTo
         * ids are one-shot requests that the UI clears with CategoryScrolled and ItemScrolled.
         */
        data class Palettes(
            val categories: List<ListEntry> = emptyList(),
            val loadMoreCategories: () -> Unit = {},
            val selectedCategoryId: Long? = null,
            val scrollToCategoryId: Long? = null,
            val items: List<CameraPaletteEntity> = emptyList(),
            val loadMoreItems: () -> Unit = {},
            val scrollToItemId: Long? = null,
            val lockedItem: CameraPaletteEntity? = null,
            val selectedItemNotification: String? = null
        ) {
            // Null when no category is selected or the selected id is not among the loaded
            // categories.
            val selectedCategory: ListEntry?
                get() = categories.find { it.id == selectedCategoryId }
        }

    }

    sealed interface Action {

        data class ConsumeEvent(val event: Screen.ScreenEvent) : Action

        sealed interface Navigation : Action {
            data class ChangePage(val page: Int) : Navigation
            data object Close : Navigation
            data object NavigateUp : Navigation
        }

        // The camera composables' panel handlers (unnamed/CameraComposables.kt): a panel index is a page.
        sealed interface Panel : Action {
            data class Open(val page: Int) : Panel
            data object Close : Panel
            data class ClickPage(val page: Int) : Panel
        }

        // The palette slider shown or hidden, and the selected locked palette unlocked.
        sealed interface Feature : Action {
            data class SetEnabled(val enabled: Boolean) : Feature
            data object Unlock : Feature
        }

        sealed interface Secondary : Action {
            data object Trigger : Secondary
        }

        sealed interface Promotion : Action {
            data object Click : Promotion
            data object Dismiss : Promotion
            data object View : Promotion
            data object Timeout : Promotion
        }

        sealed interface Palette : Action {
            /**
             * Stored into paletteConfig as given; no range check is made here.
             */
            data class UpdatePalette(val horizontal: Float, val vertical: Float) : Palette
            data class UpdateFilter(val intensity: Float) : Palette
            data object Reset : Palette
        }

        sealed interface Item : Action {
            data class ClickCategory(val item: ListEntry) : Item
            data object CategoryScrolled : Item

            data class ClickItem(val item: CameraPaletteEntity) : Item
            /**
             * Acts only when the given item is locked: it selects the unlocked item whose list
             * index is closest to it.
             */
            data class SelectFirstFreeItem(val item: CameraPaletteEntity) : Item
            data object ItemScrolled : Item
            data object ConsumeLockedItem : Item

            data class UnlockItem(val item: CameraPaletteEntity) : Item
            /**
             * Relative move from the applied item, so +1 is next and -1 is previous, crossing into
             * the neighbouring category at either end.
             */
            data class OffsetItem(val offset: Int) : Item

            /** Back from the pro page for a locked palette: a user now pro gets it (the import). */
            data class PurchaseAndClickItem(val item: CameraPaletteEntity) : Item
        }

        sealed interface Filter : Action {
            data class Toggle(val show: Boolean) : Filter
            data object LockedCoolLight : Filter
        }
    }

    /**
     * Set by the first startSession, so any later call only updates autoApply.
     */
    private var sessionJob: Job? = null
    /**
     * Holds the collector of the item window opened by loadPalette. It is cancelled before each
     * new window, so only one category's items feed the state.
     */
    private var promotionJob: Job? = null

    /**
     * The in-flight palette fetch of applyItem; cancelling it keeps a slower earlier fetch from
     * overwriting a newer selection.
     */
    private var selectionJob: Job? = null

    /**
     * Collector of the category window; replaced on each loadPalettes call.
     */
    private var categoryJob: Job? = null

    /**
     * Passing ::onAction makes each Screen carry its own dispatcher; copies keep the same
     * reference.
     */
    private val state = MutableStateFlow(Screen(onAction = ::onAction))
    val screenState: StateFlow<Screen> = state.asStateFlow()
    /**
     * When false, config edits stay in the state and are not written by refreshPalette.
     */
    private var autoApply = true

    /**
     * autoApply is assigned before the guard, so a repeated call still changes it even though the
     * session starts only once.
     */
    fun startSession(uri: Uri?, autoApply: Boolean = true) {
        this.autoApply = autoApply
        if (sessionJob != null) return

        sessionJob = viewModelScope.launch {
            // Runs synchronously before the two loaders, so page and white-balance changes from
            // the URI are in the state before the user or promotion arrive.
            handleDeepLink(uri)

            // coroutineScope keeps the session job active until both children finish.
            coroutineScope {
                launch {
                    val data = sessionRepository.getUserLiveData()
                    val observer = Observer<CoroutineScope3?> { user ->
                        state.update {
                            it.copy(user = user)
                        }
                    }
                    // observeForever ignores lifecycles, so the observer is removed only by the
                    // closeable registered next, when the ViewModel is cleared.
                    data.observeForever(observer)
                    addCloseable { data.removeObserver(observer) }
                }

                launch {
                    // A null result leaves promotion unset, so no popup is shown.
                    promotionRepository.load(Unit)?.let { promotion ->
                        state.update {
                            it.copy(promotion = promotion)
                        }
                    }
                }

            }
        }
    }

    /**
     * Skips the update when the page is unchanged.
     */
    private fun setPage(page: Int) {
        if (page != state.value.page) {
            state.update {
                it.copy(page = page)
            }
        }
    }

    private fun onAction(action: Action) {
        when (action) {
            is Action.Navigation.ChangePage -> setPage(action.page)
            // Page 3 steps back to page 1; every other page, for example 5, returns to page 0.
            Action.Navigation.Close, Action.Navigation.NavigateUp, Action.Panel.Close -> setPage(if (state.value.page == 3) 1 else 0)
            is Action.Panel.Open -> setPage(action.page)
            is Action.Panel.ClickPage -> setPage(action.page)
            // Sent by sendTrigger, which nothing calls: no meaning found for it, so it changes nothing.
            Action.Secondary.Trigger -> Unit
            is Action.Feature.SetEnabled -> state.update { it.copy(showPaletteSlider = action.enabled) }
            // Goes through selectedItem, so nothing happens when the applied palette is not in the
            // loaded list.
            Action.Feature.Unlock -> state.value.selectedItem?.let { onAction(Action.Item.UnlockItem(it)) }

            is Action.ConsumeEvent -> state.update {
                // Removes the first element equal to the consumed event.
                it.copy(events = it.events - action.event)
            }

            is Action.Filter.Toggle -> state.update {
                it.copy(showWhiteBalance = action.show)
            }

            is Action.Filter.LockedCoolLight -> state.update {
                it.copy(events = it.events + Screen.ScreenEvent.LockedWhiteBalanceCoolLight)
            }

            is Action.Item.ClickCategory -> {
                // loadPalette ignores a click on the category that is already selected.
                loadPalette(action.item.id)
            }


            is Action.Item.ItemScrolled -> {
                state.update {
                    it.copy(
                        palettes = it.palettes.copy(scrollToItemId = null)
                    )
                }
            }

            is Action.Item.CategoryScrolled -> {
                state.update {
                    it.copy(
                        palettes = it.palettes.copy(scrollToCategoryId = null)
                    )
                }
            }

            Action.Item.ConsumeLockedItem -> {
                state.update {
                    it.copy(palettes = it.palettes.copy(lockedItem = null))
                }
            }

            is Action.Item.UnlockItem -> {
                viewModelScope.launch {
                    paletteRepository.getById(action.item.id)
                }
            }

            is Action.Promotion -> state.value.promotion?.let { promotion ->
                when (action) {

                    Action.Promotion.Click -> {
                        AnalyticsApi.LOGGER.logEventWithParams(
                            "home_banner_click",
                            mapOf(
                                "applemode_popupmsg" to promotion.id.toString()
                            )
                        )
                        // The popup is cleared before the redirect runs, so it does not reappear
                        // while the link is handled.
                        state.update {
                            it.copy(promotion = null)
                        }

                        viewModelScope.launch {
                            promotionRepository.prefetch(promotion.id)
                        }

                        // Internal and external links become WebPage events that differ only in
                        // the internal flag. A deep link goes through handleDeepLink, which also
                        // opens a new category window.
                        when (val promotionAction = promotion.redirection) {
                            is PromotionPopup.Redirection.InternalLink -> {
                                state.update {
                                    it.copy(events = it.events + Screen.ScreenEvent.WebPage(promotionAction.link, true))
                                }
                            }

                            is PromotionPopup.Redirection.ExternalLink -> {
                                state.update {
                                    it.copy(events = it.events + Screen.ScreenEvent.WebPage(promotionAction.link, false))
                                }
                            }

                            is PromotionPopup.Redirection.DeepLink -> handleDeepLink(promotionAction.link.toUri())
                            else -> Unit
                        }
                    }

                    // Both only hide the popup; unlike Click, they log nothing and start no
                    // prefetch.
                    Action.Promotion.Dismiss, Action.Promotion.Timeout -> state.update {
                        it.copy(promotion = null)
                    }

                    Action.Promotion.View -> viewModelScope.launch {
                        promotionRepository.refresh(promotion.id)
                    }
                }
            }

            is Action.Item.ClickItem -> applyItem(action.item)

            is Action.Item.SelectFirstFreeItem -> {
                // Trace: locked flags [no, yes, yes, no, no], locked item at index 2, so freeIndex
                // is [0, 3, 4] with distances 2, 1, 2, and index 3 is chosen. On a tie,
                // minByOrNull keeps the earlier index.
                if (action.item.productInfo.isLocked) {
                    val items = state.value.palettes.items
                    val lockedId = action.item.id
                    val freeIndex = items.indices
                        .filter { index ->
                            items[index].id != lockedId && !items[index].productInfo.isLocked
                        }
                    if (freeIndex.isNotEmpty()) {
                        val firstIndex = items.indexOfFirst { it.id == lockedId }
                        // If the locked item is not in the list, nothing is selected even when
                        // free items exist.
                        if (firstIndex == -1) return
                        freeIndex.minByOrNull { abs(it - firstIndex) }?.let { nearestIndex ->
                            val item = items[nearestIndex]
                            state.update {
                                it.copy(
                                    palettes = it.palettes.copy(scrollToItemId = item.id)
                                )
                            }
                            applyItem(item)
                        }
                    }
                }
            }

            is Action.Palette.Reset -> {
                // Restores the config of the palette as fetched, discarding slider edits; does
                // nothing when no palette is applied.
                val initial = state.value.palette ?: return
                state.update {
                    it.copy(paletteConfig = initial.config)
                }
                refreshPalette()
            }

            is Action.Palette.UpdatePalette -> {
                // Only horizontal and vertical change; intensity keeps its value.
                state.update {
                    it.copy(
                        paletteConfig = it.paletteConfig.copy(
                            horizontal = action.horizontal,
                            vertical = action.vertical
                        )
                    )
                }
                refreshPalette()
            }

            is Action.Palette.UpdateFilter -> {
                state.update {
                    it.copy(
                        paletteConfig = it.paletteConfig.copy(intensity = action.intensity)
                    )
                }
                refreshPalette()
            }

            is Action.Item.OffsetItem -> scrollItems(action.offset)

            // Camera-I import (s9-cami)
            is Action.Item.PurchaseAndClickItem -> if (state.value.user?.isActive == true) {
                applyItem(action.item.copy(productInfo = ProductInfo.empty()))
            }
        }
    }

    /**
     * Reads the state after the caller's update, so it sends the config just written. Each call
     * launches its own write and none is cancelled.
     */
    private fun refreshPalette() {
        if (autoApply) {
            val currentState = state.value
            val palette = currentState.palette
            if (palette != null) {
                viewModelScope.launch {
                    paletteRepository.updateStatus(palette.id, currentState.paletteConfig)
                }
            }
        }
    }

    private fun handleDeepLink(uri: Uri?) {
        // Moves to page 1 only when the id parses as a Long: "12" gives page 1 and id 12, while
        // "abc" gives null and leaves the page unchanged.
        val initialCategoryId = uri?.getQueryParameter("paletteFilterCategoryId")?.toLongOrNull()?.let {
            setPage(1)
            it
        }

        // Read before loadPalettes. It is true only when a category was already selected, as with
        // a promotion deep link. At session start it is false, and the ids reach the category
        // collector through loadPalettes instead.
        val hasInitialPalette = state.value.palettes.selectedCategoryId != null
        val initialFilterId = uri?.getQueryParameter("paletteFilterId")?.toLongOrNull()
        loadPalettes(initialCategoryId, initialFilterId)
        if (hasInitialPalette && initialCategoryId != null) {
            loadPalette(initialCategoryId, deepLinkItemId = initialFilterId)
        }

        if (hasInitialPalette && uri != null) {
            // Needs both an id and a URL. The palette is then applied straight away, with an empty
            // preview and category -1 when no category id was given.
            uri.getQueryParameter("paletteFilterId")?.toLongOrNull()?.let { paletteId ->
                uri.getQueryParameter("paletteFilterUrl")?.let { downloadUrl ->
                    applyItem(
                        CameraPaletteEntity(
                            id = paletteId,
                            categoryId = initialCategoryId ?: -1,
                            name = uri.getQueryParameter("labelSubTitle") ?: "",
                            preview = "",
                            url = downloadUrl,
                            productInfo = ProductInfo.empty()
                        )
                    )
                }
            }
        }

        if (uri != null) {
            val initialCategoryType = uri.getQueryParameter("categoryType")
            // The white-balance type opens the white-balance view, while any type starting with
            // shootingSkinColorWith moves to page 5. Both queue the URI as a DeepLink event.
            if (initialCategoryType == "shootingInWbWithApplemode") {
                state.update {
                    it.copy(
                        showWhiteBalance = true,
                        events = it.events + Screen.ScreenEvent.DeepLink(uri)
                    )
                }
            } else if (initialCategoryType?.startsWith("shootingSkinColorWith") == true) {
                onAction(Action.Navigation.ChangePage(5))
                state.update {
                    it.copy(events = it.events + Screen.ScreenEvent.DeepLink(uri))
                }
            }
        }
    }

    private fun applyItem(item: CameraPaletteEntity) {
        // Re-selecting the applied palette returns here, before the lock check, and refetches
        // nothing.
        if (item.id == state.value.palette?.id) return
        // A locked item is never applied. It is exposed as lockedItem until the UI sends
        // ConsumeLockedItem.
        if (item.productInfo.isLocked) {
            state.update {
                it.copy(palettes = it.palettes.copy(lockedItem = item))
            }
            return
        }
        // The scroll is requested before the fetch, so the list moves even if the fetch fails.
        state.update {
            it.copy(
                palettes = it.palettes.copy(scrollToItemId = item.id)
            )
        }

        // With category "A" and item "B" this gives "A·B"; without a selected category it gives
        // just "B". It is evaluated inside update, from the latest palettes.
        fun notificationOf(palettes: Screen.Palettes): String {
            return buildString {
                palettes.selectedCategory?.let {
                    append(it.name)
                    append("·")
                }
                append(item.name)
            }
        }

        selectionJob?.cancel()
        selectionJob = viewModelScope.launch {
            val filter = paletteRepository.getRange(item.id, item.categoryId, item.url)
            // Any other outcome leaves the previous palette and config in place.
            if (filter is Outcome.Success) {
                val selection = filter.value

                // The config returned by paletteRepository.delete(item.id) is used when it is not
                // null; otherwise the fetched palette's own config applies.
                state.update {
                    it.copy(
                        palettes = it.palettes.copy(selectedItemNotification = notificationOf(it.palettes)),
                        palette = selection,
                        paletteConfig = paletteRepository.delete(item.id) ?: selection.config,
                        // Hidden while the first item of the first category is selected
                        showPaletteSlider = with(it.palettes) {
                            // When the selected category is first (index 0) or not found (-1), the
                            // slider shows only if the item's index is above 0, so the first item
                            // or an item missing from the list hides it. Any other category always
                            // shows it.
                            if (categories.indexOfFirst { category -> category.id == selectedCategoryId }.let { index -> index <= 0 }) {
                                items.indexOfFirst { entry -> entry.id == item.id }.let { index -> index > 0 }
                            } else true
                        }
                    )
                }
            }
        }
    }

    /**
     * Does nothing when categoryId is already selected, so a second click on the same category
     * keeps its window.
     */
    private fun loadPalette(categoryId: Long, applyFirst: Boolean = false, deepLinkItemId: Long? = null, lastFirst: Boolean = false) {
        if (state.value.palettes.selectedCategoryId == null || categoryId != state.value.palettes.selectedCategoryId) {
            // The window is opened before the update so that its loadMore can be stored with the
            // category.
            val itemsFlow = paletteRepository.loadWindow(viewModelScope, categoryId)
            state.update {
                it.copy(
                    palettes = it.palettes.copy(
                        selectedCategoryId = categoryId,
                        scrollToCategoryId = categoryId,
                        items = emptyList(),
                        loadMoreItems = itemsFlow.loadMore
                    )
                )
            }
            promotionJob?.cancel()
            promotionJob = viewModelScope.launch {
                // A local copy, so applyFirst forces a selection only on the first non-empty
                // emission of this window.
                var pendingFirst = applyFirst
                itemsFlow.flow.collectLatest { items ->
                    state.update {
                        it.copy(
                            palettes = it.palettes.copy(items = items)
                        )
                    }

                    // This runs on every emission. It auto-applies only when nothing is selected
                    // yet or on the first non-empty emission when applyFirst is set. A deep-link
                    // item that is not in the list falls back to the last or first item.
                    if (items.isNotEmpty() && (state.value.palette == null || pendingFirst)) {
                        // When deepLinkItemId is not in the list, the fallback is the last item if
                        // lastFirst is set, otherwise the first.
                        pendingFirst = false
                        ((if (deepLinkItemId != null) {
                            items.find { it.id == deepLinkItemId }
                        } else null) ?: (if (lastFirst) items.last() else items.first())).let {
                            applyItem(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Each call opens a new category window and cancels the previous collector.
     */
    private fun loadPalettes(initialCategoryId: Long?, deepLinkItemId: Long?) {
        val categoryFlow = paletteRepository.loadLatest(viewModelScope)
        state.update {
            it.copy(
                palettes = it.palettes.copy(loadMoreCategories = categoryFlow.loadMore)
            )
        }

        categoryJob?.cancel()
        categoryJob = viewModelScope.launch {
            categoryFlow.flow.collectLatest { categories ->
                state.update {
                    it.copy(palettes = it.palettes.copy(categories = categories))
                }

                // Chooses a category only while none is selected. A missing initialCategoryId
                // falls back to the first category.
                if (state.value.palettes.selectedCategoryId == null && categories.isNotEmpty()) {
                    ((if (initialCategoryId != null) categories.find { it.id == initialCategoryId } else null) ?: categories.first()).let { category ->
                        loadPalette(category.id, deepLinkItemId = deepLinkItemId)
                    }
                }
            }
        }
    }

    /**
     * Needs an applied palette. If it is not in the current items, the first item is applied
     * instead of moving.
     */
    private fun scrollItems(offset: Int) {
        val selectedItem = this.state.value.palette ?: return

        with(state.value.palettes) {
            val index = items.indexOfFirst { it.id == selectedItem.id }
            if (index == -1) {
                if (items.isNotEmpty()) {
                    applyItem(items.first())
                }

                return
            }

            // Trace: with 5 items at index 4 and offset +1, nextIndex 5 exceeds lastIndex 4, so
            // the next category opens at its first item. At index 0 with offset -1, the previous
            // category opens at its last item.
            val nextIndex: Int = index + offset

            if (nextIndex in items.indices) {
                items[nextIndex].let {
                    applyItem(it)
                }
            } else {
                val categoryIndex = categories.indexOfFirst { it.id == selectedCategoryId }
                // Without the selected category in the list there is no neighbour to move to.
                if (categoryIndex == -1) return

                val targetCategory: ListEntry
                val lastFirst: Boolean
                if (nextIndex > items.lastIndex) {
                    lastFirst = false
                    // At the last category, or the first when moving back, getOrNull gives null
                    // and the move stops without wrapping.
                    targetCategory = categories.getOrNull(categoryIndex + 1) ?: return
                } else {
                    lastFirst = true
                    targetCategory = categories.getOrNull(categoryIndex - 1) ?: return
                }

                targetCategory.let {
                    // applyFirst is true because a palette is already applied; without it the new
                    // collector would not select anything.
                    loadPalette(it.id, true, lastFirst = lastFirst)
                }
            }
        }
    }

}
