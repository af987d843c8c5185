/*
 * Compose helpers for media and scrolling. Video keeps one ExoPlayer per composition: it plays on
 * lifecycle start, pauses on stop and hands disposal to ReleasePlayerEffectResult, while its
 * AndroidView-hosted PlayerView gets media set up either immediately or after its first layout.
 * ImageOrPag chooses between Glide into an image view and a PAGView by the URL extension, and
 * reports the loaded content size through onSize. A LazyListState extension centers an item with a
 * spring scroll, jumping first when the item is off screen. The remaining functions install the
 * app-wide composition locals on activity and ComposeView hosts.
 */
package unnamed

import com.solvavan.riza.R

import android.content.Context
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.animation.core.spring
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.LocalOverscrollFactory
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.Player.REPEAT_MODE_ALL
import androidx.media3.common.Player.REPEAT_MODE_OFF
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.bumptech.glide.Glide
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import org.libpag.PAGFile
import org.libpag.PAGView

@OptIn(UnstableApi::class)
@Composable
fun Video(
    uri: Uri,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.Fit,
    looping: Boolean = true,
) {
    val context = LocalContext.current

    // Remembered without keys, so the same player serves every uri this call receives; the repeat
    // mode set here is replaced by setupPlayer on each update.
    val player = remember {
        ExoPlayer.Builder(context)
            .build()
            .apply {
                repeatMode = Player.REPEAT_MODE_ALL
            }
    }

    // Runs on every lifecycle start; the returned PausePlayerEffect pauses on stop or when the
    // effect leaves composition, so playback follows the host's started state.
    LifecycleStartEffect(Unit) {
        player.play()
        PausePlayerEffect(this, player)
    }

    DisposableEffect(Unit) { ReleasePlayerEffectResult(player) }

    // update runs after the view is created and again when its captured arguments change,
    // reloading the media item into the shared player each time.
    AndroidView(
        factory = { createPlayerView(player, it) },
        modifier = modifier,
        update = { setupPlayer(player, uri, scale, looping, it) },
    )
}

/**
 * The inflated root is cast directly, so the layout's root must be a PlayerView or this throws
 * ClassCastException.
 */
private fun createPlayerView(player: ExoPlayer, ctx: Context): PlayerView =
    (View.inflate(ctx, R.layout.videoPlayer, null) as PlayerView).apply { this.player = player }

private fun setupPlayer(
    player: ExoPlayer,
    uri: Uri,
    scale: ContentScale,
    looping: Boolean,
    playerView: PlayerView,
) {
    // Before the view has a completed layout, setup is deferred to a one-shot listener that
    // performs the same steps after the next layout pass; the two paths must be kept in step.
    if (!playerView.isLaidOut || playerView.isLayoutRequested) {
        playerView.addOnLayoutChangeListener(PlayOnLayoutListener(player, uri, scale, looping))
        return
    }

    player.setMediaItem(MediaItem.fromUri(uri))

    player.playWhenReady = true
    // Only Crop changes the scaling mode; other scales leave whatever mode the player already has.
    if (scale == ContentScale.Crop) {
        player.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
    }
    player.repeatMode = if (looping) REPEAT_MODE_ALL else REPEAT_MODE_OFF
    player.prepare()
}

/**
 * Centers index when it is visible; otherwise jumps so the target lands near the end of the
 * viewport, then animates again. Example: visible items 10..14 (5 items) give center index 12, and
 * target 30 gives 30 - 5 + 2 = 27, so after the jump item 30 is the fourth of five visible and can
 * be centered.
 */
suspend fun LazyListState.scrollItemIntoCenter(index: Int) {
    if (!animateItemToCenter(index)) {
        // With no visible items this is -1, so any non-negative index takes the after-center
        // branch.
        val centerIndex = layoutInfo.visibleItemsInfo.getOrNull(
            layoutInfo.visibleItemsInfo.size / 2
        )?.index ?: -1

        val moveToIndex = if (index > centerIndex) {
            index - layoutInfo.visibleItemsInfo.size + 2 // 目标在中心之后时, 让它落在可见区域末尾附近
        } else {
            index
        }.coerceIn(0..layoutInfo.totalItemsCount)

        scrollToItem(moveToIndex)

        // 再尝试一次
        animateItemToCenter(index)
    }
}

/**
 * 滚动item到中间, 返回是否滚动成功
 */
private suspend fun LazyListState.animateItemToCenter(index: Int): Boolean {
    // Uses the viewport width, so centering is along the horizontal axis.
    val total = with(layoutInfo) {
        viewportSize.width - beforeContentPadding - afterContentPadding // 可内容布局区域
    }

    // Only visible items have layout info; a miss returns false so the caller can jump first.
    val itemSize = layoutInfo.visibleItemsInfo.find { it.index == index } ?: return false

    // 元素布局偏移
    val calculateStartOffset = total / 2.0f - itemSize.size / 2.0f

    // 需要移动的距离
    val delta = itemSize.offset - calculateStartOffset
    // Example: width 1000, no padding, and an item 200 wide at offset 100 give a start of 400 and
    // a delta of -300, scrolling back by 300 so the item sits at 400..600.
    animateScrollBy(
        value = delta,
        animationSpec = spring(stiffness = 10000f),
    )
    return true
}

@Composable
fun drawableResource(@DrawableRes id: Int): Painter {
    val context = LocalContext.current

    // Keyed on id only, so a new context does not reload the drawable.
    val drawable = remember(id) { AppCompatResources.getDrawable(context, id) }
    return rememberDrawablePainter(drawable)
}

fun ComponentActivity.setAppContent(content: @Composable () -> Unit) {
    // Both hosts wrap content in the same provider, so every screen sees identical locals.
    setContent { AppCompositionLocalProvider { content() } }
}

fun ComposeView.setAppContent(content: @Composable () -> Unit) {
    setContent { AppCompositionLocalProvider { content() } }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppCompositionLocalProvider(content: @Composable () -> Unit) {
    // A null overscroll factory and a null ripple configuration turn off overscroll and ripples;
    // the text style keeps the current one and only forces font padding on.
    CompositionLocalProvider(
        LocalIndication provides AppIndication,
        LocalOverscrollFactory provides null,
        LocalRippleConfiguration provides null,
        LocalTextStyle provides LocalTextStyle.current.merge(
            platformStyle = PlatformTextStyle(includeFontPadding = true)
        ),
        LocalAppValue provides currentAppValue(),
        LocalMessageHost provides ToastMessageHost(LocalContext.current),
    ) { content() }
}

/**
 * 支持 Glide.load 和 pagView.setPath 支持的资源. 通过 Uri 后缀判断
 */
@Composable
fun ImageOrPag(
    url: String,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.Fit,
    onSize: ((IntSize) -> Unit)? = null,
) {
    // Only the exact extension "pag" reported by MimeTypeMap selects the PAG path; blank URLs and
    // everything else go to Glide.
    val isPag = remember(url) {
        !url.isBlank() && MimeTypeMap.getFileExtensionFromUrl(url) == "pag"
    }

    if (!isPag) {
        AndroidView(
            factory = { createImageView(scale, it) },
            modifier = modifier,
            update = { loadImage(url, onSize, it) },
        )
    } else {
        // 只在Android 8.0以上显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On older releases this branch emits no view, so the slot stays empty rather than
            // falling back to the image view.
            AndroidView(
                factory = { createPagView(scale, it) },
                modifier = modifier,
                update = { loadPag(url, onSize, it) },
            )
        }
    }
}

private fun createImageView(scale: ContentScale, ctx: Context): AppCompatImageView =
    AppCompatImageView(ctx).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )

        // Crop maps to CENTER_CROP; every other ContentScale falls back to FIT_CENTER.
        scaleType = when (scale) {
            ContentScale.Crop -> ImageView.ScaleType.CENTER_CROP
            else -> ImageView.ScaleType.FIT_CENTER
        }
    }

private fun loadImage(
    url: String,
    onSize: ((IntSize) -> Unit)?,
    imageView: AppCompatImageView,
) {
    // Called on each update, so a changed url starts a new Glide request into the same view.
    Glide.with(imageView)
        .load(url)
        .apply(ImageRequests.defaultOptions())
        .withListener {
            if (onSize != null) {
                val width = it.intrinsicWidth
                val height = it.intrinsicHeight
                // Non-positive dimensions are skipped, so onSize fires only for content with a
                // real size.
                if (width > 0 && height > 0) {
                    onSize(IntSize(width = width, height = height))
                }
            }
        }
        .into(imageView)
}

private fun createPagView(scale: ContentScale, context: Context): PAGView =
    PAGView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        setRepeatCount(Int.MAX_VALUE)
        // Fit and every unlisted ContentScale share the same mode value; only Crop selects
        // another.
        setScaleMode(
            when (scale) {
                ContentScale.Fit -> 2
                ContentScale.Crop -> 3
                else -> 2
            }
        )
    }

private fun loadPag(
    url: String,
    onSize: ((IntSize) -> Unit)?,
    pagView: PAGView,
) {
    // Loading is asynchronous; sizing and playback start in onPagLoaded once the file arrives.
    pagView.setPathAsync(url) { file ->
        onPagLoaded(onSize, pagView, file)
    }
}

private fun onPagLoaded(
    onSize: ((IntSize) -> Unit)?,
    pagView: PAGView,
    file: PAGFile,
) {
    if (onSize != null) {
        val width = file.width()
        val height = file.height()
        if (width > 0 && height > 0) {
            onSize(IntSize(width = width, height = height))
        }
    }

    // Playback starts whether or not onSize is given and whatever size the file reports.
    pagView.play()
}
