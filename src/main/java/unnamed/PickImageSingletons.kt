/*
 * Shows a loading card: a 192x130 dp white rounded box holding a small spinner above a loading
 * label. Weighted spacers position it in the screen and centre its contents.
 */
package unnamed

import com.solvavan.riza.R

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun PickImageContent() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Free height is split 220:290 above and below the card, so the card's top sits about 43%
        // (220/510) of the way down that space.
        Spacer(modifier = Modifier.weight(220f))

        Column(
            modifier = Modifier
                .size(width = 192.dp, height = 130.dp)
                .background(Color.White, RoundedCornerShape(10.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This and the matching weight-40 spacer below share the card's leftover height
            // equally, so the spinner and label are centred vertically.
            Spacer(modifier = Modifier.weight(40f))
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = Color(0xFFEAC2D0),
                strokeWidth = 2.dp
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.loading),
                color = Color(0xFF363636),
                fontSize = 13.sp,
            )
            Spacer(modifier = Modifier.weight(40f))
        }

        Spacer(modifier = Modifier.weight(290f))
    }
}
