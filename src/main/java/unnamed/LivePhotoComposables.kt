/*
 * Provides three composable slot lambdas. emptySlot and trailingSlot draw nothing, and
 * visibilitySlot, which runs inside an AnimatedVisibilityScope, fills the available space with a
 * centered column holding LongPressHint between two weighted spacers.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.solvavan.riza.app.camera.livephoto.LongPressHint

object LivePhotoComposables {
    
    val emptySlot: @Composable () -> Unit = {}
    
    val visibilitySlot: @Composable AnimatedVisibilityScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The two spacers divide the leftover height 260:244, so the hint sits slightly below
            // the vertical middle.
            Spacer(Modifier.weight(260f))
            
            LongPressHint()
            
            Spacer(Modifier.weight(244f))
        }
    }
    
    val trailingSlot: @Composable () -> Unit = {
    
    }
}
