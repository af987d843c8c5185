/*
 * Renders one row of a lazy effect list by index, choosing a composable from the item's subtype
 * and, for info items, from its id. Local effects and downloadable server effects are marked
 * selected by comparing them with the current filter. A row is highlighted when the active
 * selection set holds a matching entry. Built-in tools at the lowest Long ids get fixed icons and
 * send taps either to the item-selection callback or to one of the two separate action callbacks.
 */
package com.solvavan.riza.app.background.filter2

import com.solvavan.riza.R

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import unnamed.EffectListItem
import unnamed.Filter2ViewModel

/**
 * renderItem reads items by position, so the index must lie in 0 until items.size or the lookup
 * throws.
 */
class LazyItemRenderer(
    private val items: List<EffectListItem>,
    private val currentFilter: EffectListItem,
    private val activeFilters: Set<Filter2ViewModel.ScreenState.Selection>,
    private val onItemSelected: (EffectListItem) -> Unit,
    private val enabledOverride: Boolean?,
    private val onPrimaryAction: () -> Unit,
    private val onSecondaryAction: () -> Unit,
) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        // A Local item wraps an effect, and an EffectInfo item carries an id that picks between
        // built-in tools and server effects. Any other subtype falls to the throwing branch.
        when (val item = items[index]) {
            is EffectListItem.Local -> {
                val filter = item.effect
                // enabled is true only when the effect is restricted and enabledOverride is
                // explicitly false, so a null override gives false. Highlighting compares each
                // Adjustment selection's item with this effect's KClass, so every instance of the
                // same effect class is highlighted together.
                LocalItemEntry(
                    titleRes = itemTitleResOf(filter),
                    descRes = itemSubtitleResOf(filter),
                    labelRes = itemLabelResOf(filter),
                    isSelected = item.matches(currentFilter),
                    isHighlighted = activeFilters.any { selectionItem ->
                        selectionItem is Filter2ViewModel.ScreenState.Selection.Adjustment && selectionItem.item == filter::class
                    },
                    modifier = Modifier.clickable {
                        onItemSelected(item)
                    },
                    enabled = Filter2ViewModel.isRestricted(filter) && enabledOverride == false,
                )
            }
            is EffectListItem.EffectInfo -> {
                // The lowest ids are reserved for built-in tools; any other id is a downloadable effect.
                when (item.id) {
                    // Long.MIN_VALUE is the HSL tool, the only built-in that shows the item's own
                    // name rather than a string resource. Like every built-in here, it is never
                    // shown as selected.
                    Long.MIN_VALUE -> {
                        val resId = R.drawable.hsl
                        LocalItemWithTextEntry(
                            iconRes = resId,
                            shadowIconRes = resId,
                            text = item.name,
                            isSelected = false,
                            isHighlighted = activeFilters.any { selectionItem ->
                                selectionItem is Filter2ViewModel.ScreenState.Selection.Hsl
                            },
                            modifier = Modifier.clickable {
                                onItemSelected(item)
                            },
                        )
                    }
                    -9223372036854775807L -> {
                        // Long.MIN_VALUE + 1 is curves, highlighted by any Cursves selection, and
                        // its tap goes to onItemSelected just as HSL's does.
                        LocalItemWithTextEntry(
                            iconRes = R.drawable.curves,
                            shadowIconRes = R.drawable.curves,
                            text = stringResource(R.string.curves),
                            isSelected = false,
                            isHighlighted = activeFilters.any { selectionItem ->
                                selectionItem is Filter2ViewModel.ScreenState.Selection.Cursves
                            },
                            modifier = Modifier.clickable {
                                onItemSelected(item)
                            },
                        )
                    }
                    -9223372036854775806L -> {
                        // Long.MIN_VALUE + 2 is the masked filter, whose tap calls onPrimaryAction
                        // and never onItemSelected.
                        LocalItemWithTextEntry(
                            iconRes = R.drawable.maskedFilter,
                            shadowIconRes = R.drawable.maskedFilter,
                            text = stringResource(R.string.maskedFilter),
                            isSelected = false,
                            isHighlighted = activeFilters.any { selectionItem ->
                                selectionItem is Filter2ViewModel.ScreenState.Selection.MaskedFilter
                            },
                            modifier = Modifier.clickable(onClick = onPrimaryAction),
                        )
                    }
                    -9223372036854775805L -> {
                        // Long.MIN_VALUE + 3 is background blend, whose tap calls
                        // onSecondaryAction instead of onItemSelected.
                        LocalItemWithTextEntry(
                            iconRes = R.drawable.backgroundBlend,
                            shadowIconRes = R.drawable.backgroundBlend,
                            text = stringResource(R.string.backgroundBlend),
                            isSelected = false,
                            isHighlighted = activeFilters.any { selectionItem ->
                                selectionItem is Filter2ViewModel.ScreenState.Selection.BackgroundBlend
                            },
                            modifier = Modifier.clickable(onClick = onSecondaryAction),
                        )
                    }
                    else -> {
                        // Every other id is a server effect, highlighted only by a Server
                        // selection with the same id. downloadState gives three display cases: not
                        // started sets neither flag, started but unfinished sets downloading, and
                        // started and finished sets downloaded.
                        RemoteItemEntry(
                            iconModel = item.icon,
                            iconPlaceholderModel = item.placeholder,
                            text = item.name,
                            isSelected = item.matches(currentFilter),
                            isHighlighted = activeFilters.any { selectionItem ->
                                selectionItem is Filter2ViewModel.ScreenState.Selection.Server && selectionItem.id == item.id
                            },
                            modifier = Modifier.clickable {
                                onItemSelected(item)
                            },
                            downloaded = item.downloadState.isStarted && item.downloadState.isFinished,
                            downloading = (item.downloadState.isStarted) && !(item.downloadState.isFinished),
                        )
                    }
                }
            }
            else -> {
                // Reached for any EffectListItem subtype other than Local or EffectInfo, and it
                // fails the composition with an exception.
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
