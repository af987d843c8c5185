package unnamed

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity

fun LazyGridScope.addStickerItems(
    selectionState: SelectionState,
    stickers: List<Any>,
    onClearClick: () -> Unit,
    onStickerClick: (Any) -> Unit
) {
    // The clear item comes before every sticker and exists only while a selection is active.
    if (selectionState is SelectionState.Selected) {
        item {
            ClearSelectionItem(Modifier.clickable(onClick = onClearClick))
        }
    }

    items(stickers) { sticker ->
        Box(Modifier.clickable { onStickerClick(sticker) })
    }
}

fun requestWithCallback(dialogHelper: DialogHelper, activity: FragmentActivity, callback: () -> Unit) {
    // The second parameter keeps its default value
    dialogHelper.request(activity) { callback() }
}

@Composable
fun Tab(@StringRes labelRes: Int, selected: Boolean, modifier: Modifier = Modifier) {
    // One transition drives both the text colour and the underline alpha, so they animate in step.
    val transition = updateTransition(selected, label = null)
    // IntrinsicSize.Max makes the column as wide as its widest child, the label, so the
    // fillMaxWidth underline matches the label width minus 1dp on each side.
    Column(
        modifier = modifier.width(IntrinsicSize.Max),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        val animatedColor = transition.animateColor {
            if (it) Color(4281545523L) else Color(4288256409L)
        }
        val label: String = stringResource(labelRes)
        // Keyed on animatedColor, so the producer is rebuilt only when that state object changes;
        // BasicText evaluates it when drawing.
        val colorProducer: ColorProducer =
            remember(animatedColor) { ColorProducer { getStateLong(animatedColor) } }
        BasicText(
            text = label,
            style = LocalTextStyle.current.merge(fontSize = 13.sp),
            color = colorProducer
        )
        val indicatorAlpha = transition.animateFloat {
            if (it) 1.0f else 0.0f
        }
        // Underline indicator that fades in while the tab is selected
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 1.dp)
                .height(2.dp)
                .graphicsLayer {
                    // Alpha is applied inside the graphicsLayer block, so indicatorAlpha is read
                    // during layer updates.
                    applyAlphaFromState(indicatorAlpha, this)
                }
                .background(Color(4293575376L), RoundedCornerShape(50))
        )
    }
}

fun startActivityWithIntent(
    activity: FragmentActivity,
    imagePickerOptions: ImagePickerOptions,
    context: Context,
    extra: String
) {
    // The result comes back with request code 301.
    activity.startActivityForResult(imagePickerOptions.createIntent(context, extra), 301)
}
