/*
 * Draws the image of an effect list entry, filling its container and cropping to fit.
 */
package com.solvavan.riza.app.background.filter2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import unnamed.ImageOrPag
import unnamed.EffectListItem

class ItemImageContent(
    private val item: EffectListItem,
) {
    @Composable
    fun drawImage() {

        // The cast throws unless item is an EffectInfo; FilterListItemContent builds this class
        // inside its EffectInfo branch.
        ImageOrPag(
            url = (item as EffectListItem.EffectInfo).imageUrl,
            modifier = Modifier.fillMaxSize(),
            scale = ContentScale.Crop,
            onSize = null
        )
    }
}
