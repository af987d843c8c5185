/*
 * Builds the sticker panel of a background editor: a header list of categories and a paged grid of
 * stickers for whichever category is selected. The selected category id lives in
 * stickerListViewModel; each change of it arrives through pagedSearch, which rebuilds the grid's
 * adapter and listeners. Two sentinel ids, Long.MIN_VALUE and Long.MIN_VALUE + 1, pick two special
 * lists beside the real categories; the second one holds the user's own images and has delete and
 * pick modes. Sticker taps and picked images end up in editorViewModel, which is shared with the
 * activity, and picking an image runs two launchers in turn: pick first, then segmentation.
 */
package com.solvavan.riza.app.background.sticker2

import com.solvavan.riza.R

import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.edit
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject

import com.solvavan.riza.app.background.BackgroundActivity

import unnamed.BackgroundSetting
import unnamed.BackgroundStickerCategoryEntity as BackgroundStickerCategory
import unnamed.BackgroundStickerEntity
import com.solvavan.riza.presentation.background.BackgroundViewModel
import unnamed.BannerViewModel
import unnamed.CameraConfig
import unnamed.CategoryAdapter
import unnamed.ConcatAdapterHelper
import unnamed.DialogHelper
import unnamed.EmptyItem
import unnamed.EnableDefaultsItem
import unnamed.ErrorMessage
import unnamed.HistoryViewModel
import unnamed.ImageSource
import unnamed.PaginationEntity
import unnamed.RecyclerSetup
import unnamed.Result2
import unnamed.StickerBinding
import unnamed.Toast2
import unnamed.toMessage
import unnamed.setAppContent

class Sticker2Fragment : Hilt_Sticker2Fragment() {
    @Inject lateinit var preferences: SharedPreferences
    @Inject lateinit var intentFactory: CameraConfig
    @Inject lateinit var dialogHelper: DialogHelper

    private val stickerListViewModel : HistoryViewModel by viewModels()
    private val backgroundViewModel : BannerViewModel by activityViewModels()
    private val editorViewModel : BackgroundViewModel by activityViewModels()

    // Picks an image of the user's own; the result is passed on to proPickLauncher
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onImagePicked(it)
    }

    /**
     * Receives the segmentation result that onImagePicked started; a "got_pro" extra or a returned
     * Uri is handled in onProPickResult.
     */
    private val proPickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onProPickResult(it)
    }

    private fun onImagePicked(result: ActivityResult) {
        // Needs both RESULT_OK and a returned Uri; a cancelled or empty pick does nothing and
        // never starts the second activity.
        if (result.resultCode == android.app.Activity.RESULT_OK && result.data?.data != null) {
            proPickLauncher.launch(
                intentFactory.createSegmentationIntent(requireContext(), requireNotNull(result.data?.data), "picedit")
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context
        val binding = StickerBinding.bind(view)

        // Ties the composition to the view tree's lifecycle, so the Compose content is disposed
        // with the fragment's view and not with the fragment.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeView.setAppContent {
            // Keyed on Unit, so the effect is not restarted on recomposition; onResume and onPause
            // on backgroundViewModel stay paired with the lifecycle's resume and pause.
            LifecycleResumeEffect(Unit) {
                backgroundViewModel.onResume()
                onPauseOrDispose {
                    backgroundViewModel.onPause()
                }
            }
            StickerPanel(backgroundViewModel.panelState().observeAsState().value, Modifier.fillMaxSize())
        }

        binding.pickButton.setOnClickListener {
            onPickButtonClick()
        }
        // The search bar opens the sticker search over the editor.
        binding.composeView.setOnClickListener {
            (requireActivity() as BackgroundActivity).openStickerSearch()
        }

        // The header adapter is concatenated ahead of the paged categories, so category adapter
        // positions differ from positions in headerRecycler.
        val headerItem = HistoryCategoryAdapter(
            onItemClick = { onHeaderItemClick(binding) },
            onNoneItemClick = { onNoneItemClick(binding) })
        val categoryAdapter = CategoryAdapter(stickerListViewModel.paginator.loadMore) { item, position ->
            onCategoryItemClick(binding, item, position)
        }
        RecyclerSetup.configure(binding.headerRecycler)
        ConcatAdapterHelper.INSTANCE.attachPagination(
            viewLifecycleOwner, binding.headerRecycler, listOf(headerItem), categoryAdapter, emptyList(),
            stickerListViewModel.paginator, null, null, null, R.layout.loadStateItem
        )

        // Picks a first category once, when data arrives and no query id has been set yet. If the
        // activity-scoped last id is a real category, that id is used, or the last category when
        // it is no longer in the list; if it is one of the two sentinels, the sentinel is used as
        // it is. Example: last id 42 with categories [7, 9] gives 9.
        stickerListViewModel.paginator.register(viewLifecycleOwner, { categories ->
            val queryId = stickerListViewModel.queryId.value
            if (queryId == null && categories.isNotEmpty()) {
                val recycledQueryId = editorViewModel.lastCategoryId()
                stickerListViewModel.setQueryId(
                    if (recycledQueryId != Long.MIN_VALUE && recycledQueryId != -9223372036854775807L) {
                        categories.firstOrNull { it.id == editorViewModel.lastCategoryId() }?.id
                            ?: categories.last().id
                    } else {
                        recycledQueryId
                    }
                )
            }
        })
        stickerListViewModel.historyResults.observe(viewLifecycleOwner) { category ->
            val categoryId = category?.id ?: -1L
            // Sentinel ids highlight the header row and clear the category selection; any other id
            // does the reverse. A null category maps to -1, which clears the header and selects
            // nothing among the categories.
            if (categoryId == -9223372036854775807L || categoryId == Long.MIN_VALUE) {
                headerItem.setSelectedId(categoryId)
                categoryAdapter.setSelectedId(-1L)
            } else {
                headerItem.setSelectedId(-1L)
                categoryAdapter.setSelectedId(categoryId)
            }
        }

        binding.recycler.itemAnimator = null
        val layoutManager = binding.recycler.layoutManager as GridLayoutManager
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // With a grid of five spans, a fullSpanItem row fills the width only while the
            // StickerAdapter has no items. Once stickers exist, every cell takes one span.
            override fun getSpanSize(position: Int): Int {
                // Items of this view type take the whole row while the sticker list is empty
                return if (binding.recycler.adapter?.getItemViewType(position) == R.layout.fullSpanItem &&
                    (RecyclerSetup.findAdapter<StickerAdapter>(binding.recycler)?.itemCount ?: 0) == 0) {
                    5
                } else {
                    1
                }
            }
        }

        var paginationListener: PaginationEntity.Registration? = null
        var dataListener: PaginationEntity.Registration? = null
        var touchListener: RecyclerView.OnItemTouchListener? = null

        // Every emission first removes the previous pagination, data and touch listeners. Without
        // this they would pile up on the shared recycler each time the category changes.
        stickerListViewModel.pagedSearch.observe(viewLifecycleOwner) { (pagination, category) ->
            paginationListener?.unregister()
            paginationListener = null
            dataListener?.unregister()
            dataListener = null
            touchListener?.let { binding.recycler.removeOnItemTouchListener(it) }
            touchListener = null

            when (category.id) {
                Long.MIN_VALUE -> {
                    // The MIN_VALUE list previews stickers through previewSticker and shows
                    // emptyView only while its current data is empty.
                    paginationListener = ConcatAdapterHelper.INSTANCE.attachPagination(
                        viewLifecycleOwner, binding.recycler, emptyList(),
                        StickerAdapter(pagination.loadMore, category, ::previewSticker), emptyList(),
                        pagination, null, null, null, R.layout.loadStateItem
                    )
                    dataListener = pagination.register(viewLifecycleOwner, {
                        binding.emptyView.visibility =
                            if (it.isEmpty()) View.VISIBLE
                            else View.GONE
                    })
                }

                -9223372036854775807L -> {
                    // The MIN_VALUE + 1 list gets select mode, delete toggling through
                    // toggleDeleteHint, removal through removeItem, and an EmptyItem in front that
                    // starts the image picker.
                    binding.emptyView.visibility = View.GONE
                    val stickerAdapter = StickerAdapter(
                        pagination.loadMore,
                        category,
                        ::previewStickerOnTouch,
                        this::toggleDeleteHint,
                        stickerListViewModel::removeItem
                    )
                    val emptyItem = EmptyItem {
                        // Leaves delete mode before the picker opens, so the grid returns in its
                        // normal state.
                        stickerAdapter.saveMode = false
                        pickImageLauncher.launch(intentFactory.createPickIntent(context, false))
                    }
                    stickerAdapter.selectMode = true
                    // 是否显示第一次提示
                    stickerAdapter.showFirstBadge = preferences.getBoolean("show_sticker2_delete_hint", true)

                    paginationListener = ConcatAdapterHelper.INSTANCE.attachPagination(
                        viewLifecycleOwner, binding.recycler, listOf(emptyItem), stickerAdapter, emptyList(),
                        pagination, {
                            // Runs on each data update: the EmptyItem follows whether the list is
                            // empty, and while the badge is still shown every sticker row is
                            // rebound with the badge payload only.
                            emptyItem.update(it.isEmpty())
                            if (stickerAdapter.showFirstBadge) {
                                stickerAdapter.notifyItemRangeChanged(0, stickerAdapter.itemCount, StickerAdapter.BadgeRefreshPayload)
                            }
                        }, null, null, R.layout.loadStateItem
                    )

                    // A touch on empty space in the grid turns delete mode off and consumes the
                    // gesture; touches on an item pass on as usual.
                    touchListener = object : RecyclerView.SimpleOnItemTouchListener() {
                        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                            if (rv.findChildViewUnder(e.x, e.y) == null) {
                                stickerAdapter.saveMode = false
                                return true
                            }
                            return super.onInterceptTouchEvent(rv, e)
                        }
                    }
                    binding.recycler.addOnItemTouchListener(touchListener!!)
                }

                else -> {
                    binding.emptyView.visibility = View.GONE
                    paginationListener = ConcatAdapterHelper.INSTANCE.attachPagination(
                        viewLifecycleOwner, binding.recycler,
                        buildList {
                            // The EnableDefaultsItem row is added only when the category's
                            // position in the category adapter is zero or below.
                            if (categoryAdapter.positionOf(category.id) <= 0) {
                                add(EnableDefaultsItem { onEnableDefaultItems() })
                            }
                        },
                        StickerAdapter(pagination.loadMore, category, { adapter, sticker -> handleItemClick(category, adapter, sticker) }), emptyList(),
                        pagination, null, null, null, R.layout.loadStateItem
                    )
                }
            }
        }

        // Null results are ignored. A success clears the grid's selection and then replaces the
        // editor's selected sticker; a failure shows a long toast. Either way the result is
        // cleared afterwards, so the same result is not handled again.
        val observerToUpdate = Observer<Result2<BackgroundViewModel.PickedSticker>?> {
            if (it == null) return@Observer
            when (it) {
                is Result2.Success -> {
                    // Clear the selection of the sticker list before the picked sticker is set
                    RecyclerSetup.findAdapter<StickerAdapter>(binding.recycler)?.selectedId = -1L

                    editorViewModel.clearSelectedSticker()
                    editorViewModel.setSelectedSticker(it.data.sticker)
                }

                is Result2.Failure -> {
                    Toast2.create(context, ErrorMessage.of(it.exception.toMessage(context)), Toast.LENGTH_LONG).show()
                }
            }
            editorViewModel.clearPickedStickerResult()
        }
        // The picked-sticker observer is attached only while page 0 is current and removed on any
        // other page. Coming back to page 0 while the MIN_VALUE list is selected also clears the
        // query.
        editorViewModel.currentPage().observe(viewLifecycleOwner) {
            if (it == 0) {
                editorViewModel.pickedStickerResult().observe(viewLifecycleOwner, observerToUpdate)
                if (stickerListViewModel.queryId.value == Long.MIN_VALUE) {
                    stickerListViewModel.clearQuery()
                }
            } else {
                editorViewModel.pickedStickerResult().removeObserver(observerToUpdate)
            }
        }
    }

    /**
     * Scrolling the header is posted to the recycler's queue, so it runs after the selection
     * change has reached the list; the grid goes back to its top at once.
     */
    private fun onHeaderItemClick(binding: StickerBinding) {
        stickerListViewModel.setQueryId(Long.MIN_VALUE)
        binding.headerRecycler.post { binding.headerRecycler.scrollToPosition(0) }
        binding.recycler.scrollToPosition(0)
    }

    private fun onNoneItemClick(binding: StickerBinding) {
        stickerListViewModel.setQueryId(-9223372036854775807L)
        binding.headerRecycler.post { binding.headerRecycler.scrollToPosition(0) }
        binding.recycler.scrollToPosition(0)
    }

    private fun onCategoryItemClick(binding: StickerBinding, item: BackgroundStickerCategory, position: Int) {
        stickerListViewModel.setQueryId(item.id)
        // The tapped position counts only category items, so it is converted to a position in the
        // concatenated header adapter before scrolling.
        binding.headerRecycler.post { binding.headerRecycler.scrollToPosition(ConcatAdapterHelper.INSTANCE.getConcatPosition(binding.headerRecycler, position)) }
        binding.recycler.scrollToPosition(0)
    }

    /**
     * The order of the branches matters. An unlock state of true or null applies the sticker at
     * once, and a locked category is checked before a locked sticker. A lock that cannot be
     * unlocked opens purchase with the source "sticker". An unlockable one shows a rewarded ad
     * first; its callback then calls deleteById on the category, or pinById on the sticker, before
     * applying.
     */
    private fun handleItemClick(category: BackgroundStickerCategory, adapter: StickerAdapter, sticker: BackgroundStickerEntity) {
        when {
            editorViewModel.unlockState.value?.unlocked != false -> {
                applySticker(adapter, sticker)
            }
            category.product.isLocked && !category.product.isUnlockable -> {
                category.product.let{
                    editorViewModel.setPurchaseSource("sticker")
                    editorViewModel.openPurchase()
                }
            }
            category.product.isLocked && category.product.isUnlockable -> {
                dialogHelper.showRewardedAd(requireActivity()) {
                    stickerListViewModel.deleteById(category.id)
                    applySticker(adapter, sticker)
                }
            }
            sticker.product.isLocked && !sticker.product.isUnlockable -> {
                sticker.product.let{
                    editorViewModel.setPurchaseSource("sticker")
                    editorViewModel.openPurchase()
                }
            }
            sticker.product.isLocked && sticker.product.isUnlockable -> {
                dialogHelper.showRewardedAd(requireActivity()) {
                    stickerListViewModel.pinById(sticker.id)
                    applySticker(adapter, sticker)
                }
            }
            else -> {
                applySticker(adapter, sticker)
            }
        }
    }

    private fun onPickButtonClick() {
        editorViewModel.switchPanel(1)
    }

    /**
     * Preview differs from applySticker by passing true to useSticker and by leaving the adapter's
     * selection unchanged.
     */
    private fun previewSticker(adapter: StickerAdapter, sticker: BackgroundStickerEntity) {
        editorViewModel.useSticker(sticker, true)
    }

    private fun previewStickerOnTouch(adapter: StickerAdapter, sticker: BackgroundStickerEntity) {
        editorViewModel.useSticker(sticker, true)
    }

    /**
     * Each call flips delete mode and hides the first-use badge. Only turning the mode on stores
     * the preference, so the badge stays hidden from then on.
     */
    private fun toggleDeleteHint(adapter: StickerAdapter, sticker: BackgroundStickerEntity) {
        if (adapter.saveMode) {
            adapter.saveMode = false
            adapter.showFirstBadge = false
        } else {
            adapter.saveMode = true
            adapter.showFirstBadge = false
            preferences.edit { putBoolean("show_sticker2_delete_hint", false) }
        }
    }

    /**
     * Applies with false and marks the sticker as selected in the adapter whose item was tapped.
     */
    private fun applySticker(adapter: StickerAdapter, sticker: BackgroundStickerEntity) {
        editorViewModel.useSticker(sticker, false)
        adapter.selectedId = sticker.id
    }

    /**
     * Replaces every background setting with a single sticker setting built from the content Uri,
     * then selects the sticker and adds it to the list.
     */
    private fun applyPickedUri(uri: Uri) {
        editorViewModel.clearSelectedSticker()

        val uriString = uri.toString()
        editorViewModel.backgroundSettings().value = listOf(BackgroundSetting.StickerSetting(imageContent = ImageSource.ContentSource(uriString)))

        // The id comes from the Int hash of the Uri string widened to Long, so picking the same
        // Uri twice gives the same id both times.
        val newSticker = BackgroundStickerEntity(uriString.hashCode().toLong(), uriString, uriString)

        editorViewModel.setSelectedSticker(newSticker)
        stickerListViewModel.addItem(newSticker)
    }

    private fun onProPickResult(result: ActivityResult) {
        // The "got_pro" extra is checked whatever the result code is, so the activity calls
        // observeViewModels again even when no image comes back.
        if (result.data?.getBooleanExtra("got_pro", false) == true) {
            val activity = requireActivity() as BackgroundActivity
            activity.observeViewModels()
        }
        if (result.resultCode == android.app.Activity.RESULT_OK && result.data?.data != null) {
            applyPickedUri(requireNotNull(result.data?.data))
        }
    }

    private fun onEnableDefaultItems() {
        editorViewModel.enableDefaultItems(true)
    }
}
