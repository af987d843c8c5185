/*
 * Renders one entry of a lazy list of crop aspect ratios, looking the entry up by index in the
 * given items. The entry shows as selected when its ratio equals selectedAspect. A click first
 * launches a scroll on the shared list state to center the entry. It then reports the entry's
 * ratio through onSelect at once, without waiting for the scroll to finish.
 */
package com.solvavan.riza.app.background.crop

import com.solvavan.riza.R

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.CropItem
import unnamed.scrollItemIntoCenter

class CropItemComposable(
    private val items: List<CropItem>,
    private val selectedAspect: AspectRatio,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
    private val onSelect: (AspectRatio) -> Unit,
) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        val cropItem = items[index]
        val aspect = cropItem.aspectRatio
        // Fixed ratios are labelled from their own numbers, so a ratio of 16 to 9 reads "16:9".
        // The other two cases use string resources.
        val label = when (aspect) {
            AspectRatio.Preset -> stringResource(R.string.image_action_crop_aspect_ratio_custom)
            AspectRatio.Original -> stringResource(R.string.image_action_crop_aspect_ratio_original)
            is AspectRatio.Fixed -> "${aspect.numerator}:${aspect.denominator}"
            else -> throw NoWhenBranchMatchedException()
        }
        AspectRatioDirect(
            title = label,
            selected = selectedAspect == aspect,
            width = cropItem.width,
            height = cropItem.height,
            modifier = Modifier.clickable(
                onClick = {
                coroutineScope.launch {
                    listState.scrollItemIntoCenter(index)
                }
                onSelect(aspect)
            }),
        )
    }
}
