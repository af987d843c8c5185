package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvavan.riza.R

/**
 * Parts of the remove-objects (inpaint) screen.
 */
object InpaintComposables {

    /**
     * The usage hint shown over the photo until the first stroke: what to paint over.
     */
    val hintContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = stringResource(R.string.inpaint_hint),
            color = Color.White,
            fontSize = 12.sp,
            modifier = Modifier
                .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(16.dp))
                .padding(horizontal = 12.dp, vertical = 6.dp),
        )
    }
}
