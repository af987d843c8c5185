/*
 * Shows a sticker picker built from two lists: a horizontal row of categories and a grid of
 * stickers. Picking a category tells the shared editor view model which category to load and
 * resets the grid. The history (-1) and device (-2) entries fill the grid's first, non-paged
 * section instead of the paged one. Tapping a sticker marks it selected and loads its image
 * through Glide. Locked stickers open the purchase flow instead, and the add item opens an image
 * picker whose result becomes a custom sticker. The grid's adapter order must stay fixed: section
 * 0 is the plain item list and section 1 is the paged list, and the selection code looks both up
 * by index.
 */
package com.solvavan.riza.app.background.sticker

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solvavan.riza.app.base.di.BaseInjectableFragment

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_sticker.*

import unnamed.AddStickerItem
import unnamed.CameraConfig as AppNavigator
import androidx.recyclerview.widget.AsyncDifferConfig
import unnamed.BackgroundStickerEntity
import unnamed.CategoryIconItem
import unnamed.StickerCategoryItem as CategoryItem
import unnamed.CategoryListCommitCallback
import unnamed.CategorySpacingDecoration
import androidx.recyclerview.widget.DefaultItemAnimator
import unnamed.DeviceStickerObserver
import unnamed.DeviceStickerViewModel
import androidx.recyclerview.widget.DiffUtil
import unnamed.EditElement
import com.solvavan.riza.presentation.background.BackgroundViewModel as EditorViewModel
import com.mikepenz.fastadapter.FastAdapter
import com.bumptech.glide.Glide
import unnamed.GridSpacingItemDecoration
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.ISelectionListener
import unnamed.ImageLoadCallbacks
import unnamed.ImageLoadTarget
import com.mikepenz.fastadapter.adapters.ItemAdapter
import androidx.paging.PagedList
import com.mikepenz.fastadapter.paged.PagedModelAdapter
import com.solvavan.riza.R
import unnamed.BackgroundStickerCategoryEntity as StickerCategoryEntity
import unnamed.StickerEntityCallback
import unnamed.StickerGridItem as StickerItem
import unnamed.StickerItemCallback
import unnamed.StickerListCommitCallback
import unnamed.dpToPx
import com.mikepenz.fastadapter.select.getSelectExtension
import unnamed.observe
import unnamed.observeChanges

/**
 * Shares the editor view model with the host activity and keeps its own device-sticker view model.
 * Both are built by the injected factory, so they can only be read after injection has run.
 */
class StickerFragment : BaseInjectableFragment(R.layout.fragment_sticker) {

    private val stickerViewModel: EditorViewModel by activityViewModels { viewModelFactory }

    private val backgroundViewModel: DeviceStickerViewModel by viewModels { viewModelFactory }
    /**
     * Set from the selected category's lock state and read both by the paged item builder and by
     * the click handler. It is saved in the instance state so it survives recreation.
     */
    private var checkingPro = false

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var appNavigator: AppNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation there is no bundle, so pro checking starts off.
        checkingPro = savedInstanceState?.getBoolean(KEY_CHECKING_PRO) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // categories
        val categoryRecyclerView = listStickerCategory
        val categoryRecyclerAdapter = AsyncDifferConfig.Builder(CategoryDiffCallback()).build()
        // Maps each paged category entity to a list item: the two reserved negative ids become
        // icon items and every other id becomes a regular category item.
        val categoryAdapter = PagedModelAdapter<StickerCategoryEntity, IItem<out RecyclerView.ViewHolder>>(
            categoryRecyclerAdapter
        ) { entity ->
            // -1 is the sticker history, -2 the stickers from the device
            val id = entity.id
            when (id) {
                -1L -> {
                    CategoryIconItem(id, R.drawable.ic_sticker_history)
                }
                -2L -> {
                    CategoryIconItem(id, R.drawable.ic_sticker_category_device)
                }
                else -> {
                    CategoryItem(entity)
                }
            }
        }
        val itemAdapter = FastAdapter.with(categoryAdapter)
        // Registers sample instances so FastAdapter knows these view types before any real item
        // arrives; their ids and texts are never shown.
        itemAdapter.registerTypeInstance(CategoryIconItem(0L))
        itemAdapter.registerTypeInstance(CategoryItem(StickerCategoryEntity(-1L, "")))
        // Single selection: selecting a category deselects the previous one, and only the selected
        // call does any work.
        val categoryFastAdapter = itemAdapter.getSelectExtension()
        categoryFastAdapter.isSelectable = true
        categoryFastAdapter.multiSelect = false
        categoryFastAdapter.selectionListener = object : ISelectionListener<IItem<out RecyclerView.ViewHolder>> {
            override fun onSelectionChanged(item: IItem<out RecyclerView.ViewHolder>, selected: Boolean) {
                val category = item
                if (selected) {
                    // The animator is left null while the list is first filled and is only
                    // switched on once the user makes a selection.
                    if (categoryRecyclerView.itemAnimator == null) {
                        categoryRecyclerView.itemAnimator = DefaultItemAnimator()
                    }
                    val position = itemAdapter.getPosition(item)
                    // Only items past the first two trigger a scroll. For example, position 10
                    // with visible items 3 to 9 gives half 6 and target 10 - 3 = 7, which is
                    // clamped to the range 0 to itemCount - 1.
                    if (position > 1) {
                        val layoutManager =
                            categoryRecyclerView.layoutManager as LinearLayoutManager
                        val half = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition()
                        val itemCount = itemAdapter.itemCount
                        if (itemCount > 0) {
                            val targetPosition = position - half / 2
                            val lastPosition = itemCount - 1
                            layoutManager.scrollToPositionWithOffset(targetPosition.coerceIn(0, lastPosition), 0)
                        }
                    }
                    val stickerRecyclerView = listSticker
                    val stickerRecyclerAdapter = stickerRecyclerView.adapter as? FastAdapter<*>
                    val stickerRecyclerCategoryAdapter = (stickerRecyclerAdapter?.adapter(1) as? PagedModelAdapter<*, *>)
                    // Empties the paged sticker section before the next category's stickers are
                    // loaded.
                    stickerRecyclerCategoryAdapter?.clear()
                    if (category is CategoryItem) {
                        stickerViewModel.selectCategory(category.category.id)
                        // Stickers built after this point carry the category's lock state, and the
                        // click handler starts checking the unlock state.
                        checkingPro = category.category.product.isLocked
                    } else if (category is CategoryIconItem) {
                        // A null category means the grid is not driven by a paged category; the
                        // two icon ids below fill section 0 directly.
                        stickerViewModel.selectCategory(null)
                        when (category.categoryId) {
                            -1L -> {
                                val recyclerView = listSticker
                                val adapter = recyclerView?.adapter?.let { it as? FastAdapter<*> }
                                adapter?.apply {
                                    val itemAdapter = this.adapter(0) as ItemAdapter<StickerItem>
                                    val pagedModelAdapter =
                                        this.adapter(1) as PagedModelAdapter<BackgroundStickerEntity, StickerItem>
                                    // History uses only the plain section, so any paged stickers
                                    // are cleared first.
                                    if (pagedModelAdapter.adapterItemCount != 0) {
                                        pagedModelAdapter.clear()
                                    }
                                    // Builds the items from the view model's used stickers each
                                    // time history is selected. An empty result shows the
                                    // empty-history view instead.
                                    val items = stickerViewModel.usedStickers()
                                        .map { StickerItem(it) }
                                    if (items.isNotEmpty()) {
                                        itemAdapter.set(items)
                                        viewStickerEmptyHistory.visibility = View.GONE
                                    } else {
                                        itemAdapter.clear()
                                        viewStickerEmptyHistory.visibility = View.VISIBLE
                                    }
                                }
                            }
                            -2L -> {
                                val recyclerView = listSticker
                                val adapter = recyclerView?.adapter?.let { it as? FastAdapter<*> }
                                adapter?.apply {
                                    val itemAdapter = this.adapter(0) as ItemAdapter<IItem<out RecyclerView.ViewHolder>>
                                    val pagedModelAdapter =
                                        this.adapter(1) as PagedModelAdapter<BackgroundStickerEntity, StickerItem>
                                    if (pagedModelAdapter.adapterItemCount != 0) {
                                        pagedModelAdapter.clear()
                                    }
                                    viewStickerEmptyHistory.visibility = View.GONE
                                    // Drops earlier observers before observing again, so choosing
                                    // the device category more than once does not stack several
                                    // observers writing into the same section.
                                    backgroundViewModel.deviceStickers().removeObservers(this@StickerFragment.viewLifecycleOwner)
                                    observeChanges(
                                        this@StickerFragment,
                                        backgroundViewModel.deviceStickers(),
                                        DeviceStickerObserver(itemAdapter)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        categoryRecyclerView.adapter = itemAdapter
        val categoryHorizontalSpacing = dpToPx(categoryRecyclerView.context, 6).toInt()
        categoryRecyclerView.addItemDecoration(CategorySpacingDecoration(categoryHorizontalSpacing))
        // Set to null again after setup so the first fill is not animated, and turned back on by
        // the selection listener.
        categoryRecyclerView.itemAnimator = null

        observe(stickerViewModel.stickerCategories(), object : (PagedList<StickerCategoryEntity>) -> Unit {
            override fun invoke(albumPagingData: PagedList<StickerCategoryEntity>) {
                // The commit callback gets the fragment and the submitted list so it can act once
                // the differ has applied the list.
                categoryAdapter.submitList(albumPagingData, CategoryListCommitCallback(this@StickerFragment, albumPagingData))
            }
        })

        // stickers
        val list = listSticker
        val recentsItemAdapter = ItemAdapter<StickerItem>()
        // Each paged sticker is built with the value of checkingPro at the moment it is bound into
        // a list item.
        val recentsRecyclerPagedAdapter = PagedModelAdapter<BackgroundStickerEntity, StickerItem>(
            AsyncDifferConfig.Builder(DiffCallback()).build()
        ) { entity ->
            StickerItem(entity, checkingPro)
        }
        // The order in this list defines section indices: 0 is the recents or device item list and
        // 1 is the paged category stickers. The selection listener above relies on those indices.
        val adapter: FastAdapter<IItem<out RecyclerView.ViewHolder>> =
            FastAdapter.with(
                listOf(recentsItemAdapter, recentsRecyclerPagedAdapter)
            )
        adapter.registerTypeInstance(StickerItem(BackgroundStickerEntity(-1L, "", "")))
        adapter.registerTypeInstance(AddStickerItem())
        // Held only inside this view's setup and reset whenever the view is created again, so the
        // highlight does not survive recreation.
        var selectedPosition = RecyclerView.NO_POSITION
        adapter.onClickListener = object : (View?, IAdapter<IItem<out RecyclerView.ViewHolder>>, IItem<out RecyclerView.ViewHolder>, Int) -> Boolean {
            override fun invoke(
                clickedView: View?,
                ownerAdapter: IAdapter<IItem<out RecyclerView.ViewHolder>>,
                item: IItem<out RecyclerView.ViewHolder>,
                position: Int
            ): Boolean {
                var consumed = false
                if (item is StickerItem) {
                    // The unlock state is read only while checking is on. A null value counts as
                    // allowed, just like checking being off.
                    val currentProUser = if (checkingPro) {
                        stickerViewModel.unlockState.value
                    } else {
                        null
                    }
                    // A sticker is usable only if its own product is not locked and, when
                    // checking, the unlock state is null or unlocked. For example, with checking
                    // on and the state locked, the tap goes to purchase.
                    if ((!checkingPro || currentProUser == null || currentProUser.unlocked)
                        && !item.sticker.product.isLocked) {
                        val foregroundEntity = item.sticker
                        // The as? cast gives null when the old position holds no sticker item, so
                        // no stale item is cleared in that case.
                        val lastItem = adapter.getItem(selectedPosition) as? StickerItem
                        if (lastItem != null) {
                            require(lastItem is StickerItem)
                            lastItem.isSelected = false
                            adapter.notifyAdapterItemChanged(selectedPosition)
                        }
                        // Guards against positions outside the current adapter, for example after
                        // the list changed under a queued click.
                        if (position >= 0 && adapter.itemCount > position) {
                            selectedPosition = position
                            item.isSelected = true
                            adapter.notifyAdapterItemRangeChanged(position, 1)
                            // The image is loaded into a target rather than a view; the two
                            // callbacks receive the item, its position and the entity to handle
                            // the loaded result.
                            val request = Glide.with(this@StickerFragment).load(foregroundEntity.imageUrl)
                            val callbacks = ImageLoadCallbacks(
                                StickerItemCallback(this@StickerFragment, item, position),
                                StickerEntityCallback(
                                    this@StickerFragment,
                                    item,
                                    position,
                                    foregroundEntity
                                )
                            )
                            request.listener(null)
                            request.addListener(callbacks)
                            request.into(ImageLoadTarget())
                            consumed = true
                        }
                    } else {
                        // Records the source before opening the purchase screen so the purchase
                        // flow knows where it came from.
                        stickerViewModel.setPurchaseSource("sticker")
                        stickerViewModel.openPurchase()
                    }
                } else if (item is AddStickerItem) {
                    // The click is consumed so no other listener handles it, and the result
                    // returns through onActivityResult with REQUEST_CHOOSE_IMAGE.
                    val intent = appNavigator.createPickIntent(list.context, false)
                    startActivityForResult(intent, REQUEST_CHOOSE_IMAGE)
                    consumed = true
                }
                return consumed
            }
        }
        val layoutManager = list.layoutManager
        val gridLayoutManager = layoutManager as? GridLayoutManager
        // The add item spans a whole row of STICKERS_PER_ROW cells, and every other item takes one
        // cell. The lookup is set only when the layout manager really is a grid.
        gridLayoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = adapter.getItem(position)
                return when (item) {
                    is AddStickerItem -> {
                        STICKERS_PER_ROW
                    }
                    is StickerItem -> {
                        1
                    }
                    else -> {
                        1
                    }
                }
            }
        }
        list.adapter = adapter
        val horizontalSpacing = dpToPx(list.context, 12).toInt()
        // The spacing is derived from the screen width and then capped at the 12dp spacing
        // computed above.
        val minHorizontalSpacing =
            ((Resources.getSystem().displayMetrics.widthPixels - dpToPx(
                list.context, 268
            ).toInt() / STICKERS_PER_ROW) / 4).coerceAtMost(horizontalSpacing)
        list.addItemDecoration(GridSpacingItemDecoration(minHorizontalSpacing))
        list.itemAnimator = null

        observe(stickerViewModel.stickers(), object : (PagedList<BackgroundStickerEntity>) -> Unit {
            override fun invoke(stickers: PagedList<BackgroundStickerEntity>) {
                // A new paged list replaces whatever history or device items were in section 0 and
                // hides the empty-history view.
                if (recentsItemAdapter.adapterItemCount != 0) {
                    recentsItemAdapter.clear()
                }
                viewStickerEmptyHistory.visibility = View.GONE
                recentsRecyclerPagedAdapter.submitList(stickers, StickerListCommitCallback(this@StickerFragment, stickers))
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the pro-checking flag so onCreate can restore it.
        outState.putBoolean(KEY_CHECKING_PRO, checkingPro)
    }

    override fun onResume() {
        super.onResume()
        // Notifies the shared view model each time the fragment resumes.
        stickerViewModel.onStickersResumed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful pick that carries data is handled; a cancelled pick or a missing URI
        // does nothing.
        if (requestCode == REQUEST_CHOOSE_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            data.data?.let {
                // Prepares the view model before the new sticker element is posted to the editor.
                stickerViewModel.prepareCustomSticker()
                val foregroundUri = it.toString()
                stickerViewModel.newElement().setValue(
                    EditElement.Sticker(
                        uri = foregroundUri
                    )
                )
                // Picked images have no catalogue id, so they all use id 0 and the URI serves as
                // both image fields.
                val id = 0L
                val sticker = BackgroundStickerEntity(id, foregroundUri, foregroundUri)
                // The sticker is added both to history and to the device-sticker list, so it
                // appears under either icon category.
                stickerViewModel.addUsedSticker(sticker)
                backgroundViewModel.addDeviceSticker(sticker)
            }
        }
    }

    /**
     * Items match by id; contents match only when the whole entity is equal, so a changed field
     * rebinds the row without moving it.
     */
    private class CategoryDiffCallback : DiffUtil.ItemCallback<StickerCategoryEntity>() {
        override fun areContentsTheSame(oldItem: StickerCategoryEntity, newItem: StickerCategoryEntity): Boolean =
            oldItem == newItem

        override fun areItemsTheSame(oldItem: StickerCategoryEntity, newItem: StickerCategoryEntity): Boolean =
            oldItem.id == newItem.id
    }

    /**
     * Same rule as for categories: id for identity and full equality for content.
     */
    private class DiffCallback : DiffUtil.ItemCallback<BackgroundStickerEntity>() {
        override fun areContentsTheSame(oldItem: BackgroundStickerEntity, newItem: BackgroundStickerEntity): Boolean =
            oldItem == newItem

        override fun areItemsTheSame(oldItem: BackgroundStickerEntity, newItem: BackgroundStickerEntity): Boolean =
            oldItem.id == newItem.id
    }

    companion object {
        /**
         * Request code that links the picker started on add-item click to its result.
         */
        private const val REQUEST_CHOOSE_IMAGE = 300

        /**
         * Used both as the add item's span size and in the spacing computation.
         */
        private const val STICKERS_PER_ROW = 5

        private const val KEY_CHECKING_PRO = "checking_pro"
    }
}
