package unnamed

import com.solvavan.riza.R

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun TakingVideoControls(
    onFirstClick: () -> Unit,
    onSecondClick: () -> Unit,
    modifier: Modifier = Modifier,
) {

    Column(
        modifier = modifier
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This weight and the bottom spacer split the spare height 71:132, so the controls sit
        // above the vertical middle.
        Spacer(modifier = Modifier.weight(71f))
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This spacer and the right-hand row both have weight 1, so the 68dp button stays
            // centred horizontally.
            Spacer(
                modifier = Modifier
                    .weight(1f)
            )
            // Clickable sits before border and padding, so the whole 68dp circle takes taps. The
            // 23dp padding leaves a 22dp red rounded square (68 - 2*23) inside the white ring.
            Box(
                modifier = Modifier
                    .size(68.dp)
                    .clickable(onClick = onFirstClick)
                    .border(3.dp, Color.White, CircleShape)
                    .padding(23.dp)
                    .background(Color(0xFFEB3325), RoundedCornerShape(3.dp)),
            )
            Row(
                modifier = Modifier
                    .weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                Spacer(
                    modifier = Modifier
                        .weight(70f)
                )
                // Clickable sits before padding, so the whole 46dp grey circle takes taps. The 4dp
                // padding leaves a 38dp white circle on top of it.
                Box(
                    modifier = Modifier
                        .size(46.dp)
                        .clickable(onClick = onSecondClick)
                        .background(Color(0xFF313131), CircleShape)
                        .padding(4.dp)
                        .background(Color(0xFFFFFFFF), CircleShape)
                )

                Spacer(modifier = Modifier.weight(65f))
            }
        }
        Spacer(modifier = Modifier.weight(132f))
    }

}

/**
 * 以 false 调用筛选状态的开关回调
 */
private fun hideReshapePanel(filterState: CameraViewModel.CameraFilterState) {
    filterState.actions().onToggle().invoke(false)
}

/**
 * 面容塑造项
 */
@Composable
private fun LazyItemScope.FaceReshapeItem(
    faceReshape: CameraViewModel.CameraFilterState.CameraGridsState.FaceReshape,
    enabled: Boolean,
    onSelect: (Int) -> Unit,
    state: MutableIntState
) {
    val onClick = remember(onSelect) { { onReshapeItemClick(onSelect, state) } }
    // The third argument is true only when reshapeMode() is 2. The last is true only for positive
    // intensity, so zero gives false.
    faceReshapeItem(
        R.drawable.reshapeIcon,
        R.string.reshapeLabel,
        !faceReshape.reshapeMode().let { it != 2 },
        Modifier.clickable(enabled, onClick = onClick),
        faceReshape.intensity() > 0f
    )
}

/**
 * 分配状态
 */
private fun assignState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
