package unnamed

import com.solvavan.riza.R

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun ScreenFlashClear(
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    // Border stays drawn even when unselected, only transparent, so layout never shifts. Padding
    // before clip leaves a 2dp gap, giving a 28dp translucent disc inside the 32dp ring.
    Box(
        modifier = modifier
            .size(32.dp)
            .border(
                1.dp,
                if (selected) Color.White else Color.Transparent,
                CircleShape,
            )
            .padding(2.dp)
            .clip(CircleShape)
            .background(Color(0xFFF5F5F5).copy(alpha = 0.4f)),
        contentAlignment = Alignment.Center,
    ) {
        // Icon sits centred in the disc.
        Image(
            painter = drawablePainter(id = R.drawable.ic_screen_flash_clear),
            contentDescription = stringResource(id = R.string.screen_flash_clear),
        )
    }
}
