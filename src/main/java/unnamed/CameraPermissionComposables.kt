/*
 * Two stateless Compose views for the camera permission flow. One is a black panel with a message
 * and a tappable pill that calls the caller's onClick. The other is a white, shadowed card whose
 * two texts switch on isDenied between a pending-request prompt and a denied message. The caller
 * owns the permission state and decides which view to show and when isDenied changes.
 */
package unnamed

import com.solvavan.riza.R

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun CameraPermissionButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier.background(Color.Black)
    ) {
        // The 215f and 221f weights split the leftover height in that ratio, which places the
        // content a little above center: with 436dp free, 215dp go above and 221dp go below.
        Spacer(Modifier.weight(215f))

        Text(
            text = stringResource(R.string.camera_permission_button_label_when_hide_camera),
            color = Color.White,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )

        Spacer(Modifier.height(24.dp))

        Text(
            text = stringResource(R.string.camera_permission_button_caption),
            modifier = Modifier
                .background(Color(0xFFEAC2D0), RoundedCornerShape(24.dp))
                .clickable(onClick = onClick)
                .padding(horizontal = 32.dp, vertical = 10.dp),
            color = Color.White,
            fontSize = 14.sp,
        )

        Spacer(Modifier.weight(221f))
    }
}

@Composable
fun CameraPermissionRequesting(isDenied: Boolean, modifier: Modifier = Modifier) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .padding(top = 86.dp - 22.dp)
            .padding(horizontal = 23.dp)
            .shadow(elevation = 8.dp, shape = RoundedCornerShape(10.dp))
            .background(Color.White, RoundedCornerShape(10.dp))
    ) {

        // The spacers come to 21dp here, 11dp before the second text and 21dp at the bottom.
        Spacer(Modifier.height(107.dp - 86.dp))

        Text(
            text = stringResource(
                if (isDenied)
                    R.string.camera_permission_denied_message
                else
                    R.string.please_allow_in_popup
            ),
            modifier = Modifier.padding(horizontal = 47.dp - 23.dp),
            color = Color(0xFF333333),
            fontSize = 14.sp,
        )

        Spacer(Modifier.height(138.dp - 107.dp - 20.dp))

        Text(
            text = stringResource(
                if (isDenied)
                    R.string.read_help_center
                else
                    R.string.permission_needed_becuase
            ),
            modifier = Modifier.padding(horizontal = 47.dp - 23.dp),
            color = Color(0xFF999999),
            fontSize = 13.sp,
        )

        Spacer(Modifier.height(91.dp + 86.dp - 138.dp - 18.dp))
    }
}
