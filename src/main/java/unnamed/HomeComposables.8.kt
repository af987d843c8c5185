package unnamed

import com.solvavan.riza.R

import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ImageListBar(
    onPickClick: () -> Unit,
    onLongPickClick: () -> Unit,
    txt: String,
    onClick: () -> Unit,
    onMoreClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Padding applied after combinedClickable is part of the touch target.
        Image(
            painter = painterResource(R.drawable.ic_image_list_pick),
            contentDescription = stringResource(R.string.image_list_pick),
            modifier = Modifier
                .combinedClickable(
                    onClick = onPickClick,
                    onLongClick = onLongPickClick
                )
                .padding(horizontal = 16.dp, vertical = 10.dp)
        )
        // weight(1f) gives the middle label all the width left between the two icons.
        Row(
            modifier = Modifier
                .weight(1f)
                .clickable(onClick = onClick),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Text(
                text = txt,
                fontSize = 13.sp,
                color = Color(0xff4b4b4b),
            )
            Spacer(modifier = Modifier.width(3.dp))
            Image(
                painter = painterResource(R.drawable.ic_image_list_arrow),
                contentDescription = stringResource(R.string.image_list_arrow),
            )
        }
        Image(
            painter = painterResource(R.drawable.ic_image_list_more),
            contentDescription = stringResource(R.string.image_list_more),
            modifier = Modifier
                .clickable(onClick = onMoreClick)
                .padding(horizontal = 16.dp, vertical = 10.dp)
        )
    }
}

@Composable
fun Entries(
    onAction: () -> Unit,
    onSecondaryAction: () -> Unit,
    onTertiaryAction: () -> Unit,
    selectedEntries: List<GalleryRepository.GalleryPhoto.GalleryPhotoEntry>,
    onEntryClick: (entry: GalleryRepository.GalleryPhoto.GalleryPhotoEntry) -> Unit,
    onShowBottomSheet: () -> Unit,
    modifier: Modifier = Modifier,
    onExtraAction: (() -> Unit)? = null,
) {
    Box(modifier = modifier) {
        // The end padding keeps the row's items out from under MoreEntry, which is drawn over the
        // end of the Box with 17dp of end padding.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 26.dp + 17.dp)
                .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
                .drawWithCache {
                    val w = this.size.width
                    val fade = 22.dp.toPx()
                    // drawWithCache keeps this brush until the size changes. For example, at width
                    // 300px and 2x density, the fade runs from x = 256 to 300.
                    val brush =
                        Brush.horizontalGradient(
                            listOf(Color.Transparent, Color.Black),
                            startX = w - fade,
                            endX = w
                        )
                    // DstOut scales the content's alpha by one minus the brush's alpha, so the
                    // items fade to nothing over the last 22dp.
                    onDrawWithContent {
                        // The content must be drawn before the rectangle, or there is nothing yet
                        // for DstOut to erase.
                        this.drawContent()
                        // fade out the content at the end edge
                        drawRect(
                            brush,
                            topLeft = Offset(x = this.size.width - 22.dp.toPx(), y = 0F),
                            size = Size(22.dp.toPx(), this.size.height),
                            blendMode = BlendMode.DstOut
                        )
                    }
                },
            contentPadding = PaddingValues(
                start = 17.dp,
                end = 22.dp
            ),
            reverseLayout = false,
            horizontalArrangement = Arrangement.spacedBy(
                13.dp,
                Alignment.CenterHorizontally
            ),
        ) {
            // The 22dp end content padding matches the fade width, so the last item can scroll
            // fully clear of the fade.
            addEntries(
                onExtraAction,
                selectedEntries,
                onAction,
                onTertiaryAction,
                onEntryClick,
                onSecondaryAction
            )
        }
        MoreEntry(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 17.dp)
                .clickable(onClick = onShowBottomSheet),
        )
    }
}

/**
 * The key keeps each cell's remembered interaction source attached to the same photo when the list
 * changes.
 */
fun LazyGridScope.addGridItems(
    photos: List<GalleryRepository.GalleryPhoto.GalleryPhotoEntry>,
    selectedEntries: List<GalleryRepository.GalleryPhoto.GalleryPhotoEntry>,
    onEntryClick: (entry: GalleryRepository.GalleryPhoto.GalleryPhotoEntry) -> Unit
) {
    items(
        photos,
        key = { it.key }
    ) { ep ->
        val interactionSource = remember { MutableInteractionSource() }
        // The same interaction source goes to both the clickable and ImageItem, so ImageItem sees
        // this cell's press state. txt is the photo's zero-based position in selectedEntries,
        // found by equality. The second selected photo shows "1", and an unselected photo shows an
        // empty string.
        ImageItem(
            photo = ep,
            modifier = Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = LocalIndication.current
                ) {
                    onEntryClick(ep)
                },
            txt = selectedEntries
                .indexOf(ep)
                .takeIf { it >= 0 }
                ?.let { "$it" }
                .orEmpty(),
            interactionSource = interactionSource
        )
    }
}

@Composable
fun LoadingImagesIndicator(modifier: Modifier = Modifier) {
    CircularProgressIndicator(
        modifier = modifier.size(22.dp),
        color = Color(0xffeac2d0),
        strokeWidth = 2.dp,
    )
}
