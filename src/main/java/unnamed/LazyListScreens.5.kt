package unnamed

import com.solvavan.riza.R

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.systemGestureExclusion
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout

val borderWidth = 1.6.dp

@Composable
fun LivePhotoEditorOptionsMenu(
    onEnableSilent: () -> Unit,
    onDisableSilent: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ConstraintLayout(modifier) {
        val (fab, vol, nf, dnf) = createRefs()
        // Only the two icons form the chain, so Spread divides the free width around them. Each
        // label follows its icon and adds no width of its own to the chain.
        createHorizontalChain(fab, nf, chainStyle = ChainStyle.Spread)
        // One string serves as both the icon's content description and the visible label, so the
        // two always match.
        val enableSilentLabel = stringResource(id = R.string.enableSilent)
        Image(
            painter = painterResource(id = R.drawable.enableSilent),
            contentDescription = enableSilentLabel,
            modifier = Modifier
                .constrainAs(fab) {
                    start.linkTo(parent.start)
                }
                .clickable(onClick = onEnableSilent)
        )
        // The label gets the same click handler as its icon, so tapping either one runs the same
        // action.
        Text(
            text = enableSilentLabel,
            modifier = Modifier
                .constrainAs(vol) {
                    // Linking both start and end to the icon's edges centers the label under it,
                    // even when the label is wider than the icon.
                    top.linkTo(fab.bottom)
                    start.linkTo(fab.start)
                    end.linkTo(fab.end)
                }
                .clickable(onClick = onEnableSilent),
            fontSize = 10.sp,
            color = Color(0xFF4B4B4B),
        )
        val disableSilentLabel = stringResource(id = R.string.disableSilent)
        Image(
            painter = painterResource(id = R.drawable.disableSilent),
            contentDescription = disableSilentLabel,
            modifier = Modifier
                .constrainAs(nf) {
                    start.linkTo(fab.end)
                }
                .clickable(onClick = onDisableSilent)
        )
        Text(
            text = disableSilentLabel,
            modifier = Modifier
                .constrainAs(dnf) {
                    top.linkTo(nf.bottom)
                    start.linkTo(nf.start)
                    end.linkTo(nf.end)
                }
                .clickable(onClick = onDisableSilent),
            fontSize = 10.sp,
            color = Color(0xFF4B4B4B),
        )
    }
}

@Composable
fun OptionsMenu(
    onExtractAudio: () -> Unit,
    onChangeSpeed: () -> Unit,
    onEnableSilent: () -> Unit,
    onConvertVideoToPhoto: () -> Unit,
    onRemoveVideoAudio: () -> Unit,
    onAddAudio: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Excluding system gestures keeps horizontal swipes near the screen edges scrolling this row
    // instead of triggering edge gestures.
    LazyRow(
        modifier = modifier.systemGestureExclusion(),
        horizontalArrangement = Arrangement.Center,
        contentPadding = PaddingValues(horizontal = 3.5.dp),
    ) {
        // The LazyRow scope is passed in explicitly so the items can be added outside this lambda.
        optionsMenuItems(
            onExtractAudio,
            onChangeSpeed,
            onEnableSilent,
            onConvertVideoToPhoto,
            onRemoveVideoAudio,
            onAddAudio,
            this,
        )
    }
}
