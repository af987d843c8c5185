package unnamed

import com.solvavan.riza.R

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Two rows of aspect ratio options; the one equal to [ratio] is shown as selected.
@Composable
fun AspectRatios(
    ratio: Float,
    onRatioChange: (Float) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(31.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weights in each row total 20 + 4 × 84 + 20 = 376, so each label gets 84/376 of the
            // width and each edge gap 20/376.
            Spacer(Modifier.weight(20f))
            // Selection uses exact float equality, so a ratio only shows as selected when the
            // value passed back is the same float as this quotient, not merely close to it.
            AspectRatio(
                selectedIcon = R.drawable.c_ratio_3_4_selected,
                unselectedIcon = R.drawable.c_ratio_3_4,
                labelRes = R.string.ratio_3_to_4,
                isSelected = ratio == 3f / 4f,
                modifier = Modifier
                    .weight(84f)
                    .wrapContentWidth()
                    .clickable { onRatio3To4(onRatioChange) }
            )
            AspectRatio(
                selectedIcon = R.drawable.c_ratio_1_1_selected,
                unselectedIcon = R.drawable.c_ratio_1_1,
                labelRes = R.string.ratio_1_to_1,
                isSelected = ratio == 1f,
                modifier = Modifier
                    .weight(84f)
                    .wrapContentWidth()
                    .clickable { selectSquareRatio(onRatioChange) }
            )
            AspectRatio(
                selectedIcon = R.drawable.c_ratio_3_2_selected,
                unselectedIcon = R.drawable.c_ratio_3_2,
                labelRes = R.string.ratio_3_to_2,
                isSelected = ratio == 3f / 2f,
                modifier = Modifier
                    .weight(84f)
                    .wrapContentWidth()
                    .clickable { selectRatio3To2(onRatioChange) }
            )
            AspectRatio(
                selectedIcon = R.drawable.c_ratio_5_4_selected,
                unselectedIcon = R.drawable.c_ratio_5_4,
                labelRes = R.string.ratio_5_to_4,
                isSelected = ratio == 5f / 4f,
                modifier = Modifier
                    .weight(84f)
                    .wrapContentWidth()
                    .clickable { selectRatio5To4(onRatioChange) }
            )
            Spacer(Modifier.weight(20f))
        }
        Spacer(Modifier.height(24.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // Same 20/84/20 weights as the first row, so the second row's labels line up under the
            // first row's.
            Spacer(Modifier.weight(20f))
            AspectRatio(
                selectedIcon = R.drawable.c_ratio_4_3_selected,
                unselectedIcon = R.drawable.c_ratio_4_3,
                labelRes = R.string.ratio_4_to_3,
                isSelected = ratio == 4f / 3f,
                modifier = Modifier
                    .weight(84f)
                    .wrapContentWidth()
                    .clickable { selectRatio4To3(onRatioChange) }
            )
            AspectRatio(
                selectedIcon = R.drawable.c_ratio_9_16_selected,
                unselectedIcon = R.drawable.c_ratio_9_16,
                labelRes = R.string.ratio_9_to_16,
                isSelected = ratio == 9f / 16f,
                modifier = Modifier
                    .weight(84f)
                    .wrapContentWidth()
                    .clickable { selectRatio9To16(onRatioChange) }
            )
            AspectRatio(
                selectedIcon = R.drawable.c_ratio_1_2_selected,
                unselectedIcon = R.drawable.c_ratio_1_2,
                labelRes = R.string.ratio_1_to_2,
                isSelected = ratio == 1f / 2f,
                modifier = Modifier
                    .weight(84f)
                    .wrapContentWidth()
                    .clickable { selectRatio1To2(onRatioChange) }
            )
            AspectRatio(
                selectedIcon = R.drawable.c_ratio_3_5_selected,
                unselectedIcon = R.drawable.c_ratio_3_5,
                labelRes = R.string.ratio_3_to_5,
                isSelected = ratio == 3f / 5f,
                modifier = Modifier
                    .weight(84f)
                    .wrapContentWidth()
                    .clickable { selectRatio3To5(onRatioChange) }
            )
            Spacer(Modifier.weight(20f))
        }
    }
}

/**
 * Returns a new state on every call; callers that need the scroll position to survive
 * recomposition have to hold it themselves.
 */
fun createLazyGridState() = LazyGridState()

@Composable
fun AspectRatioItem(
    text: String,
    selected: Boolean,
    enabled: Boolean,
    modifier: Modifier = Modifier
) {
    sticker(text, selected, enabled, modifier)
}

fun onRatio3To4(onRatioChange: (Float) -> Unit) {
    // 0.75f is exactly 3f / 4f as a float, so the 3:4 label shows as selected after this is passed
    // back.
    onRatioChange(0.75f)
}

fun createPreviewGridState() = LazyGridState()

@Composable
fun AspectRatioItemWithSize(
    text: String,
    modifier: Modifier = Modifier,
    selected: Boolean,
    enabled: Boolean,
    highlighted: Boolean
) {
    StickerCategory(text, modifier, selected, enabled, highlighted, )
}
