/*
 * Composable screens show a recorded clip with a header, a share button and a footer panel. Main
 * builds the column and picks VideoPlayer for format 0 or LivePhotoPlayer for format 1 to fill the
 * weighted middle area. Each player keeps one muted ExoPlayer for its time in composition. It
 * plays on lifecycle start, pauses on stop and is released on dispose. It loads the file only once
 * its PlayerView has been laid out. LivePhotoPlayer also lays a Glide-loaded image over the video
 * and alternates a half-second still with one pass of the clip, once both the image and the player
 * report ready.
 */
package com.solvavan.riza.app.camera.videoeditor

import com.solvavan.riza.R

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.bumptech.glide.Glide
import java.io.File
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds
import unnamed.drawableResource
import unnamed.FrameImageLoader
import unnamed.GlideListeners
import unnamed.PlayerViewBinding

/**
 * The format value picks both the title and the player. Any value other than 0 or 1 gets the video
 * title, then throws when the player box is composed. footerContent and belowHeaderContent let
 * callers add their own UI without changing this layout.
 */
@Composable
fun Main(
    onBack: () -> Unit,
    format: Int,
    videoDuration: Long,
    onSave: () -> Unit,
    videoPath: String,
    onShare: () -> Unit,
    footerContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    belowHeaderContent: @Composable ColumnScope.() -> Unit = {},
) {
    Column(
        modifier = modifier.background(Color(0xFFF5F5F5)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This zero-content spacer takes the status bar's height, so the header starts below it.
        Spacer(modifier = Modifier.statusBarsPadding())

        //////////////////////////////////////////////////////////
        // Header
        //////////////////////////////////////////////////////////
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // clickable comes before padding, so the padded area is part of the back button's tap
            // target.
            Image(
                painter = drawableResource(R.drawable.backIcon),
                contentDescription = stringResource(id = R.string.iconDescription),
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .clickable(onClick = onBack)
                    .padding(start = 16.dp, top = 20.dp),
            )
            Text(
                text = stringResource(
                    id = when (format) {
                        // Only format 1 gets the live photo title. Every other value, including 0,
                        // falls back to videoTitle.
                        1 -> R.string.livePhotoTitle
                        else -> R.string.videoTitle
                    }
                ),
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 22.dp),
                color = Color(0xFF333333),
                fontSize = 13.sp,
            )
            Image(
                painter = drawableResource(R.drawable.saveIcon),
                contentDescription = stringResource(id = R.string.iconDescription),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clickable(onClick = onSave)
                    .padding(top = 19.dp, end = 16.dp)
            )
        }
        // This runs in ColumnScope, so inserted content can use weight or align. The default empty
        // lambda adds nothing.
        belowHeaderContent()

        //////////////////////////////////////////////////////////
        // Player
        //////////////////////////////////////////////////////////
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .weight(1F)
        ) {
            // 0: plain video, 1: live photo
            when (format) {
                // The surrounding Box has weight(1F), so the player takes whatever height the
                // fixed header, spacers and footer leave. matchParentSize makes the chosen player
                // fill exactly that area.
                0 -> VideoPlayer(
                    videoPath = videoPath,
                    modifier = Modifier.matchParentSize()
                )

                // The clip duration is passed on only here; LivePhotoPlayer hands it to the image
                // loader.
                1 -> LivePhotoPlayer(
                    videoPath = videoPath,
                    videoDuration = videoDuration,
                    modifier = Modifier.matchParentSize()
                )

                else -> error("Unsupported format $format")
            }
        }

        //////////////////////////////////////////////////////////
        // Funcs
        //////////////////////////////////////////////////////////
        Spacer(modifier = Modifier.height(24.dp))
        // The share button is at least 218 dp wide and pill-shaped from the 50 percent corner
        // radius. As in the header, clickable before padding makes the whole padded pill tappable.
        Text(
            text = stringResource(id = R.string.shareButton),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .widthIn(min = 218.dp)
                .background(color = Color(0xFFECC1CE), shape = RoundedCornerShape(50))
                .clickable(onClick = onShare)
                .padding(vertical = 10.dp),
            color = Color.White,
            fontSize = 13.sp,
            textAlign = TextAlign.Center
        )
        // The spacers and the white column below give the footer panel its fixed top margin, title
        // spacing and bottom margin around footerContent.
        Spacer(modifier = Modifier.height(26.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.White)
        ) {
            Spacer(modifier = Modifier.height(17.dp))
            Text(
                text = stringResource(id = R.string.panelTitle),
                modifier = Modifier.padding(horizontal = 24.dp),
                color = Color(0xFF333333),
                fontSize = 13.sp,
            )
            Spacer(modifier = Modifier.height(18.dp))
            footerContent()
            Spacer(modifier = Modifier.height(36.dp))
            // This spacer adds the navigation bar's height, so the white panel reaches the screen
            // bottom while its content stays above the bar.
            Spacer(modifier = Modifier.navigationBarsPadding())
        }
    }
}

// ============================== VideoPlayer ==============================

@Composable
fun VideoPlayer(
    videoPath: String,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The player is remembered without keys, so a new videoPath does not create a new player.
    // REPEAT_MODE_ALL loops the clip endlessly, and volume 0 mutes it.
    val player = remember {
        ExoPlayer.Builder(context).build().apply {
            repeatMode = Player.REPEAT_MODE_ALL
            volume = 0f
        }
    }
    // Playback follows the lifecycle: play on start, pause on stop or when this composable leaves
    // composition.
    LifecycleStartEffect(key1 = Unit) {
        player.play()
        onStopOrDispose { player.pause() }
    }
    // Releasing here frees the player's decoder and resources once the composable is gone. The
    // player must not be used after this.
    DisposableEffect(key1 = Unit) {
        onDispose { player.release() }
    }
    // If the view has not been laid out yet, or a layout is pending, loading waits for the next
    // layout pass. Otherwise it loads at once. Each call sets the media item again and prepares
    // the player.
    fun setupPlayback(view: PlayerView) {
        if (!view.isLaidOut || view.isLayoutRequested) {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so later layout passes do not reload the
                    // clip.
                    v.removeOnLayoutChangeListener(this)
                    player.setMediaItem(MediaItem.fromUri(Uri.fromFile(File(videoPath))))
                    // playWhenReady makes playback start as soon as the player has buffered
                    // enough.
                    player.playWhenReady = true
                    player.prepare()
                }
            })
            return
        }
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(File(videoPath))))
        player.playWhenReady = true
        player.prepare()
    }
    // The factory runs once, inflating the layout and attaching the remembered player. The update
    // lambda then triggers loading.
    AndroidView(
        factory = { context ->
            val view = PlayerViewBinding.inflate(LayoutInflater.from(context)).root
            view.player = player
            return@AndroidView view
        },
        modifier = modifier,
        update = { setupPlayback(it) }
    )
}

// ============================== LivePhotoPlayer ==============================

@Composable
fun LivePhotoPlayer(
    videoPath: String,
    videoDuration: Long,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // imageLoaded becomes true when Glide delivers the image. It reveals the PlayerView and is
    // half of the start condition for the loop.
    var imageLoaded by remember { mutableStateOf(false) }
    // Set only from the STATE_READY callback and never reset here, so it stays true after the
    // first ready.
    var playerIsReady by remember { mutableStateOf(false) }
    // Drives the image overlay's alpha; true means the still covers the video.
    var showImage by remember { mutableStateOf(true) }
    // REPEAT_MODE_OFF lets the clip stop at its end, so the effect below can insert the still
    // before each replay.
    val player = remember {
        ExoPlayer.Builder(context).build().apply {
            repeatMode = Player.REPEAT_MODE_OFF
            volume = 0f
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    if (playbackState == Player.STATE_READY) {
                        playerIsReady = true
                    }
                }
            })
        }
    }
    // The effect enters composition only when both flags are true. Its Unit key means it starts
    // once and is not restarted by recomposition. It would be cancelled only if the condition
    // turned false again.
    if (imageLoaded && playerIsReady) {
        // Show the still image for a moment, then play the clip once, and repeat
        LaunchedEffect(key1 = Unit) {
            showImage = true
            delay(500.milliseconds)
            showImage = false
            player.play()
            while (true) {
                // The loop polls every 8 ms and treats the last 16 ms as the end. For a 3000 ms
                // clip, a position above 2984 pauses the player, rewinds to 0, shows the still for
                // 500 ms, then plays again.
                if (player.currentPosition > player.duration - 16L) {
                    player.pause()
                    player.seekTo(0L)
                    showImage = true
                    delay(500.milliseconds)
                    showImage = false
                    player.play()
                } else {
                    delay(8.milliseconds)
                }
            }
        }
    }

    // Same lifecycle handling as VideoPlayer: play on start, pause on stop or leaving composition.
    LifecycleStartEffect(key1 = Unit) {
        player.play()
        onStopOrDispose { player.pause() }
    }

    DisposableEffect(key1 = Unit) {
        onDispose { player.release() }
    }

    // Unlike VideoPlayer, this does not set playWhenReady. Starting is left to the play() calls in
    // the lifecycle effect and the loop.
    fun setupPlayback(view: PlayerView) {
        if (!view.isLaidOut || view.isLayoutRequested) {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    player.setMediaItem(MediaItem.fromUri(Uri.fromFile(File(videoPath))))
                    player.prepare()
                }
            })
            return
        }
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(File(videoPath))))
        player.prepare()
    }

    // In this Box, later children draw on top, so the image view covers the player view.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The player view stays fully transparent until the image has loaded, so no video shows
        // before the still is in place.
        AndroidView(
            factory = { context ->
                val view = PlayerViewBinding.inflate(LayoutInflater.from(context)).root
                view.player = player
                return@AndroidView view
            },
            modifier = Modifier
                .matchParentSize()
                .alpha(if (imageLoaded) 1f else 0f),
            update = { setupPlayback(it) }
        )
        // The image alpha is set inside graphicsLayer, so toggling showImage changes only how the
        // layer is drawn.
        AndroidView(
            factory = { context ->
                AppCompatImageView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                    )
                    // The still is marked unimportant for accessibility, so screen readers skip
                    // it.
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                }
            },
            modifier = Modifier
                .matchParentSize()
                .graphicsLayer {
                    alpha = if (showImage) 1f else 0f
                },
            update = { view ->
                var request = Glide.with(view)
                    .load(Uri.fromFile(File(videoPath)))
                val bitmap = VideoEditorResultActivity.cachedBitmapReference()?.get()
                if (bitmap != null) {
                    // When the activity's cached reference yields a bitmap, it is shown as the
                    // placeholder while Glide loads.
                    request = request.placeholder(
                        BitmapDrawable(
                            view.context.resources,
                            bitmap
                        )
                    )
                }
                GlideListeners.onResourceReady(FrameImageLoader.videoFrame(request, videoDuration)) {
                    // This callback runs once the resource is ready. It makes the player view
                    // visible and, together with playerIsReady, lets the still-and-replay loop
                    // start.
                    imageLoaded = true
                }.into(view)
            }
        )
    }
}
