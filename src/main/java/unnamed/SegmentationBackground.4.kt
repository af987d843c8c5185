package unnamed

import com.solvavan.riza.R

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Handles a click on a background: a locked cutout sticker takes precedence over the
// clicked background; locked items either go through the unlock flow or open the purchase page.
internal fun onBackgroundClick(
    state: SegmentationContract.State,
    requestUnlock: (() -> Unit) -> Unit,
    openPurchase: (String) -> Unit,
    onAction: (SegmentationContract.Action) -> Unit,
    background: SegmentationContract.State.BackgroundEntry
) {
    val sticker = state.cutoutSticker
    val lockInfo = sticker?.lockInfo
    // The cutout sticker's lock is checked before the background's. While the sticker is locked,
    // clicking any background only starts its unlock or purchase, whatever the background's own
    // state. With no sticker, lockInfo is null and the background is checked.
    if (lockInfo != null && lockInfo.isLocked && lockInfo.isUnlockable) {
        // requestUnlock gets a continuation, so UnlockSticker is dispatched only if that callback
        // runs it.
        requestUnlock { onAction(SegmentationContract.Action.UnlockSticker(sticker)) }
    } else if (lockInfo != null && lockInfo.isLocked && !lockInfo.isUnlockable) {
        openPurchase("cutout_collage_sticker")
    } else if (background.lockInfo.isLocked && background.lockInfo.isUnlockable) {
        requestUnlock { onAction(SegmentationContract.Action.UnlockBackground(background)) }
    } else if (background.lockInfo.isLocked && !background.lockInfo.isUnlockable) {
        openPurchase("cutout_collage_sticker")
    } else {
        // Reached only when neither the sticker nor the background is locked.
        onAction(SegmentationContract.Action.SelectBackground(background))
    }
}

@Composable
internal fun BackgroundCategory(
    name: String,
    modifier: Modifier = Modifier,
    isCurrentPartSelected: Boolean = false,
    showAvailableDot: Boolean = false,
    showLockIcon: Boolean = false
) {
    // animateContentSize animates the width change when an icon appears or disappears.
    Row(
        modifier = modifier.animateContentSize(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val textColor by animateColorAsState(
            Color(if (isCurrentPartSelected) 0xFF333333 else 0xFF999999)
        )
        BasicText(
            text = name,
            style = LocalTextStyle.current.merge(fontSize = 12.sp),
            color = { textColor }
        )
        // At most one icon is shown: the available dot takes precedence over the lock icon.
        if (showAvailableDot) {
            Spacer(Modifier.width(1.dp))
            Image(
                painter = imagePainter(R.drawable.ic_cutout_category_dot),
                contentDescription = stringResource(R.string.categoryIconDescription),
            )
        } else if (showLockIcon) {
            Spacer(Modifier.width(1.dp))
            Image(
                painter = imagePainter(R.drawable.ic_cutout_category_lock),
                contentDescription = stringResource(R.string.categoryIconDescription),
            )
        }
    }
}

@Composable
internal fun BackgroundEyedropper(
    color: Color,
    isSelected: Boolean,
    enabled: Boolean,
    modifier: Modifier = Modifier
) {
    BackgroundCell(
        { Box(Modifier.matchParentSize().background(color)) },
        isSelected,
        modifier,
        enabled
    )
}

internal fun onValueChange(onAction: (SegmentationContract.Action) -> Unit, value: Float) {
    onAction(SegmentationContract.Action.SetValue(value))
}

// Cell content of a background: the image fills the cell and is cropped to it.
@Composable
internal fun BoxScope.BackgroundImage(path: String) {
    // Crop keeps the aspect ratio, so edges that overflow the cell are cut off.
    LoadedImage(path, Modifier.matchParentSize(), ContentScale.Crop)
}
