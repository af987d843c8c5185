package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import unnamed.CollageState.Section.CollageItem

fun drawSliderLines(
    sliderState: SliderState,
    fromCenter: Boolean,
    scope: DrawScope
) {
    val isRtl = scope.layoutDirection == LayoutDirection.Rtl
    val center = scope.center
    val size = scope.size

    // Base line
    val startBase = Offset(0f, center.y)
    val endBase = Offset(size.width, center.y)

    // Line ends, swapped in right-to-left layouts
    val startHigh = if (isRtl) endBase else startBase
    // The base line is drawn from startHigh to endHigh, so in RTL the track, thumb and highlight
    // all run right to left.
    val endHigh = if (isRtl) startBase else endBase

    // Draw base line
    scope.drawLine(
        color = Color(0xFFE7E7E7),
        start = startHigh,
        end = endHigh,
        strokeWidth = with(scope) { 2.dp.toPx() },
        cap = StrokeCap.Round
    )

    // Slider thumb position
    val thumbX =
        startHigh.x + (endHigh.x - startHigh.x) * sliderState.value
    val thumbOffset = Offset(thumbX, center.y)

    // Highlight origin logic
    val highlightStart = when {
        // Midpoint of the track, so with fromCenter the highlight grows outward from the middle
        // toward the thumb in either direction; for a width of 300 this is 150, the same in LTR
        // and RTL.
        fromCenter -> Offset(startBase.x / 2f + endBase.x / 2f, center.y)
        else -> if (isRtl) endBase else startBase
    }

    // Draw dynamic highlight
    scope.drawLine(
        color = Color(0xFFEAC2D0),
        start = highlightStart,
        end = thumbOffset,
        strokeWidth = with(scope) { 2.dp.toPx() },
        cap = StrokeCap.Round
    )
}
fun hideSliderState(state: MutableState<Boolean>){
    setSliderVisible(state, false)
}
@Composable
fun Stickers(
    item: CollageItem,
    onSelected: (CollageItem.Model.StickerActions)->Unit,
    onAction: ()->Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(14.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            StickerToggle(
                selected = (item.status is CollageItem.Model.ItemStatus.ItemStatusActive),
                modifier = Modifier.clickable {
                    // Tapping the toggle goes through item.onEvent, not the onSelected parameter.
                    item.onEvent.invoke(CollageItem.Model.StickerActions.ItemClickEvent)
                }
            )
            StickerCategoryRow(
                items = item.categories,
                onHeaderClick = item.onCategoryHeaderClick,
                status = item.status,
                onSelected = item.onEvent,
                secondStatus = item.secondaryStatus,
                onAction = item.onCategoryAction,
                modifier = Modifier.weight(1f),
                itemWidth = 8.dp
            )
        }
        Spacer(modifier = Modifier.height(6.dp))
        StickerList(
            items = item.stickers,
            onHeaderClick = item.onStickerHeaderClick,
            selectedId = item.selectedId,
            onSelected = onSelected,
            onAction = onAction,
            selected = item.selected,
            onRetry = item.onRetry,
            onLoadMore = item.onLoadMore,
            status = item.status,
            Modifier
                .fillMaxWidth()
                .weight(1f)
        )
    }
}
@Composable
fun FilterItem(
    imageUrl: String,
    label: String,
    isSelected: Boolean,
    isLoading: Boolean,
    shouldLoad: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Box(
            modifier = Modifier.size(42.dp),
            contentAlignment = Alignment.Center
        ) {

            AndroidView(
                factory = { context ->
                    createImageView(context)
                },
                modifier = Modifier
                    .matchParentSize()
                    .drawBehind {
                        // Drawn behind the image, so the selection mark sits under the preview.
                        drawFilterSelection(isSelected, this)
                    },

                update = { view ->
                    loadFilterPreview(imageUrl, view)
                }
            )

            // Badges in the top-end corner
            AnimatedVisibility(
                visible = isLoading,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 5.dp, y = -(2).dp),
                content = CollageComposableLambdas.getPlaceholderLambda()
            )
            // Shares the loading badge's corner and offset, so both badges overlap when isLoading
            // and shouldLoad are both true.
            AnimatedVisibility(
                visible = shouldLoad,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 5.dp, y = -(2).dp),
                content = CollageComposableLambdas.getPreviewLambda()
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = label,
            color = Color(0xFFACACAC),
            fontSize = 11.sp
        )
    }
}

fun createImageView(context: Context): AppCompatImageView{
    return AppCompatImageView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Fills the 42dp box without distortion and crops overflowing edges.
        scaleType = ImageView.ScaleType.CENTER_CROP
    }
}
