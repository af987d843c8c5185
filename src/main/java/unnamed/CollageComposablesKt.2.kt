package unnamed

import com.solvavan.riza.R

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun Orientations(selected: Int, onSelect: (Int) -> Unit, modifier: Modifier = Modifier) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
        @Composable
        fun Orientation(index: Int, selectedRes: Int, unselectedRes: Int, label: Int, modifier: Modifier = Modifier) {
            val isSelected = index == selected
            // The Boolean third argument makes this call resolve to the other Orientation, not
            // this local helper. Clicks are disabled on the selected option, so tapping it never
            // calls onSelect again.
            Orientation(if (isSelected) selectedRes else unselectedRes, label, isSelected, modifier.clickable(enabled = !isSelected, onClick = { onSelect(index) }))
        }

        // These indices are what onSelect receives and what selected is compared against.
        Orientation(index = 0, selectedRes = R.drawable.firstOrientationSelected, unselectedRes = R.drawable.firstOrientationUnselected, label = R.string.firstOrientationLabel)
        Orientation(index = 1, selectedRes = R.drawable.secondOrientationSelected, unselectedRes = R.drawable.secondOrientationUnselected, label = R.string.secondOrientationLabel)
    }
}

@Composable
@NonRestartableComposable
fun RowScope.RatioOption(ratioOption: CollageModel.Menu.CollageRatioOptionState, ratio: Float, selectedRes: Int, unselectedRes: Int) {
    // Exact float comparison: an option shows as selected only when its ratio equals
    // ratioOption.ratio bit for bit.
    val selected = ratio == ratioOption.ratio
    // weight(1f) gives every ratio option an equal share of the row's width.
    Ratio(res = if (selected) selectedRes else unselectedRes, selected = selected, modifier = Modifier.weight(1f).clickable(enabled = !selected, onClick = { ratioOption.onClick(ratio) }))
}

@Composable
fun Ratio(res: Int, selected: Boolean, modifier: Modifier = Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        Image(painter = resourcePainter(res), contentDescription = null)
        // The indicator stays laid out at alpha 0 when unselected, so selected and unselected
        // options keep the same height.
        Spacer(modifier = Modifier.height(7.dp))
        // Selection indicator: only visible while this ratio is selected
        Box(modifier = Modifier.size(12.dp, 3.dp).background(Color(0xFFF0D9E8).copy(alpha = if (selected) 1f else 0f), RoundedCornerShape(50)))
    }
}
