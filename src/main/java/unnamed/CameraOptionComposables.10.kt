package unnamed

import com.solvavan.riza.R

import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide

/**
 * Draws nothing unless the caller's modifier gives the Box a size, since it has no content to
 * measure.
 */
@Composable
fun CameraOptionsBackground(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .drawBehind {
                // Fades from transparent at the top to translucent black at the bottom.
                drawRect(
                    brush = Brush.linearGradient(
                        colors = listOf(Color.Black.copy(alpha = 0f), Color.Black.copy(alpha = 0.55f)),
                        start = Offset.Zero,
                        end = Offset(0f, size.height)
                    )
                )
            }
    )
}

@Composable
fun TimestampItem(
    path: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    showFirst: Boolean = false,
    showSecond: Boolean = false,
) {
    Box(
        modifier = modifier
            .size(94.dp + 3.dp * 2f, 46.dp + 3.dp * 2f)
            .border(
                width = 2.dp,
                color = if (selected) Color(0xFFEDD8EE) else Color.Transparent,
                shape = RoundedCornerShape(7.dp)
            )
            .padding(3.dp),
        contentAlignment = Alignment.TopStart
    ) {
        AndroidView(
            factory = { context ->
                AppCompatImageView(context).apply {
                    // Pixel size matches the 94 x 46 dp Compose size below.
                    layoutParams = ViewGroup.LayoutParams(dpToPx(context, 94), dpToPx(context, 46))
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }
            },
            modifier = Modifier
                .size(94.dp, 46.dp)
                .clip(RoundedCornerShape(6.dp)),
            update = {
                Glide.with(it)
                    .load(path)
                    .c1(glideRequestOption())
                    .into(it)
            }
        )

        // Both dots share one anchor, 5 dp right of and 4 dp above the top-end corner. The second
        // is declared later, so it draws over the first when both show.
        AnimatedVisibility(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(5.dp, -4.dp),
            visible = showFirst
        ) {
            Box(
                modifier = Modifier
                    .size(4.dp)
                    .background(Color(0xFFFF0A3C), CircleShape)
            )
        }

        AnimatedVisibility(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(5.dp, -4.dp),
            visible = showSecond
        ) {
            Box(
                modifier = Modifier
                    .size(2.dp)
                    .background(Color(0xFFFFAF0A), CircleShape)
            )
        }
    }
}

@Composable
fun CameraOptionsExpand(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit = {}
) {
    // Always fills the width. The caller's modifier goes to the icon, not the row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Content comes first, so it sits left of the icon within the end-aligned group.
        content()

        Image(
            painter = drawablePainter(id = R.drawable.optionsExpandIcon),
            contentDescription = stringResource(R.string.optionsExpandDescription),
            modifier = modifier
                .clickable(
                    enabled = enabled,
                    onClick = onClick
                )
                .padding(12.dp)
        )
        Spacer(modifier = Modifier.width(2.dp))
    }
}
