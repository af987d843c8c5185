package unnamed

import androidx.compose.ui.res.painterResource

import com.solvavan.riza.R

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun importBackgroundButton(
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(modifier = Modifier.width(24.dp))
        renderCategoryChip(stringResource(R.string.importBackground))
        Spacer(modifier = Modifier.width(18.dp))
        // A thin 1x8dp grey divider, nudged 0.5dp down.
        Box(
            modifier = Modifier
                .padding(top = 0.5.dp)
                .size(width = 1.dp, height = 8.dp)
                .background(Color(0xFF999999)),
        )
        Spacer(modifier = Modifier.width(8.dp))
    }
}

fun setUri(state: MutableState<Uri?>, uri: Uri?) {
    state.value = uri
}

@Composable
fun saveButton(
    modifier: Modifier = Modifier,
) {
    // Background goes before padding so the pink fills the padded area as well.
    Text(
        text = stringResource(R.string.save),
        color = Color.White,
        fontSize = 13.sp,
        modifier = modifier
            .background(
                color = Color(0xFFECC1CE),
                shape = RoundedCornerShape(4.dp),
            )
            .padding(horizontal = 13.dp, vertical = 5.dp),
    )
}

@Composable
fun sticker(
    photoRes: String,
    hasNew: Boolean,
    hasPro: Boolean,
    modifier: Modifier = Modifier,
) {
    // Makes the tile square, with its height following the width it is given.
    Box(
        modifier = modifier.aspectRatio(1f),
        contentAlignment = Alignment.TopStart,
    ) {
        // Clip comes before background so the grey fill gets rounded corners, and padding comes
        // after it so the grey reaches the tile edge while the image sits 6dp inside.
        ImageOrPag(
            url = photoRes,
            modifier = Modifier
                .matchParentSize()
                .clip(RoundedCornerShape(5.dp))
                .background(Color(0xFFEBEBEB))
                .padding(6.dp),
        )
        if (hasNew) {
            Image(
                painter = painterResource(R.drawable.newBadge),
                contentDescription = stringResource(R.string.stickerBadge),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 6.dp, y = (-4).dp),
            )
        }
        // Both badges share the same TopEnd offset; when hasNew and hasPro are both true, the pro
        // badge is drawn later and covers the new badge.
        if (hasPro) {
            Image(
                painter = painterResource(R.drawable.proBadge),
                contentDescription = stringResource(R.string.stickerBadge),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 6.dp, y = (-4).dp),
            )
        }
    }
}

@Composable
fun savingDialog() {
    // Compose does not close a Dialog on its own, so it stays up for as long as savingDialog is in
    // the composition.
    Dialog(
        onDismissRequest = ::EmptyContent,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        CircularProgressIndicator()
    }
}

@Composable
fun stickerCategories(
    state: LazyListState,
    items: List<StickerItem>,
    onClick: (StickerItem) -> Unit,
    selection: ColorProvider.Sticker.SelectionState,
    selected: ColorProvider.Sticker.SelectionState?,
    onScrolled: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Scrolls to the selected category, then reports that the scroll is done.
    LaunchedEffect(state, items, selected, onScrolled) {
        // The effect returns without calling onScrolled when the list is empty, nothing is
        // Selected, or the selected id is absent, so onScrolled fires only after a real scroll. It
        // reruns whenever state, items, selected or onScrolled change.
        if (items.isEmpty()) return@LaunchedEffect
        val selectedItem = selected as? ColorProvider.Sticker.SelectionState.Selected ?: return@LaunchedEffect
        // Items are matched by id(), and only the first match is used if ids repeat.
        val selectedIndex = items.indexOfFirst { it.id() == selectedItem.id() }
        if (selectedIndex == -1) return@LaunchedEffect
        state.scrollItemIntoCenter(selectedIndex)
        onScrolled()
    }
    LazyRow(
        modifier = modifier,
        state = state,
        contentPadding = PaddingValues(horizontal = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(28.dp),
    ) {
        addStickerCategoryItems(
            items = items,
            selection = selection,
            onClick = onClick,
            scope = this
        )
    }
}
