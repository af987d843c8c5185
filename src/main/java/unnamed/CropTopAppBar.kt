/*
 * Draws a white top bar that extends under the status bar, with a back icon on the left, a
 * centered title and a done icon on the right. Taps on the icons go straight to the caller's
 * onBack and onDone callbacks, and the bar keeps no state of its own.
 */
package unnamed

import com.solvavan.riza.R

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun CropTopAppBar(
    onBack: () -> Unit,
    onDone: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The background comes before statusBarsPadding, so the white fill also covers the inset area
    // above the content.
    Row(
        modifier = modifier
            .background(Color.White)
            .statusBarsPadding(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // This spacer and the one at the end give the same 18dp inset on both sides, which keeps
        // the title centered between the icons.
        Spacer(Modifier.width(18.dp))
        Image(
            painter = painterResource(R.drawable.ic_back),
            contentDescription = stringResource(R.string.back),
            modifier = Modifier.clickable(onClick = onBack),
        )
        // weight(1f) gives the title all the width the icons and spacers leave. The Row sets no
        // height, so the 20dp and 19dp padding around the text decides how tall the bar is.
        Text(
            stringResource(R.string.top_bar_title),
            modifier = Modifier
                .weight(1f)
                .padding(top = 20.dp, bottom = 19.dp),
            color = Color(0xFF4B4B4B),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
        Image(
            painter = painterResource(R.drawable.ic_done),
            contentDescription = stringResource(R.string.done),
            modifier = Modifier.clickable(onClick = onDone),
        )
        Spacer(Modifier.width(18.dp))
    }
}
