package com.solvavan.riza.app.background.filter

import com.solvavan.riza.R

import android.content.SharedPreferences
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagedList
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import unnamed.BackgroundFilterCategoryEntity
import unnamed.BackgroundFilterEntity
import unnamed.BackgroundViewModel
import com.solvavan.riza.app.base.di.BaseFragment
import unnamed.BlendModes
import unnamed.DialogHelper
import unnamed.EditorViewModel
import unnamed.ErrorMessage
import unnamed.FilterEffect
import unnamed.FragmentFilterBinding
import unnamed.GridSpacingItemDecoration
import unnamed.HeaderItem
import unnamed.ItemFinder
import unnamed.NoneItem
import unnamed.PagedAdapter
import unnamed.RandomSource
import unnamed.ScopedEffect
import unnamed.ScreenUtils
import unnamed.ScrollRequest
import unnamed.SelectedIds
import unnamed.SelectionListener
import unnamed.TextButtonItem
import unnamed.ToastHelper
import unnamed.dpToPx
import unnamed.forEachIndexedItem
import unnamed.forEachUntil
import unnamed.headOrNull
import unnamed.isCollected
import unnamed.itemFinder
import unnamed.launchInScope
import unnamed.observeEvent
import unnamed.observeNonNullValue
import unnamed.observeValue
import unnamed.onEachValue
import unnamed.progressChanges
import unnamed.runWhenActive
import unnamed.sampleEvery
import unnamed.selection
import unnamed.setup
import unnamed.updateItemAt
import unnamed.updateScrollToItem
import unnamed.withItemFinder

/**
 * Hosts two linked lists: categories on top and, below, either the tool list or the paged filters
 * of the chosen category. Long.MIN_VALUE is the sentinel id for the tool entry in both.
 */
class FilterFragment : BaseFragment(R.layout.fragmentFilter) {

    private val filterViewModel by activityViewModels<BackgroundViewModel>()

    private val editViewModel by activityViewModels<EditorViewModel>()

    var preferences: SharedPreferences? = null

    var presetStore: SelectedIds? = null

    var dialogHelper: DialogHelper? = null

    private var progressCallback: ((Float) -> Unit)? = null

    private var sliderActive: Boolean = false

    /**
     * The callbacks belong to the destroyed view. Clearing them stops slider events from reaching
     * them and lets a new view start with the slider inactive.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        progressCallback = null
        sliderActive = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentFilterBinding.bind(view)

        val filterList = binding.recyclerCategories
        filterList.setup()

        val filterAdapterSwitch = PagedAdapter(
            AsyncDifferConfig.Builder(FilterItemDiffCallback()).build(),
        ) { entity: BackgroundFilterCategoryEntity ->
            if (entity.id == Long.MIN_VALUE) {
                NoneItem()
            } else TextButtonItem(entity)
        }

        val finder = ItemFinder.ofAdapter(filterAdapterSwitch)

        finder.selection().apply {
            setSelectable(true)
            setMultiSelect(false)
            setSelectionListener(object : SelectionListener {
                override fun onSelectionChanged(item: ScrollRequest, selected: Boolean) {
                    if (selected) {
                        filterList.updateScrollToItem(item)
                        // Animations are switched off before the item list is swapped wholesale.
                        // The filters submit callback turns them back on after the next post.
                        binding.recyclerItems.itemAnimator = null
                        binding.refreshPanel()
                        if (item is NoneItem) {
                            // Long.MIN_VALUE here makes applySelection show the tools instead of
                            // paged filters.
                            applySelection(binding, Long.MIN_VALUE)
                        } else if (item is TextButtonItem) {
                            applySelection(binding, item.category.id)
                        }
                        filterViewModel.markEdited()
                    }
                }
            })
        }

        filterList.adapter = finder
        filterList.addItemDecoration(GridSpacingItemDecoration(dpToPx(14)))

        viewLifecycleOwner.runWhenActive {
            observeValue(editViewModel.categories) { phaseRounds: PagedList<BackgroundFilterCategoryEntity>? ->
                filterList.isInvisible = (phaseRounds?.loadedCount ?: 0) <= 1
                filterAdapterSwitch.submit(phaseRounds) {
                    if (!isCollected) return@submit
                    // An empty page must not pick a default, or selectCategory would run on a list
                    // with no real categories.
                    if (phaseRounds != null && phaseRounds.loadedCount == 0) return@submit
                    val value = editViewModel.selectedCategoryId.value
                    if (value == null) {
                        val value2 = filterViewModel.lastCategoryId
                        val itemCount = finder.itemCount
                        for (index in 0 until itemCount) {
                            val scrollRequest = finder.itemAtPosition(index) as? TextButtonItem ?: continue
                            // Without a remembered category, position 1 is chosen, skipping
                            // whatever sits at position 0.
                            if (value2 == null && index == 1 || value2 != null && value2 == scrollRequest.category.id) {
                                scrollRequest.isChecked = true
                                editViewModel.selectCategory(scrollRequest.category.id)
                                filterList.updateScrollToItem(scrollRequest)
                                return@submit
                            }
                        }
                        // Fallback when the remembered category is no longer in the list.
                        finder.updateItemAt(1) {
                            if (it is TextButtonItem) {
                                it.isChecked = true
                                editViewModel.selectCategory(it.category.id)
                            }
                        }
                    } else finder.forEachIndexedItem { scrollRequest, index2 ->
                        val z = scrollRequest is TextButtonItem && value == scrollRequest.category.id
                        // Only rows whose checked state flips are notified, so at most two rows
                        // rebind.
                        if (z != scrollRequest.isChecked) {
                            scrollRequest.isChecked = z
                            finder.notifyItemChanged(index2)
                            if (z) {
                                editViewModel.selectCategory(value)
                                filterList.updateScrollToItem(scrollRequest)
                            }
                        }
                    }
                }
            }
        }

        val adjustList = binding.recyclerItems
        adjustList.setup()

        // Adapter 0 of the lower list: holds the tool items and stays empty while a category's
        // filters are shown. Many checks use its count to tell the two modes apart.
        val emptyItem = ScopedEffect()

        val adjustAdapterSwitch = PagedAdapter(
            AsyncDifferConfig.Builder(EffectDiffCallback()).build(),
        ) { entity: BackgroundFilterEntity ->
            if (entity.id == Long.MIN_VALUE) {
                HeaderItem()
            } else SwatchItem(entity, unlocked = presetStore!!.unlockedIds.contains(entity.id))
        }

        // Order matters: applySelection casts adapter(0) to ScopedEffect and adapter(1) to
        // PagedAdapter.
        val finder2 = ItemFinder.ofAdapters(listOf(emptyItem, adjustAdapterSwitch))

        finder2.selection().apply {
            setSelectable(true)
            setMultiSelect(false)
            // Deselection is allowed but ignored below, so tapping a checked item changes no
            // state.
            setAllowDeselection(true)
            setSelectionListener(object : SelectionListener {
                override fun onSelectionChanged(item: ScrollRequest, selected: Boolean) {
                    if (!selected) return
                    adjustList.updateScrollToItem(item)
                    binding.refreshPanel()
                    if (item is SwatchItem) {
                        // Only filters write slider progress into intensities; tools report
                        // through their own callback.
                        sliderActive = true
                        // Undo state is captured before the filter changes, so undo returns to the
                        // previous filter.
                        filterViewModel.saveUndoState()
                        binding.highlightEditing(finder2.positionOf(item))
                        editViewModel.applyFilter(item.filter)
                        filterViewModel.markEdited()
                        progressCallback = { value ->
                            editViewModel.currentFilter = editViewModel.currentFilter?.copy(intensity = value)
                            filterViewModel.setFilterIntensity(value)
                            filterViewModel.pendingPreview.value = null
                        }
                        return
                    }
                    if (item is HeaderItem) {
                        sliderActive = false
                        filterViewModel.saveUndoState()
                        editViewModel.clearFilter()
                        return
                    }
                    if (item is FilterItem) {
                        sliderActive = false
                        binding.sliderPanel.visibility = View.VISIBLE
                        val data = item.data
                        val seekBar = binding.seekBar
                        seekBar.mode = data.mode
                        // Centered sliders rest at the middle, one-sided ones at zero
                        val defaultValue = if (data.mode == 0) 0.5f else 0.0f
                        // A tool with no stored effect shows its resting value.
                        val effect = filterViewModel.effectOf(data.type)
                        seekBar.progress = effect?.value ?: defaultValue
                        // This runs on every sampled slider change, so each drag step records an
                        // undo state.
                        progressCallback = { value ->
                            filterViewModel.saveUndoState()
                            filterViewModel.setEffect(
                                data.type,
                                if (value == defaultValue) null else data.create(value),
                            )
                        }
                    }
                }
            })
        }

        observeEvent(editViewModel.refreshEvent) {
            val blendMode = editViewModel.currentFilter
            // Rebuilds the applied filter with its remembered intensity, falling back to the
            // filter's default when none was stored.
            val param = filterViewModel.filterConfig
            val value = editViewModel.selectedEntity()
            param.value = value?.config
            filterViewModel.appliedFilter.value = blendMode?.let {
                it.copy(
                    intensity = editViewModel.intensities[it.filterId] ?: it.defaultIntensity,
                )
            }
            binding.refreshPanel()
        }

        filterViewModel.appliedFilter.observe(viewLifecycleOwner) {
            editViewModel.currentFilter = it
            binding.bindSlider(emptyItem, adjustList, it)
        }

        observeEvent(filterViewModel.restoredFilter) { blendMode: BlendModes? ->
            val id = blendMode?.categoryId
            editViewModel.currentFilter = blendMode
            // A restored filter from another category switches the category first. In tool mode,
            // or when the category already matches, only the slider is rebound.
            if (emptyItem.adapterItemCount == 0 && id != null) {
                val currentId = editViewModel.selectedCategoryId.value
                if (id != currentId) {
                    binding.recyclerCategories.withItemFinder { categories ->
                        categories.forEachIndexedItem { scrollRequest, index ->
                            val z = if (scrollRequest is TextButtonItem) {
                                val id2 = scrollRequest.category.id
                                id == id2
                            } else false
                            if (z != scrollRequest.isChecked) {
                                scrollRequest.isChecked = z
                                categories.notifyItemChanged(index)
                                if (z) {
                                    binding.recyclerCategories.updateScrollToItem(scrollRequest)
                                    binding.recyclerItems.itemAnimator = null
                                    editViewModel.selectCategory(id)
                                }
                            }
                        }
                    }
                } else {
                    binding.bindSlider(emptyItem, adjustList, blendMode)
                }
            } else {
                binding.bindSlider(emptyItem, adjustList, blendMode)
            }
        }

        // Returning false stops selection of a locked swatch. Unlockable ones become selectable
        // after the dialog; others open the purchase flow.
        finder2.setOnPreClick { _, _, scrollRequest, index ->
            if (scrollRequest is SwatchItem) {
                if (!scrollRequest.isUnlocked) {
                    if (scrollRequest.filter.access.isUnlockable) {
                        dialogHelper!!.showRewardedAd(requireActivity()) {
                            presetStore!!.unlockedIds.add(scrollRequest.filter.id)
                            scrollRequest.isUnlocked = true
                            finder2.notifyItemChanged(index)
                        }
                    } else {
                        filterViewModel.setPurchaseSource("filter")
                        filterViewModel.openPurchase()
                    }
                    return@setOnPreClick false
                }
            }
            true
        }

        finder2.setOnClick { _, _, scrollRequest, index ->
            if (scrollRequest is SwatchItem) {
                if (scrollRequest.isUnlocked) {
                    // Tapping an unlocked swatch toggles its favorite state. Only adding a
                    // favorite counts as an edit.
                    val shouldDelete = scrollRequest.filter.isFavorite
                    editViewModel.setFavorite(scrollRequest.filter, !shouldDelete)
                    if (!shouldDelete) {
                        ScreenUtils.markFavorited(preferences, true)
                        filterViewModel.markEdited()
                    }
                } else {
                    finder2.clickHandler()?.invoke(null, adjustAdapterSwitch, scrollRequest, index)
                }
            }
            true
        }

        adjustList.adapter = finder2
        adjustList.addItemDecoration(GridSpacingItemDecoration(dpToPx(6)))

        observeValue(editViewModel.filters) { filters: PagedList<BackgroundFilterEntity>? ->
            if (emptyItem.adapterItemCount != 0) emptyItem.clear()
            adjustAdapterSwitch.submit(filters) {
                if (!isCollected) return@submit
                // Restored one frame later, so the bulk swap itself is not animated.
                if (adjustList.itemAnimator == null) {
                    adjustList.post {
                        adjustList.itemAnimator = DefaultItemAnimator()
                    }
                }
                if (filters != null && filters.loadedCount == 0) return@submit
                val activeFilter = editViewModel.currentFilter
                adjustList.observeSelectionState(activeFilter?.filterId)
                if (filters != null) {
                    val phase = filters.headOrNull()
                    // Only the placeholder entry is present
                    if (phase != null && phase.groupId == -9223372036854775807L && filters.size == 1) {
                        filterViewModel.setFilterState(2)
                    }
                }
            }
        }

        // Intensity is stored on every tick, while progressCallback only receives values that pass
        // sampleEvery(16L), which limits costly updates.
        binding.seekBar.progressChanges {
            if (sliderActive) {
                val value = filterViewModel.appliedFilter.value
                if (value != null) {
                    editViewModel.intensities[value.filterId] = binding.seekBar.progress
                }
            }
        }.sampleEvery(16L).onEachValue {
            progressCallback?.invoke(it)
        }.launchInScope(viewLifecycleOwner.lifecycleScope)

        // Default callback: adjusts the current filter's intensity until a tool or swatch replaces
        // it.
        progressCallback = { value ->
            editViewModel.currentFilter = editViewModel.currentFilter?.copy(intensity = value)
            filterViewModel.setFilterIntensity(value)
            filterViewModel.pendingPreview.value = null
        }

        // On press, the parent is told not to intercept, so a drag here is not taken as a list
        // scroll. The guards avoid rewriting sliderTouching with an unchanged value.
        binding.touchArea.setOnTouchListener(View.OnTouchListener { focusView, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    if (filterViewModel.sliderTouching.value != true) {
                        focusView.parent?.requestDisallowInterceptTouchEvent(true)
                        filterViewModel.sliderTouching.value = true
                    }
                }

                MotionEvent.ACTION_UP -> {
                    if (filterViewModel.sliderTouching.value != false) {
                        focusView.parent?.requestDisallowInterceptTouchEvent(false)
                        filterViewModel.sliderTouching.value = false
                    }
                }
            }
            // Every event is consumed, so nothing beneath the touch area receives it.
            return@OnTouchListener true
        })

        observeNonNullValue(editViewModel.errorMessage) { message: String ->
            ToastHelper.create(requireContext(), ErrorMessage.format(message), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Finds the first item that matches id (the header when id is null) and stops there. It
     * scrolls only if that item is not yet checked. A matching swatch resets the slider to drive
     * intensity.
     */
    private fun RecyclerView.observeSelectionState(id: Long?) {
        viewLifecycleOwner.runWhenActive {
            itemFinder().forEachUntil { item ->
                val check = item is HeaderItem && id == null ||
                    item is SwatchItem && id == item.filter.id
                if (check && !item.isChecked) {
                    val scrollIndex = itemFinder().positionOf(item)
                    // positionOf may return a negative value or one past the end while the list
                    // changes. Such positions are skipped.
                    if (scrollIndex >= 0 && scrollIndex < itemFinder().itemCount) {
                        scrollToPosition(scrollIndex)
                        updateScrollToItem(item)
                    }
                }
                if (check && item is SwatchItem) {
                    progressCallback = { value ->
                        editViewModel.currentFilter = editViewModel.currentFilter?.copy(intensity = value)
                        filterViewModel.setFilterIntensity(value)
                        filterViewModel.pendingPreview.value = null
                    }
                }
                check
            }
        }
    }

    /**
     * Clears the editing mark on the last edited row. -1 means no row is marked.
     */
    private fun FragmentFilterBinding.refreshPanel() {
        recyclerItems.withItemFinder { finder ->
            finder.updateItemAt(editViewModel.editingPosition) {
                (it as? SwatchItem)?.isEditing = false
            }
            editViewModel.editingPosition = -1
        }
    }

    /**
     * Clears the previous mark first, so at most one row shows as editing.
     */
    private fun FragmentFilterBinding.highlightEditing(position: Int) {
        refreshPanel()
        recyclerItems.withItemFinder { finder ->
            finder.updateItemAt(position) {
                editViewModel.editingPosition = position
                (it as? SwatchItem)?.isEditing = true
            }
        }
    }

    private fun FragmentFilterBinding.bindSlider(
        emptyItem: ScopedEffect,
        listview: RecyclerView,
        filter: BlendModes?,
    ) {
        // The panel shows only in filter mode with a filter applied. Non-adjustable filters keep
        // the panel but hide the bar.
        sliderPanel.isVisible = emptyItem.adapterItemCount == 0 && filter != null
        seekBar.isInvisible = filter != null && !filter.isAdjustable
        seekBar.apply {
            if (filter == null) return@apply
            val value = editViewModel.intensities[filter.filterId] ?: filter.defaultIntensity
            // Filters always use the one-sided slider mode.
            mode = 1
            progress = value
        }
        listview.observeSelectionState(filter?.filterId)
    }

    /**
     * Switches the lower list between tools (id Long.MIN_VALUE) and a category's filters, with
     * wider left padding for filters.
     */
    private fun applySelection(binding: FragmentFilterBinding, id: Long) {
        val adapts = binding.recyclerItems.itemFinder()
        val checkby = adapts.adapter(0) as ScopedEffect
        val adapter = adapts.adapter(1) as PagedAdapter
        binding.recyclerItems.scrollToPosition(0)
        binding.recyclerItems.updatePadding(
            left = when (id) {
                Long.MIN_VALUE -> dpToPx(16)
                else -> dpToPx(44)
            },
        )
        when (id) {
            Long.MIN_VALUE -> {
                editViewModel.selectCategory(null)
                // The paged filters are dropped so only the tools remain.
                if (adapter.adapterItemCount != 0) adapter.pagedDiffer.replace(null)
                // With more than one layer, blur and sharpness are left out of the tool list.
                val flag = filterViewModel.layers.size > 1
                checkby.setItems(buildList {
                    add(
                        FilterItem(
                            FilterItem.FilterItemData(
                                iconRes = R.drawable.brightness,
                                textRes = R.string.brightness,
                                mode = 0,
                                type = FilterEffect.BrightnessEffect::class,
                                create = { FilterEffect.BrightnessEffect(it) },
                            ),
                        ),
                    )
                    add(
                        FilterItem(
                            FilterItem.FilterItemData(
                                iconRes = R.drawable.contrast,
                                textRes = R.string.contrast,
                                mode = 0,
                                type = FilterEffect.ContrastEffect::class,
                                create = { FilterEffect.ContrastEffect(it) },
                            ),
                        ),
                    )
                    add(
                        FilterItem(
                            FilterItem.FilterItemData(
                                iconRes = R.drawable.saturation,
                                textRes = R.string.saturation,
                                mode = 0,
                                type = FilterEffect.SaturationEffect::class,
                                create = { FilterEffect.SaturationEffect(it) },
                            ),
                        ),
                    )
                    if (!flag) add(
                        FilterItem(
                            FilterItem.FilterItemData(
                                iconRes = R.drawable.blur,
                                textRes = R.string.blur,
                                mode = 1,
                                type = FilterEffect.BlurEffect::class,
                                create = { FilterEffect.BlurEffect(it) },
                            ),
                        ),
                    )
                    add(
                        FilterItem(
                            FilterItem.FilterItemData(
                                iconRes = R.drawable.highlight,
                                textRes = R.string.highlight,
                                mode = 0,
                                type = FilterEffect.HighlightEffect::class,
                                create = { FilterEffect.HighlightEffect(it) },
                            ),
                        ),
                    )
                    add(
                        FilterItem(
                            FilterItem.FilterItemData(
                                iconRes = R.drawable.temperature,
                                textRes = R.string.temperature,
                                mode = 0,
                                type = FilterEffect.TemperatureEffect::class,
                                create = { FilterEffect.TemperatureEffect(it) },
                            ),
                        ),
                    )
                    if (!flag) add(
                        FilterItem(
                            FilterItem.FilterItemData(
                                iconRes = R.drawable.sharpness,
                                textRes = R.string.sharpness,
                                mode = 1,
                                type = FilterEffect.SharpnessEffect::class,
                                create = { FilterEffect.SharpnessEffect(it) },
                            ),
                        ),
                    )
                    add(
                        FilterItem(
                            FilterItem.FilterItemData(
                                iconRes = R.drawable.haze,
                                textRes = R.string.haze,
                                mode = 0,
                                type = FilterEffect.HazeEffect::class,
                                create = { FilterEffect.HazeEffect(it) },
                            ),
                        ),
                    )
                    add(
                        FilterItem(
                            FilterItem.FilterItemData(
                                iconRes = R.drawable.grain,
                                textRes = R.string.grain,
                                mode = 1,
                                type = FilterEffect.GrainEffect::class,
                                create = { FilterEffect.GrainEffect(it, RandomSource.Shared.nextSeed()) },
                            ),
                        ),
                    )
                    add(
                        FilterItem(
                            FilterItem.FilterItemData(
                                iconRes = R.drawable.overall,
                                textRes = R.string.overall,
                                mode = 1,
                                type = FilterEffect.OverallEffect::class,
                                create = { FilterEffect.OverallEffect.fromIntensity(it) },
                            ),
                        ),
                    )
                    add(
                        FilterItem(
                            FilterItem.FilterItemData(
                                iconRes = R.drawable.tonal,
                                textRes = R.string.tonal,
                                mode = 1,
                                type = FilterEffect.TonalEffect::class,
                                create = { FilterEffect.TonalEffect(it) },
                            ),
                        ),
                    )
                    add(
                        FilterItem(
                            FilterItem.FilterItemData(
                                iconRes = R.drawable.rgbSplit,
                                textRes = R.string.rgbSplit,
                                mode = 1,
                                type = FilterEffect.RgbSplitEffect::class,
                                create = { FilterEffect.RgbSplitEffect(it) },
                            ),
                        ),
                    )
                })
                // Re-checks the tool that was active before leaving tool mode, or the first one.
                // The saved position is used once.
                val save = adapts.selection()
                val restore = editViewModel.adjustPosition
                save.select(restore ?: 0)
                editViewModel.adjustPosition = null
            }

            else -> {
                if (checkby.adapterItemCount != 0) {
                    // The last checked tool wins. It is stored before the list is cleared, so
                    // returning restores it.
                    for (index in 0 until checkby.adapterItemCount) {
                        if ((checkby.adapterItem(index) as FilterItem).isChecked) {
                            editViewModel.adjustPosition = index
                        }
                    }
                    checkby.clear()
                }
                editViewModel.selectCategory(id)
                // Re-emitting the same value reruns the observers so the slider binds to the new
                // mode.
                filterViewModel.appliedFilter.value = filterViewModel.appliedFilter.value
            }
        }
    }

    /**
     * Same id means same row; any field change rebinds it.
     */
    internal class FilterItemDiffCallback :
        DiffUtil.ItemCallback<BackgroundFilterCategoryEntity>() {
        override fun areItemsTheSame(
            oldItem: BackgroundFilterCategoryEntity,
            newItem: BackgroundFilterCategoryEntity,
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: BackgroundFilterCategoryEntity,
            newItem: BackgroundFilterCategoryEntity,
        ): Boolean {
            return oldItem == newItem
        }
    }

    internal class EffectDiffCallback : DiffUtil.ItemCallback<BackgroundFilterEntity>() {
        override fun areItemsTheSame(
            oldItem: BackgroundFilterEntity,
            newItem: BackgroundFilterEntity,
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: BackgroundFilterEntity,
            newItem: BackgroundFilterEntity,
        ): Boolean {
            return oldItem == newItem
        }

        override fun getChangePayload(
            oldItem: BackgroundFilterEntity,
            newItem: BackgroundFilterEntity,
        ): Any? {
            // A change only in favorite state sends a payload, so the row can update just the
            // favorite mark instead of rebinding fully.
            return when {
                oldItem.onlyFavoriteDiffers(newItem) -> SwatchItem.FavoritePayload
                else -> super.getChangePayload(oldItem, newItem)
            }
        }
    }
}
