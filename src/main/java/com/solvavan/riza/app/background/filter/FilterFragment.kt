/*
 * Drives a filter picker made of a category strip, a grid below it, and a slider panel. Choosing a
 * category runs applySelection. For the NoneItem slot it fills a local ScopedEffect adapter with
 * fixed adjustment tiles, and otherwise it clears those tiles and asks EditorViewModel for that
 * category's paged filters. Slider changes are sampled and passed to progressCallback, which each
 * selection path replaces with its own handler. Two activity-scoped view models hold the selected
 * id, cached intensities and the applied filter. Observers of appliedFilter and restoredFilter
 * keep the slider and the highlighted grid item in step with them.
 */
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
import com.solvavan.riza.presentation.background.BackgroundViewModel
import com.solvavan.riza.app.base.di.BaseFragment
import unnamed.BlendModes
import unnamed.DialogHelper
import unnamed.EditorViewModel
import unnamed.ErrorMessage
import unnamed.FilterEffect
import unnamed.FragmentFilterBinding
import unnamed.GridSpacingItemDecoration
import unnamed.HeaderItem
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.ISelectionListener
import com.mikepenz.fastadapter.select.getSelectExtension
import unnamed.NoneItem
import com.mikepenz.fastadapter.paged.PagedModelAdapter
import kotlin.random.Random
import unnamed.ScopedEffect
import unnamed.ScreenUtils
import unnamed.SelectedIds
import unnamed.TextButtonItem
import unnamed.Toast2
import unnamed.dpToPx
import unnamed.forEachIndexedItem
import unnamed.forEachUntil
import unnamed.isCollected
import unnamed.itemFinder
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample
import unnamed.observeEvent
import unnamed.observeNonNullValue
import unnamed.observeValue
import unnamed.progressChanges
import unnamed.runWhenActive
import unnamed.setup
import unnamed.updateItemAt
import unnamed.updateScrollToItem
import unnamed.withItemFinder

class FilterFragment : BaseFragment(R.layout.fragmentFilter) {

    /**
     * Scoped to the activity, so this instance and its state are shared with any other fragment in
     * the same activity that asks for this type.
     */
    private val filterViewModel by activityViewModels<BackgroundViewModel>()

    private val editViewModel by activityViewModels<EditorViewModel>()

    /**
     * Assigned from outside the fragment and passed to ScreenUtils.markFavorited when a swatch
     * becomes a favorite.
     */
    var preferences: SharedPreferences? = null

    /**
     * Must be set before the swatch list loads and before an unlock completes, because the item
     * factory and the rewarded-ad callback both dereference it with !!.
     */
    var presetStore: SelectedIds? = null

    /**
     * Must be set before a tap on a rewarded-unlock swatch, because it is dereferenced with !!
     * there.
     */
    var dialogHelper: DialogHelper? = null

    /**
     * Receives the sampled slider value. It is replaced by each selection path and by
     * observeSelectionState, and cleared in onDestroyView; while it is null, slider changes are
     * dropped.
     */
    private var progressCallback: ((Float) -> Unit)? = null

    /**
     * True only after a SwatchItem is selected. Upstream of sampling, it gates writing the raw
     * slider progress into editViewModel.cacheMap.
     */
    private var sliderActive: Boolean = false

    /**
     * Resets both fields so a recreated view starts with no stale handler and no active swatch.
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

        // Category adapter. An entity whose id is Long.MIN_VALUE becomes the NoneItem slot and
        // every other entity becomes a TextButtonItem; the first lambda supplies NoneItem
        // placeholders for positions not yet loaded.
        val filterAdapterSwitch = PagedModelAdapter<BackgroundFilterCategoryEntity, GenericItem>(
            AsyncDifferConfig.Builder(FilterItemDiffCallback()).build(), { NoneItem() },
        ) { entity: BackgroundFilterCategoryEntity ->
            if (entity.id == Long.MIN_VALUE) {
                NoneItem()
            } else TextButtonItem(entity)
        }

        val finder = FastAdapter.with(filterAdapterSwitch)

        finder.getSelectExtension().apply {
            isSelectable = true
            multiSelect = false
            // Only selections are handled; a deselect event does nothing.
            selectionListener = (object : ISelectionListener<GenericItem> {
                override fun onSelectionChanged(item: GenericItem, selected: Boolean) {
                    if (selected) {
                        filterList.updateScrollToItem(item)
                        // Turns off the grid animator so the content swap is not animated. The
                        // resultLiveData submit callback puts a DefaultItemAnimator back.
                        binding.recyclerItems.itemAnimator = null
                        binding.refreshPanel()
                        // NoneItem maps to the Long.MIN_VALUE sentinel, which makes applySelection
                        // show the built-in adjustment tiles instead of a paged category.
                        if (item is NoneItem) {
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
        filterList.addItemDecoration(GridSpacingItemDecoration(dpToPx(requireContext(), 14)))

        viewLifecycleOwner.runWhenActive {
            observeValue(editViewModel.resultState) { phaseRounds: PagedList<BackgroundFilterCategoryEntity>? ->
                filterList.isInvisible = (phaseRounds?.loadedCount ?: 0) <= 1
                filterAdapterSwitch.submitList(phaseRounds) submit@{
                    if (!isCollected) return@submit
                    // An empty loaded page has nothing to select.
                    if (phaseRounds != null && phaseRounds.loadedCount == 0) return@submit
                    // With no selected category yet, the remembered lastCategoryId wins, and
                    // without one the entry at index 1 is taken. For example, with lastCategoryId
                    // 7 and categories [None, 3, 7], index 2 is selected and scrolled to. With
                    // lastCategoryId 9, no entry matches, the loop ends, and updateItemAt(1)
                    // selects index 1.
                    val value = editViewModel.idSource.value
                    if (value == null) {
                        val value2 = filterViewModel.lastCategoryId
                        val itemCount = finder.itemCount
                        for (index in 0 until itemCount) {
                            val scrollRequest = finder.getItem(index) as? TextButtonItem ?: continue
                            if (value2 == null && index == 1 || value2 != null && value2 == scrollRequest.category.id) {
                                scrollRequest.isSelected = true
                                editViewModel.selectId(scrollRequest.category.id)
                                filterList.updateScrollToItem(scrollRequest)
                                return@submit
                            }
                        }
                        finder.updateItemAt(1) {
                            if (it is TextButtonItem) {
                                it.isSelected = true
                                editViewModel.selectId(it.category.id)
                            }
                        }
                    } else finder.forEachIndexedItem { scrollRequest, index2 ->
                        val selected = scrollRequest is TextButtonItem && value == scrollRequest.category.id
                        if (selected != scrollRequest.isSelected) {
                            scrollRequest.isSelected = selected
                            finder.notifyItemChanged(index2)
                            if (selected) {
                                editViewModel.selectId(value)
                                filterList.updateScrollToItem(scrollRequest)
                            }
                        }
                    }
                }
            }
        }

        val adjustList = binding.recyclerItems
        adjustList.setup()

        // Adapter for the built-in adjustment tiles. It is filled only while the NoneItem category
        // is active, so a count of 0 means a paged category is showing; bindSlider, restoredFilter
        // and resultLiveData all test this.
        val emptyItem = ScopedEffect<GenericItem>()

        // Swatch adapter. Long.MIN_VALUE entities become a HeaderItem, and any other entity
        // becomes a SwatchItem whose keepVisible comes from whether presetStore already lists its
        // id as unlocked.
        val adjustAdapterSwitch = PagedModelAdapter<BackgroundFilterEntity, GenericItem>(
            AsyncDifferConfig.Builder(EffectDiffCallback()).build(), { HeaderItem() },
        ) { entity: BackgroundFilterEntity ->
            if (entity.id == Long.MIN_VALUE) {
                HeaderItem()
            } else SwatchItem(entity, keepVisible = presetStore!!.unlockedIds.contains(entity.id))
        }

        // The order is relied on: applySelection reads adapter(0) as the tile adapter and
        // adapter(1) as the paged adapter.
        val finder2 = FastAdapter.with(listOf(emptyItem, adjustAdapterSwitch))

        finder2.getSelectExtension().apply {
            isSelectable = true
            multiSelect = false
            // Deselection is not allowed, so tapping a checked item changes no
            // state.
            allowDeselection = false
            selectionListener = (object : ISelectionListener<GenericItem> {
                override fun onSelectionChanged(item: GenericItem, selected: Boolean) {
                    // Only newly selected items are handled; the listener returns early on a
                    // deselect.
                    if (!selected) return
                    adjustList.updateScrollToItem(item)
                    binding.refreshPanel()
                    // For a swatch the code records an undo state, moves the divider to this row,
                    // and loads the entity into the editor. From then on, slider values go into
                    // the blend mode's intensity and clear pendingPreview.
                    if (item is SwatchItem) {
                        sliderActive = true
                        filterViewModel.saveUndoState()
                        binding.highlightEditing(finder2.getPosition(item))
                        editViewModel.loadItem(item.item)
                        filterViewModel.markEdited()
                        progressCallback = { value ->
                            editViewModel.blendMode = editViewModel.blendMode?.copy(intensity = value)
                            filterViewModel.setFilterIntensity(value)
                            filterViewModel.pendingPreview.value = null
                        }
                        return
                    }
                    // HeaderItem stands for no filter, so the editor's selection is reset after an
                    // undo snapshot, and cached values are no longer written from the slider.
                    if (item is HeaderItem) {
                        sliderActive = false
                        filterViewModel.saveUndoState()
                        editViewModel.reset()
                        return
                    }
                    // Adjustment tile: the slider is shown in the tile's mode and starts at the
                    // effect's stored progress, or at the mode's resting value if no effect of
                    // that type is set.
                    if (item is FilterItem) {
                        sliderActive = false
                        binding.sliderPanel.visibility = View.VISIBLE
                        val data = item.data
                        val seekBar = binding.seekBar
                        seekBar.mode = data.mode
                        // Centered sliders rest at the middle, one-sided ones at zero
                        val defaultValue = if (data.mode == 0) 0.5f else 0.0f
                        val effect = filterViewModel.effectOf(data.type)
                        seekBar.progress = effect?.progress ?: defaultValue
                        // Each sampled change records an undo state first. A value exactly equal
                        // to defaultValue stores null instead of an effect, so dragging brightness
                        // (mode 0) back to 0.5 removes it.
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

        // When the editor signals, its selected item's richName goes to filterConfig.
        // appliedFilter gets the current blend mode, with its intensity taken from cacheMap if one
        // was cached for that filter, else defaultIntensity.
        observeEvent(editViewModel.eventLiveData) {
            val blendMode = editViewModel.blendMode
            val param = filterViewModel.filterConfig
            val value = editViewModel.selectedItem
            param.value = value?.richName
            filterViewModel.appliedFilter.value = blendMode?.let {
                it.copy(
                    intensity = editViewModel.cacheMap[it.filterId] as Float? ?: it.defaultIntensity,
                )
            }
            binding.refreshPanel()
        }

        // Mirrors every applied filter into the editor and rebinds the slider and grid selection.
        // applySelection re-assigns the current value to make this run again.
        filterViewModel.appliedFilter.observe(viewLifecycleOwner) {
            editViewModel.blendMode = it
            binding.bindSlider(emptyItem, adjustList, it)
        }

        // Restoring a filter from another category while a paged category is showing moves the
        // strip's selection to that category and requests its list. The slider is then rebound by
        // the resultLiveData callback through observeSelectionState, not here.
        observeEvent(filterViewModel.restoredFilter) { blendMode: BlendModes? ->
            val id = blendMode?.categoryId
            editViewModel.blendMode = blendMode
            if (emptyItem.adapterItemCount == 0 && id != null) {
                val currentId = editViewModel.idSource.value
                if (id != currentId) {
                    binding.recyclerCategories.withItemFinder { categories ->
                        categories.forEachIndexedItem { scrollRequest, index ->
                            val selected = if (scrollRequest is TextButtonItem) {
                                val id2 = scrollRequest.category.id
                                id == id2
                            } else false
                            if (selected != scrollRequest.isSelected) {
                                scrollRequest.isSelected = selected
                                categories.notifyItemChanged(index)
                                if (selected) {
                                    binding.recyclerCategories.updateScrollToItem(scrollRequest)
                                    binding.recyclerItems.itemAnimator = null
                                    editViewModel.selectId(id)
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

        // Returning true takes the tap, which stops selection of a locked swatch. Unlockable ones become selectable
        // after the dialog; others open the purchase flow.
        finder2.onPreClickListener = preClick@{ _, _, scrollRequest, index ->
            if (scrollRequest is SwatchItem) {
                // When isLocked() returns false, the tap is consumed. An unlockable product shows
                // a rewarded ad whose completion records the id as unlocked, sets keepVisible and
                // redraws the row; any other product opens purchase with the source "filter".
                if (!scrollRequest.isLocked()) {
                    if (scrollRequest.item.product.isUnlockable) {
                        dialogHelper!!.showRewardedAd(requireActivity()) {
                            presetStore!!.unlockedIds.add(scrollRequest.item.id)
                            scrollRequest.keepVisible = true
                            finder2.notifyItemChanged(index)
                        }
                    } else {
                        filterViewModel.setPurchaseSource("filter")
                        filterViewModel.openPurchase()
                    }
                    return@preClick true
                }
            }
            false
        }

        // A swatch for which isLocked() is true toggles its favorite flag through
        // executeWithCache. Only when it becomes a favorite is the preference set and the edit
        // marked. For other swatches, the pre-click path is run again.
        finder2.onClickListener = { _, _, scrollRequest, index ->
            if (scrollRequest is SwatchItem) {
                if (scrollRequest.isLocked()) {
                    val shouldDelete = scrollRequest.item.favorite
                    editViewModel.executeWithCache(scrollRequest.item, !shouldDelete)
                    if (!shouldDelete) {
                        ScreenUtils.markFavorited(preferences, true)
                        filterViewModel.markEdited()
                    }
                } else {
                    finder2.onPreClickListener?.invoke(null, adjustAdapterSwitch, scrollRequest, index)
                }
            }
            false
        }

        adjustList.adapter = finder2
        adjustList.addItemDecoration(GridSpacingItemDecoration(dpToPx(requireContext(), 6)))

        // Clears the adjustment tiles before the paged list is submitted, so a category's filters
        // never follow the built-in tiles in the grid.
        observeValue(editViewModel.resultLiveData) { filters: PagedList<BackgroundFilterEntity>? ->
            if (emptyItem.adapterItemCount != 0) emptyItem.clear()
            adjustAdapterSwitch.submitList(filters) submit@{
                if (!isCollected) return@submit
                if (adjustList.itemAnimator == null) {
                    // Posting restores the animator on a later frame, after the swap has been laid
                    // out without animation.
                    adjustList.post {
                        adjustList.itemAnimator = DefaultItemAnimator()
                    }
                }
                if (filters != null && filters.loadedCount == 0) return@submit
                val activeFilter = editViewModel.blendMode
                // Reselects the swatch that matches the current blend mode, or the header if there
                // is none, once the new items exist.
                adjustList.observeSelectionState(activeFilter?.filterId)
                if (filters != null) {
                    val phase = filters.firstOrNull()
                    // Only the placeholder entry is present
                    if (phase != null && phase.id == Long.MIN_VALUE && filters.size == 1) {
                        filterViewModel.setFilterState(2)
                    }
                }
            }
        }

        // Upstream of sampling, every raw change is written to cacheMap at once for the applied
        // filter, but only while a swatch is active. This keeps the cached intensity exact even
        // when sampled emissions are dropped.
        binding.seekBar.progressChanges {
            if (sliderActive) {
                val value = filterViewModel.appliedFilter.value
                if (value != null) {
                    editViewModel.cacheMap[value.filterId] = binding.seekBar.progress
                }
            }
        }.sample(16L).onEach {
            progressCallback?.invoke(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Default handler in effect until a selection path or observeSelectionState installs
        // another.
        progressCallback = { value ->
            editViewModel.blendMode = editViewModel.blendMode?.copy(intensity = value)
            filterViewModel.setFilterIntensity(value)
            filterViewModel.pendingPreview.value = null
        }

        // Always consumes the touch. While a finger is down, the parent may not intercept, so the
        // slider keeps its drag; only DOWN and UP change state.
        binding.touchArea.setOnTouchListener(View.OnTouchListener { focusView, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Comparing first avoids setting sliderTouching again when it already holds
                    // the same value.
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
            return@OnTouchListener true
        })

        // Each non-null error string is turned into a message by ErrorMessage.of and shown as a
        // long toast.
        observeNonNullValue(editViewModel.errorLiveData) { message: String ->
            Toast2.create(requireContext(), ErrorMessage.of(message), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Walks the grid with forEachUntil, returning check for each item. A match is the HeaderItem
     * when id is null, or the SwatchItem with the same entity id. A match that is not yet selected
     * is scrolled to, but only if its position lies within the item count.
     */
    private fun RecyclerView.observeSelectionState(id: Long?) {
        viewLifecycleOwner.runWhenActive {
            itemFinder().forEachUntil { item ->
                val check = item is HeaderItem && id == null ||
                    item is SwatchItem && id == item.item.id
                if (check && !item.isSelected) {
                    val scrollIndex = itemFinder().getPosition(item)
                    if (scrollIndex >= 0 && scrollIndex < itemFinder().itemCount) {
                        scrollToPosition(scrollIndex)
                        updateScrollToItem(item)
                    }
                }
                // A matched swatch gets the intensity handler back. sliderActive is left unchanged
                // here.
                if (check && item is SwatchItem) {
                    progressCallback = { value ->
                        editViewModel.blendMode = editViewModel.blendMode?.copy(intensity = value)
                        filterViewModel.setFilterIntensity(value)
                        filterViewModel.pendingPreview.value = null
                    }
                }
                check
            }
        }
    }

    /**
     * currentPosition records which grid row shows the divider, with -1 meaning none. That row's
     * divider is cleared and the marker is reset.
     */
    private fun FragmentFilterBinding.refreshPanel() {
        recyclerItems.withItemFinder { finder ->
            finder.updateItemAt(editViewModel.currentPosition) {
                (it as? SwatchItem)?.showDivider = false
            }
            editViewModel.currentPosition = -1
        }
    }

    /**
     * The old divider is cleared first, so at most one row shows one. currentPosition is updated
     * only if updateItemAt runs its block for the position.
     */
    private fun FragmentFilterBinding.highlightEditing(position: Int) {
        refreshPanel()
        recyclerItems.withItemFinder { finder ->
            finder.updateItemAt(position) {
                editViewModel.currentPosition = position
                (it as? SwatchItem)?.showDivider = true
            }
        }
    }

    private fun FragmentFilterBinding.bindSlider(
        emptyItem: ScopedEffect<GenericItem>,
        listview: RecyclerView,
        filter: BlendModes?,
    ) {
        // The panel is shown only for a paged category with a filter applied. A non-adjustable
        // filter hides the seek bar but keeps its space.
        sliderPanel.isVisible = emptyItem.adapterItemCount == 0 && filter != null
        seekBar.isInvisible = filter != null && !filter.isAdjustable
        seekBar.apply {
            if (filter == null) return@apply
            // A cached intensity takes priority over the filter's default. Swatch filters always
            // use slider mode 1.
            val value = editViewModel.cacheMap[filter.filterId] as Float? ?: filter.defaultIntensity
            mode = 1
            progress = value
        }
        listview.observeSelectionState(filter?.filterId)
    }

    /**
     * Switches the grid between the built-in tile set (id Long.MIN_VALUE) and a paged category. It
     * relies on the tile adapter sitting at index 0 and the paged adapter at index 1.
     */
    private fun applySelection(binding: FragmentFilterBinding, id: Long) {
        val adapts = binding.recyclerItems.itemFinder()
        @Suppress("UNCHECKED_CAST")
        val checkby = adapts.adapter(0) as ScopedEffect<GenericItem>
        val adapter = adapts.adapter(1) as PagedModelAdapter<*, *>
        binding.recyclerItems.scrollToPosition(0)
        // Left padding is 16 dp for the tiles and 44 dp for paged categories.
        binding.recyclerItems.updatePadding(
            left = when (id) {
                Long.MIN_VALUE -> dpToPx(requireContext(), 16)
                else -> dpToPx(requireContext(), 44)
            },
        )
        when (id) {
            Long.MIN_VALUE -> {
                editViewModel.selectId(null)
                // The paged list is dropped so only the tiles remain.
                if (adapter.adapterItemCount != 0) adapter.submitList(null)
                // With more than one entry in itemsById, the blur and sharpness tiles are left out
                // of the list below.
                val flag = filterViewModel.itemsById.size > 1
                // The third value is the tile's slider mode. Mode 0 tiles rest at 0.5 and mode 1
                // tiles rest at 0, as used by the FilterItem selection branch.
                checkby.set(buildList {
                    add(
                        FilterItem(
                            FilterItem.FilterItemData(
                                R.drawable.brightness,
                                R.string.brightness,
                                0,
                                FilterEffect.BrightnessEffect::class,
                                { FilterEffect.BrightnessEffect(it) },
                            ),
                        ),
                    )
                    add(
                        FilterItem(
                            FilterItem.FilterItemData(
                                R.drawable.contrast,
                                R.string.contrast,
                                0,
                                FilterEffect.ContrastEffect::class,
                                { FilterEffect.ContrastEffect(it) },
                            ),
                        ),
                    )
                    add(
                        FilterItem(
                            FilterItem.FilterItemData(
                                R.drawable.saturation,
                                R.string.saturation,
                                0,
                                FilterEffect.SaturationEffect::class,
                                { FilterEffect.SaturationEffect(it) },
                            ),
                        ),
                    )
                    if (!flag) add(
                        FilterItem(
                            FilterItem.FilterItemData(
                                R.drawable.blur,
                                R.string.blur,
                                1,
                                FilterEffect.BlurEffect::class,
                                { FilterEffect.BlurEffect(it) },
                            ),
                        ),
                    )
                    add(
                        FilterItem(
                            FilterItem.FilterItemData(
                                R.drawable.highlight,
                                R.string.highlight,
                                0,
                                FilterEffect.HighlightEffect::class,
                                { FilterEffect.HighlightEffect(it) },
                            ),
                        ),
                    )
                    add(
                        FilterItem(
                            FilterItem.FilterItemData(
                                R.drawable.temperature,
                                R.string.temperature,
                                0,
                                FilterEffect.TemperatureEffect::class,
                                { FilterEffect.TemperatureEffect(it) },
                            ),
                        ),
                    )
                    if (!flag) add(
                        FilterItem(
                            FilterItem.FilterItemData(
                                R.drawable.sharpness,
                                R.string.sharpness,
                                1,
                                FilterEffect.SharpnessEffect::class,
                                { FilterEffect.SharpnessEffect(it) },
                            ),
                        ),
                    )
                    add(
                        FilterItem(
                            FilterItem.FilterItemData(
                                R.drawable.haze,
                                R.string.haze,
                                0,
                                FilterEffect.HazeEffect::class,
                                { FilterEffect.HazeEffect(it) },
                            ),
                        ),
                    )
                    // Every slider value builds a GrainEffect with a new random second argument.
                    add(
                        FilterItem(
                            FilterItem.FilterItemData(
                                R.drawable.grain,
                                R.string.grain,
                                1,
                                FilterEffect.GrainEffect::class,
                                { FilterEffect.GrainEffect(it, Random.nextFloat()) },
                            ),
                        ),
                    )
                    add(
                        FilterItem(
                            FilterItem.FilterItemData(
                                R.drawable.overall,
                                R.string.overall,
                                1,
                                FilterEffect.OverallEffect::class,
                                { FilterEffect.OverallEffect.newOverall(it) },
                            ),
                        ),
                    )
                    add(
                        FilterItem(
                            FilterItem.FilterItemData(
                                R.drawable.tonal,
                                R.string.tonal,
                                1,
                                FilterEffect.TonalEffect::class,
                                { FilterEffect.TonalEffect.newOverall(it) },
                            ),
                        ),
                    )
                    add(
                        FilterItem(
                            FilterItem.FilterItemData(
                                R.drawable.rgbSplit,
                                R.string.rgbSplit,
                                1,
                                FilterEffect.RgbSplitEffect::class,
                                { FilterEffect.RgbSplitEffect(it) },
                            ),
                        ),
                    )
                })
                // Tiles come first in the grid, so a tile index is also its global position. For
                // example, if contrast was at index 1 when the user left, index 1 is reselected,
                // and with nothing stored, index 0 is.
                val save = adapts.getSelectExtension()
                val restore = editViewModel.pendingPosition
                save.select(restore ?: 0)
                editViewModel.pendingPosition = null
            }

            else -> {
                // Before the tiles are cleared, the selected tile's index is stored so returning
                // to NoneItem can restore it. Every tile is a FilterItem, so the cast holds.
                if (checkby.adapterItemCount != 0) {
                    for (index in 0 until checkby.adapterItemCount) {
                        if ((checkby.getAdapterItem(index) as FilterItem).isSelected) {
                            editViewModel.pendingPosition = index
                        }
                    }
                    checkby.clear()
                }
                editViewModel.selectId(id)
                // Assigning the same value re-runs the appliedFilter observer, which rebinds the
                // slider for the new category.
                filterViewModel.appliedFilter.value = filterViewModel.appliedFilter.value
            }
        }
    }

    /**
     * Categories are the same item when their ids match, and unchanged when they are equal as a
     * whole.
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

    /**
     * Filters are the same item when their ids match, and unchanged when they are equal as a
     * whole.
     */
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

        /**
         * When equalsIgnoringFavorite holds, the change is reported with SwatchItem.ChangePayload.
         * Otherwise DiffUtil's default payload, null, is used.
         */
        override fun getChangePayload(
            oldItem: BackgroundFilterEntity,
            newItem: BackgroundFilterEntity,
        ): Any? {
            return when {
                oldItem.equalsIgnoringFavorite(newItem) -> SwatchItem.ChangePayload
                else -> super.getChangePayload(oldItem, newItem)
            }
        }
    }
}
