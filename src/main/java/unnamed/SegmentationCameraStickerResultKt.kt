/*
 * Builds a Compose result screen as a single Column. From top to bottom it holds a status-bar
 * spacer, a top bar with back and home icons around a title, the caller's content, and the Uri
 * shown through ImageOrPag. Below those come an edit pill and a white bottom panel holding the
 * caller's bottomContent. The image Box is the only weighted child, so it takes whatever height
 * the fixed-size parts leave. The screen keeps no state and hands every action to the onBack,
 * onHome and onEdit callbacks.
 */
package unnamed

import androidx.compose.ui.res.painterResource

import com.solvavan.riza.R

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun HomeButton(modifier: Modifier = Modifier) {
    // contentDescription is null, so accessibility services treat the icon as decorative; the
    // click handler comes from the caller's modifier.
    Image(
        painter = painterResource(R.drawable.home),
        contentDescription = null,
        modifier = modifier
    )
}

@Composable
private fun EditButton(modifier: Modifier = Modifier) {
    // RoundedCornerShape(50) means a 50 percent corner radius, which gives fully round ends. The
    // background is applied before the padding, so the pink fill covers the 92dp and 10dp padding
    // too.
    Text(
        text = stringResource(R.string.editButtonText),
        modifier = modifier
            .background(
                color = Color(0xffecc1ce),
                shape = RoundedCornerShape(50)
            )
            .padding(horizontal = 92.dp, vertical = 10.dp),
        color = Color.White,
        fontSize = 14.sp
    )
}

@Composable
private fun Title(modifier: Modifier = Modifier) {
    Text(text = stringResource(R.string.titleText), modifier = modifier, color = Color(0xff333333), fontSize = 14.sp)
}

@Composable
private fun BackButton(modifier: Modifier = Modifier) {
    Image(painter = painterResource(R.drawable.back), contentDescription = null, modifier = modifier)
}

@Composable
private fun TopAppBar(
    onBack: () -> Unit,
    onHome: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Each child sets its own alignment. Only the back icon is centred vertically, while the title
    // and home icon sit at the top, offset by 11dp and 9dp.
    Box(
        modifier = modifier.padding(horizontal = 0.dp, vertical = 12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Padding comes before clickable, so the 18dp start inset lies outside the touch area.
        BackButton(
            modifier = Modifier
                .align(alignment = Alignment.CenterStart)
                .padding(start = 18.dp)
                .clickable(onClick = onBack)
        )
        Title(
            modifier = Modifier
                .align(alignment = Alignment.TopCenter)
                .padding(top = 11.dp)
        )
        // As with the back icon, the top and end padding are not part of the clickable area.
        HomeButton(
            modifier = Modifier
                .align(alignment = Alignment.TopEnd)
                .padding(top = 9.dp, end = 19.dp)
                .clickable(onClick = onHome)
        )
    }
}

@Composable
fun SegmentationCameraStickerResult(
    onBack: () -> Unit,
    onHome: () -> Unit,
    content: @Composable () -> Unit,
    uri: Uri,
    onEdit: () -> Unit,
    bottomContent: @Composable () -> Unit,
    modifier: Modifier = Modifier
) {
    // System back gestures call the same onBack as the back icon.
    BackHandler(onBack = onBack)

    Column(
        modifier = modifier.background(color = Color(0xfff5f5f5)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Reserves the status-bar height so the top bar starts below that area.
        Spacer(modifier = Modifier.windowInsetsTopHeight(insets = WindowInsets.statusBars.only(sides = WindowInsetsSides.Top)))
        TopAppBar(onBack = onBack, onHome = onHome, modifier = Modifier.fillMaxWidth())
        // Caller content is measured at its own height before the weighted Box gets the remaining
        // space.
        content()
        // weight(1f) gives this Box all the height left after the unweighted siblings.
        // matchParentSize then sizes ImageOrPag to the Box without affecting how the Box is
        // measured.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 18.dp, vertical = 15.dp),
            contentAlignment = Alignment.TopStart
        ) {
            ImageOrPag(
                url = uri.toString(),
                modifier = Modifier.matchParentSize()
            )
        }
        Spacer(modifier = Modifier.height(3.dp))
        // Clickable is the outermost modifier, so the whole pill, padding included, responds to
        // taps.
        EditButton(modifier = Modifier.clickable(onClick = onEdit))

        Spacer(modifier = Modifier.height(15.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(13.dp))
            Text(
                text = stringResource(R.string.bottomPanelLabel),
                modifier = Modifier.padding(start = 24.dp),
                color = Color(0xff333333),
                fontSize = 13.sp
            )
            Spacer(modifier = Modifier.height(13.dp))
            // The height is fixed at 56 + 18 = 74dp, whatever size bottomContent asks for.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp + 18.dp),
                contentAlignment = Alignment.TopStart
            ) {
                bottomContent()
            }

            Spacer(modifier = Modifier.height(25.dp))
            // This spacer sits inside the white panel, so the white background reaches down
            // through the navigation-bar area.
            Spacer(modifier = Modifier.windowInsetsBottomHeight(insets = WindowInsets.navigationBars.only(sides = WindowInsetsSides.Bottom)))
        }
    }
}
