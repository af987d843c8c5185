/*
 * Runs the drawing panel of the background editor: a row of tabs, a preset color strip, a custom
 * color swatch and a paged brush list. All state lives in two activity-scoped view models; this
 * fragment only calls their setters and re-renders from their LiveData and state flow. The tab,
 * visibility and color values meet in updateControls and updateColorSelection, so each observer
 * recomputes the visible controls from whatever values the model currently holds. Brush taps are
 * routed to the editor view model for locked or special items, and to applySelection otherwise.
 */
package com.solvavan.riza.app.background.draw

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.TransitionManager
import kotlinx.coroutines.launch
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem
import com.solvavan.riza.app.background.color.solid.SolidColorItem
import com.solvavan.riza.presentation.background.BackgroundViewModel
import com.solvavan.riza.app.base.di.BaseFragment
import unnamed.BrushListViewModel
import unnamed.BrushStyleDetailEntity
import unnamed.DialogHelper
import unnamed.DimensionUtils2
import unnamed.FragmentDrawBinding
import com.solvavan.riza.R
import unnamed.RecyclerSetup
import unnamed.Result2
import unnamed.ScopedEffect
import unnamed.SpacingItemDecoration
import unnamed.forEachIndexedItem
import unnamed.itemFinder
import unnamed.updateScrollToItem

class DrawFragment : BaseFragment(R.layout.fragment_draw) {

    companion object {

        /**
         * Builds a fresh list of 31 parsed colors on every call; the order of this list is the
         * order shown in the color strip.
         */
        fun getPresetColors(): List<Int> {
            return listOf(
                Color.parseColor("#FFFFFF"), Color.parseColor("#1E1E1E"),
                Color.parseColor("#D96C6C"), Color.parseColor("#E8A06E"),
                Color.parseColor("#F4CA44"), Color.parseColor("#FFE495"),
                Color.parseColor("#FEDFF0"), Color.parseColor("#CCE8FE"),
                Color.parseColor("#C0D1FD"), Color.parseColor("#E2D2FE"),
                Color.parseColor("#FEF4B7"), Color.parseColor("#FECEA3"),
                Color.parseColor("#F27D67"), Color.parseColor("#7CD196"),
                Color.parseColor("#C7E7A6"), Color.parseColor("#BEE1E8"),
                Color.parseColor("#FFD1D1"), Color.parseColor("#FBB9B9"),
                Color.parseColor("#B6B1D0"), Color.parseColor("#8AA5D6"),
                Color.parseColor("#999999"), Color.parseColor("#666666"),
                Color.parseColor("#785548"), Color.parseColor("#3E2723"),
                Color.parseColor("#1D1B8B"), Color.parseColor("#6F1B8B"),
                Color.parseColor("#8B1B54"), Color.parseColor("#8B1B1B"),
                Color.parseColor("#8B4E1B"), Color.parseColor("#778B1B"),
                Color.parseColor("#1B8B7F")
            )
        }
    }

    /**
     * Both view models are scoped to the activity, so their state outlives this fragment's view
     * and is shared with other fragments of the same activity.
     */
    private val drawViewModel by activityViewModels<BrushListViewModel>()
    private val editorViewModel by activityViewModels<BackgroundViewModel>()

    /**
     * Must be assigned before a locked but unlockable brush is tapped, because that path calls
     * showRewardedAd on it.
     */
    lateinit var gate: DialogHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate rather than onViewCreated, so brushes load once per fragment instance
        // and not again each time the view is recreated.
        drawViewModel.loadBrushes()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = view.context
        val binding = FragmentDrawBinding.bind(view)
        val lifecycleOwner = viewLifecycleOwner

        RecyclerSetup.configure(binding.tabBar)

        // Tab ids are not in on-screen order: 0 brush, 1 edge, 2 effect, 3 outline, 4 fill,
        // matching the setTab calls below.
        drawViewModel.distinctTab.observe(lifecycleOwner) { mode ->
            when (mode) {
                0 -> {
                    binding.tabBrush.isSelected = true
                    binding.tabEdge.isSelected = false
                    binding.tabOutline.isSelected = false
                    binding.tabEffect.isSelected = false
                    binding.tabFill.isSelected = false
                    binding.adjustPanel.isVisible = true
                }
                1 -> {
                    binding.tabBrush.isSelected = false
                    binding.tabEdge.isSelected = true
                    binding.tabOutline.isSelected = false
                    binding.tabEffect.isSelected = false
                    binding.tabFill.isSelected = false
                    binding.adjustPanel.isVisible = false
                }
                3 -> {
                    binding.tabBrush.isSelected = false
                    binding.tabEdge.isSelected = false
                    binding.tabOutline.isSelected = true
                    binding.tabEffect.isSelected = false
                    binding.tabFill.isSelected = false
                    binding.adjustPanel.isVisible = false
                }
                // Tabs 2 and 4 do not touch adjustPanel, so it keeps whatever visibility the
                // previous tab or observer left.
                2 -> {
                    binding.tabBrush.isSelected = false
                    binding.tabEdge.isSelected = false
                    binding.tabOutline.isSelected = false
                    binding.tabEffect.isSelected = true
                    binding.tabFill.isSelected = false
                }
                4 -> {
                    binding.tabBrush.isSelected = false
                    binding.tabEdge.isSelected = false
                    binding.tabOutline.isSelected = false
                    binding.tabEffect.isSelected = false
                    binding.tabFill.isSelected = true
                }
            }
            // The color row depends on the tab, so every tab switch re-applies it.
            updateControls(binding)
        }
        // Every tab click first collapses the color picker, then switches the tab.
        binding.tabBrush.setOnClickListener {
            drawViewModel.setVisible(false)
            drawViewModel.setTab(0)
        }

        binding.tabEdge.setOnClickListener {
            drawViewModel.setVisible(false)
            drawViewModel.setTab(1)
        }

        binding.tabOutline.setOnClickListener {
            drawViewModel.setVisible(false)
            drawViewModel.setTab(3)
        }

        binding.tabEffect.setOnClickListener {
            drawViewModel.setVisible(false)
            drawViewModel.setTab(2)
        }

        binding.tabFill.setOnClickListener {
            drawViewModel.setVisible(false)
            drawViewModel.setTab(4)
        }

        drawViewModel.distinctVisible.observe(lifecycleOwner) {
            // Animates the visibility changes that updateControls makes to the swatch and divider.
            TransitionManager.beginDelayedTransition(binding.root)
            updateControls(binding)
        }

        binding.btnDrawColor.setOnClickListener {
            // The button's selected state is set from the visible flag in updateControls, so this
            // toggles the flag.
            drawViewModel.setVisible(!it.isSelected)
        }

        drawViewModel.distinctSize.observe(lifecycleOwner) {
            // The value held as size is a color and is shown directly on the swatch.
            binding.drawColor.color = it
            updateColorSelection(binding)
        }

        binding.drawColor.setOnClickListener {
            // Tapping the swatch re-applies its current color to the model.
            drawViewModel.setSize(binding.drawColor.color)
        }

        val recyclerView = binding.colorList
        RecyclerSetup.configure(recyclerView)

        val itemAdapter = ScopedEffect<SolidColorItem>()
        val adapter = FastAdapter.with(itemAdapter)

        // Picking a preset collapses the picker, stores the color and scrolls it into view after
        // layout; returning true consumes the click.
        adapter.onClickListener = { _, _, item, _ ->
            drawViewModel.setVisible(false)
            drawViewModel.setSize(item.color)
            recyclerView.post { recyclerView.updateScrollToItem(item) }
            true
        }

        drawViewModel.primarySwitch.observe(lifecycleOwner) { switchColor: Int? ->
            updateColorSelection(binding)
            (adapter as FastAdapter<GenericItem>).forEachIndexedItem { it, _ ->
                val color = (it as SolidColorItem).color
                // A null color skips scrolling; every preset equal to the color is scrolled to.
                if (switchColor != null && color == switchColor) {
                    recyclerView.post { recyclerView.updateScrollToItem(it) }
                }
            }
        }

        recyclerView.adapter = adapter
        val spacing = DimensionUtils2.dpToPx(context, 6)
        recyclerView.addItemDecoration(SpacingItemDecoration(spacing.toInt()))
        // Animations are off because updateColorSelection refreshes the whole list on each color
        // change.
        recyclerView.itemAnimator = null

        // Each item's id is its color value widened to a Long, so identical colors would share an
        // id.
        itemAdapter.set(getPresetColors().map { SolidColorItem(it.toLong(), it) })

        val recyclerView2 = binding.brushList
        val pagingAdapter = DrawBrushAdapter { item ->
            // 设置可见性为 false
            drawViewModel.setVisible(false)

            val brushId = item.id
            // The id of the brush currently held as a successful result, or null while the result
            // is not a Success or not a BrushStyleDetailEntity.
            val boundaryId =
                ((drawViewModel.resultData.value as? Result2.Success)?.data as? BrushStyleDetailEntity)?.id

            when {
                // Tapping the active brush again when its type is -29 switches the editor tab
                // instead of reselecting it.
                brushId == boundaryId && item.type == -29 -> {
                    editorViewModel.selectTab(3)
                }
                item.product.isLocked -> {
                    // Unlockable items are granted through a rewarded ad whose callback schedules
                    // the brush; other locked items open the purchase screen tagged by category.
                    if (item.product.isUnlockable) {
                        gate.showRewardedAd(requireActivity()) {
                            drawViewModel.scheduleDelay(brushId)
                        }
                    } else {
                        val tag = if (item.category == 3) "brush_outline_stroke" else "brush"
                        editorViewModel.setPurchaseSource(tag)
                        editorViewModel.openPurchase()
                    }
                }
                // An outline brush with a non-zero id is ignored while the editor has no outline
                // target.
                item.category == 3 && item.id != 0L && editorViewModel.getOutlineTarget() == null -> Unit
                else -> drawViewModel.applySelection(item)
            }
        }

        recyclerView2.itemAnimator = null

        recyclerView2.adapter = pagingAdapter

        // Kept across lifecycle restarts so the list is only reset for a new pagination source
        var latestPagination: Any? = null
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                drawViewModel.stateFlowWrapper.collect {
                    it.pagination?.let { pagination ->
                        if (latestPagination !== pagination) {
                            latestPagination = pagination
                            pagingAdapter.submitList(null)
                            recyclerView2.scrollToPosition(0)
                            // The identity check drops lists delivered later by a pagination
                            // source that has since been replaced.
                            pagination.register(lifecycleOwner, { list -> if (latestPagination === pagination) pagingAdapter.submitList(list) })
                            pagingAdapter.onLoadMore = { pagination.loadMore() }
                        }
                    }

                    // Null selections are sent as -1, so no item matches.
                    pagingAdapter.setSelectedTypeId(it.getSelectedBrushId() ?: -1L)
                    pagingAdapter.setSelectedId(it.selectedSpecialBrush ?: -1L)

                    // Hides the adjust panel when brush mode 4 has no boundary detection selected.
                    if (it.brush == 4 && it.selectedBoundaryDetection == 0L) {
                        binding.adjustPanel.isVisible = false
                    }
                }
            }
        }

        drawViewModel.resultData.observe(lifecycleOwner) { result ->
            if (result is Result2.Success) {
                val brush = result.data
                if (brush.category == 3) {
                    // For category 3, the panel shows only for a non-zero id whose type is not
                    // -28, -24 or -26; results of other categories leave it unchanged.
                    if (brush.id != 0L && brush.type != -28 && brush.type != -24 && brush.type != -26) {
                        binding.adjustPanel.isVisible = true
                        updateControls(binding)
                    } else {
                        binding.adjustPanel.isVisible = false
                    }
                }
            }
        }
    }

    private fun updateControls(binding: FragmentDrawBinding) {
        // Reads current values instead of observer arguments, so any observer can call this and
        // get a consistent result.
        val visible = drawViewModel.distinctVisible.value ?: false
        val size = drawViewModel.distinctSize.value
        binding.btnDrawColor.isSelected = visible

        // Example: on tab 0 with the picker collapsed and no color set, showColor is false; on tab
        // 1 it is always false.
        val showColor = drawViewModel.distinctTab.value != 1 && (visible || size != null)

        binding.drawColor.isVisible = showColor
        binding.drawColorDivider.isVisible = showColor
    }

    private fun updateColorSelection(binding: FragmentDrawBinding) {
        // Returns early while no color is chosen, leaving previous selection marks in place.
        val color = drawViewModel.primarySwitch.value ?: return
        binding.colorList.itemFinder().forEachIndexedItem { item, _ ->
            item.isSelected = (item as SolidColorItem).color == color
        }
        // Refreshes the whole list because any item may change its selected state.
        binding.colorList.itemFinder().notifyAdapterDataSetChanged()

        binding.drawColor.isSelected = binding.drawColor.color == color
    }
}
