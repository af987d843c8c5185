package unnamed

import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.animation.Animatable
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide

@Composable
fun HomeImageItem(
    preview: String,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    isVideo: Boolean = false
) = Box(modifier) {
    // The update block runs on first composition and again when preview changes; Glide cancels the
    // view's earlier request, so fast reuse won't show a stale image.
    AndroidView(
        factory = { ctx ->
            AppCompatImageView(ctx).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
        },
        update = { imageView ->
            Glide.with(imageView)
                .asDrawable()
                .load(preview)
                .apply(GlideOptions.defaultOptions())
                .into(imageView)
        },
        modifier = Modifier.matchParentSize()
    )

    AnimatedVisibility(
        visible = isSelected,
        modifier = Modifier.matchParentSize(),
        enter = fadeIn(tween(100)),
        exit = fadeOut(tween(100))
    ) {
        Badge()
    }

    // Without matchParentSize the icon keeps its own size at the Box's top-start corner.
    AnimatedVisibility(
        visible = isVideo,
        enter = fadeIn(tween(100)),
        exit = fadeOut(tween(100))
    ) {
        PaddedIcon()
    }
}

@Composable
fun HomeMoreEntriesMenu(
    expandedState: Boolean?,
    active: Boolean,
    onDismiss: () -> Unit,
    reorderItems: List<Any>,
    onReorderDone: @Composable () -> Unit,
    modifier: Modifier = Modifier
) {
    val highlightAlpha = remember { Animatable(Color(0)) }
    LaunchedEffect(active) {
        // Color(0) is fully transparent; 0x80000000 is black at alpha 128/255, about 50%. A new
        // change of active cancels any running animation.
        highlightAlpha.animateTo(if (active) Color(0x80000000) else Color(0))
    }
    // Children stack in order, so the scrim must come first; the menu then draws above it and
    // takes its own taps.
    Box(modifier) {
        // Scrim layer; while active, tapping it dismisses the menu
        Box(
            Modifier
                .matchParentSize()
                .drawBehind { drawRect(highlightAlpha.value) }
                .then(if (active) Modifier.clickable(onClick = onDismiss) else Modifier),
        )

        // Menu slides in by half its height while fading
        AnimatedVisibility(
            visible = active,
            enter = slideInVertically(initialOffsetY = { it / 2 }) + fadeIn(),
            exit = slideOutVertically(targetOffsetY = { it / 2 }) + fadeOut(),
            modifier = Modifier.matchParentSize()
        ) {
            // this is the AnimatedVisibilityScope, handed on so the panel can tie its own
            // animations to this enter/exit.
            MoreEntriesMenuPanel(
                onDismiss,
                expandedState,
                reorderItems,
                onReorderDone,
                this
            )
        }
    }
}
