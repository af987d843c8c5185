package com.solvavan.riza.app.camera.livephoto

import com.solvavan.riza.R

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import unnamed.CoverPickerViewModel
import unnamed.drawablePainter

@Composable
fun SharePanel(
    onSelect: () -> Unit,
    shareContent: @Composable () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        // Header: centered title, button at the top end
        Box(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Title and select icon share a Box, so the title stays centred across the full width
            // regardless of the icon.
            Text(
                text = stringResource(R.string.shareTitle),
                color = Color(0xFF333333),
                fontSize = 15.sp,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(top = 18.dp),
            )
            // clickable comes before padding, so the padded area is inside the tap target and the
            // whole padded box responds to onSelect.
            Image(
                painter = R.drawable.select.drawablePainter(),
                contentDescription = stringResource(R.string.select),
                colorFilter = ColorFilter.tint(Color(0xFF333333)),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clickable(onClick = onSelect)
                    .padding(top = 24.dp, end = 24.dp),
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        shareContent()
    }
}

@Composable
fun TopAppBar(
    onBack: () -> Unit,
    onMusic: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // When enabled is false both icons are still drawn but ignore taps.
        Image(
            painter = R.drawable.back.drawablePainter(),
            contentDescription = stringResource(R.string.back),
            modifier = Modifier
                .clickable(enabled = enabled, onClick = onBack)
                .padding(start = 33.dp, end = 33.dp, top = 36.dp - 22.dp, bottom = 18.dp)
        )
        // Weighted spacer takes all leftover width, pinning the music icon to the end edge.
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = R.drawable.music.drawablePainter(),
            contentDescription = stringResource(R.string.music),
            modifier = Modifier
                .clickable(enabled = enabled, onClick = onMusic)
                .padding(start = 34.dp, end = 34.dp, top = 36.dp - 22.dp, bottom = 19.dp)
        )
    }
}

@Composable
fun DeleteDialog(
    onCancel: () -> Unit,
    onDelete: () -> Unit
) {
    // usePlatformDefaultWidth = false lets the content choose its own width instead of the
    // platform dialog width. Back press or outside tap calls onCancel.
    Dialog(
        onDismissRequest = onCancel,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        ),
    ) {
        DeleteDialogContent(onCancel, onDelete)
    }
}

@Composable
fun Detail(
    onShare: () -> Unit,
    screenState: CoverPickerViewModel.ScreenState,
    enabled: Boolean,
    onBack: () -> Unit,
    onSave: () -> Unit,
    onDelete: () -> Unit,
    shareContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    loadCoverFrame: () -> Bitmap = { getPlaceholderBitmap() },
    showPlaceholder: Boolean = false,
    content: @Composable () -> Unit = {}
) {
    // remember keeps these flags across recompositions; they reset to false when Detail leaves the
    // composition.
    var showDeleteDialog by remember { mutableStateOf(false) }
    var select by remember { mutableStateOf(false) }
    var showSharePanel by remember { mutableStateOf(false) }

    BoxWithConstraints(modifier = modifier) {
        // Share panel visibility is passed down from local state, not from the caller.
        LivePhotoEditPanel(
            content = content,
            screenState = screenState,
            onBack = onBack,
            enabled = enabled,
            loadCoverFrame = loadCoverFrame,
            showPlaceholder = showPlaceholder,
            onSave = onSave,
            onShare = onShare,
            onDelete = onDelete,
            showSharePanel = showSharePanel,
            shareContent = shareContent
        )
    }
}
