/*
 * Provides two composable lambdas that switch between two kinds of content. One shows either the
 * image of an item to add or an add button. The other shows either a small progress spinner or an
 * action icon. Both take AnimatedContentScope as receiver, so they can only be invoked inside such
 * a scope, for example as the content of AnimatedContent.
 */
package unnamed

import androidx.compose.ui.res.painterResource

import com.solvavan.riza.R

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

object SegmentationComposables2 {
    val imageLambda: @Composable AnimatedContentScope.(itemToAdd: ImageItem?) -> Unit = {
            itemToAdd ->
        if (itemToAdd != null) {
            // A non-null item fills the whole slot with its source. Null shows the add button
            // instead, filling the same slot with 6 dp rounded corners.
            imageOrPag(
                item = itemToAdd.source(),
                modifier = Modifier
                    .fillMaxSize(),
            )
        } else {
            AppButton(
                iconId = R.drawable.ic_add,
                text = R.string.add,
                shape = RoundedCornerShape(6.dp),
                modifier = Modifier
                    .fillMaxSize(),
            )
        }
    }


    val progressLambda: @Composable AnimatedContentScope.(progress: Boolean) -> Unit = {
        if (it) {
            // True shows a 22 dp white spinner with a 2 dp stroke. False shows the action icon
            // with a localized description.
            CircularProgressIndicator(
                modifier = Modifier
                    .size(22.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
        } else {
            Image(
                painter = painterResource(R.drawable.ic_action),
                contentDescription = stringResource(R.string.action)
            )
        }
    }
}
