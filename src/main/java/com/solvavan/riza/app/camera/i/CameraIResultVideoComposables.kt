/*
 * Plays a video from a uri in a looping player on a black screen, with a back and delete bar on
 * top and optional overlays above it. Local state decides what shows over the video: a copy-link
 * and delete overlay, a delete confirmation with a scrim, a play icon and a short text message.
 * The player is created once, follows the screen lifecycle, pauses when the confirmation opens,
 * and is released when this content leaves composition. A white banner is laid on top while saving
 * is true.
 */
package com.solvavan.riza.app.camera.i

import com.solvavan.riza.R

import android.net.Uri
import android.widget.FrameLayout
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay

/**
 * onDelete comes only from the overlay's delete button, while the top-bar delete icon opens a
 * confirmation that reports through onOpenShasta, true for confirm and false for cancel.
 */
@Composable
fun CameraIResultVideo(
    uri: Uri,
    onBack: () -> Unit,
    onCopyLink: () -> Unit,
    onDelete: () -> Unit,
    galleryName: String?,
    photoId: Int,
    onOpenShasta: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onMenu: (() -> Unit)? = null,
    saving: Boolean = false
) {
    // Set by the top-bar delete icon; cleared by back, a scrim tap, confirm or cancel.
    var isDeleting by remember { mutableStateOf(false) }

    // Enabled only during the confirmation, so at other times back goes to outer handlers.
    BackHandler(isDeleting) {
        isDeleting = false
    }

    // Starts true when onMenu is given, so the copy-link overlay shows at once; a new onMenu
    // instance re-creates it from that rule, and a tap on the content area clears it.
    var isCopied by remember(onMenu) { mutableStateOf(onMenu != null) }

    // Text of the transient message: seeded from galleryName, re-seeded when galleryName changes,
    // and overwritten by copy-link.
    var isCopying by remember(galleryName) { mutableStateOf(galleryName) }

    ConstraintLayout(modifier.background(Color.Black)) {
        // Children are drawn in declaration order, so the scrim, overlay and banner lie above the
        // video.
        val (topBar, content, playIcon, video, message, scrim, overlay, banner) = createRefs()

        Row(
            Modifier.constrainAs(topBar) {
                top.linkTo(parent.top)
                linkTo(parent.start, parent.end)
                width = Dimension.fillToConstraints
            }.statusBarsPadding()
        ) {
            Image(
                painter = painterResource(R.drawable.ic_back),
                contentDescription = stringResource(R.string.back),
                modifier = Modifier.clickable(onClick = onBack).padding(33.dp, 14.dp, 33.dp, 15.dp),
                colorFilter = ColorFilter.tint(Color.White)
            )
            Spacer(Modifier.weight(1f))
            Image(
                painter = painterResource(R.drawable.ic_delete),
                contentDescription = stringResource(R.string.delete),
                modifier = Modifier.clickable { isDeleting = true }
                    .padding(start = 29.dp, top = 10.dp, end = 29.dp),
                colorFilter = ColorFilter.tint(Color.White)
            )
        }

        // Fills the area below the top bar; the click listener is set again on every update, so it
        // always calls the latest onMenu and then hides the overlay.
        AndroidView(
            factory = { context ->
                FrameLayout(context).apply { isClickable = onMenu != null }
            },
            modifier = Modifier.constrainAs(content) {
                linkTo(parent.start, topBar.bottom, parent.end, parent.bottom)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            },
            update = { view ->
                view.tag = uri
                view.setOnClickListener {
                    onMenu?.invoke()
                    isCopied = false
                }
            }
        )

        // null until the player has reported its playing state
        var isPlaying by remember { mutableStateOf<Boolean?>(null) }
        val context = LocalContext.current
        // Remembered without keys, so one player lasts for this composable's lifetime and loops
        // its item; the listener is the only writer of isPlaying.
        val player = remember {
            ExoPlayer.Builder(context).build().apply {
                repeatMode = Player.REPEAT_MODE_ALL
                addListener(object : Player.Listener {
                    override fun onIsPlayingChanged(playing: Boolean) {
                        isPlaying = playing
                    }
                })
            }
        }
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        LaunchedEffect(Unit) {
            // Plays each time the lifecycle reaches RESUMED; when it drops below, the block is
            // cancelled and the finally clause pauses, so playback follows the screen.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                player.play()
                try {
                    awaitCancellation()
                } finally {
                    player.pause()
                }
            }
        }
        // Closing the confirmation does not resume playback; a video tap or a later lifecycle
        // resume does.
        LaunchedEffect(isDeleting) {
            if (isDeleting) {
                player.pause()
            }
        }
        // Release must come last, as the player can't be used after it.
        DisposableEffect(Unit) {
            onDispose {
                player.release()
            }
        }

        AndroidView(
            factory = { viewContext ->
                PlayerView(viewContext).apply { useController = false }
            },
            modifier = Modifier.constrainAs(video) {
                linkTo(content.start, content.top, content.end, content.bottom)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }.clickable {
                // Toggles from the player's own current state, not from isPlaying.
                if (player.isPlaying) player.pause() else player.play()
            },
            update = { view ->
                view.player = player
                if (view.tag != uri) {
                    view.tag = uri
                    player.setMediaItem(MediaItem.fromUri(uri))
                    player.prepare()
                }
            }
        )

        // Shown only when isPlaying is exactly false, so it stays hidden while playing and before
        // the player's first report.
        AnimatedVisibility(
            visible = isPlaying == false,
            modifier = Modifier.constrainAs(playIcon) {
                centerTo(content)
            },
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Image(painter = painterResource(R.drawable.ic_play), contentDescription = null)
        }

        // Re-created whenever isCopying changes, starting true for non-blank text, so new text
        // appears at once; blank or null text starts hidden.
        var showMessage by remember(isCopying) { mutableStateOf(!isCopying.isNullOrBlank()) }
        // Each time showMessage turns true it hides again after 2000 ms; if the key changes before
        // then, the pending wait is cancelled.
        LaunchedEffect(showMessage) {
            if (showMessage) {
                delay(2000L)
                showMessage = false
            }
        }
        AnimatedVisibility(
            visible = showMessage,
            modifier = Modifier.constrainAs(message) {
                centerTo(content)
            },
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Text(text = isCopying.orEmpty(), color = Color.White)
        }

        // Covers the content while confirming; a tap that reaches it cancels the confirmation.
        AnimatedVisibility(
            visible = isDeleting,
            modifier = Modifier.constrainAs(scrim) {
                linkTo(content.start, content.top, content.end, content.bottom)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            },
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Box(Modifier.fillMaxSize().clickable { isDeleting = false })
        }

        // While isCopied or isDeleting is true, this overlay shows either the copy-link and delete
        // buttons or the delete confirmation, depending on isDeleting.
        if (isCopied || isDeleting) {
            val overlayModifier = Modifier.constrainAs(overlay) {
                linkTo(content.start, content.top, content.end, content.bottom)
            }.fillMaxSize()
            if (!isDeleting) {
                ConstraintLayout(overlayModifier) {
                    val (copyLinkButton, deleteButton) = createRefs()
                    Image(
                        painter = painterResource(R.drawable.ic_copy_link),
                        contentDescription = stringResource(R.string.copy_link),
                        modifier = Modifier.constrainAs(copyLinkButton) {
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                        }.clickable {
                            onCopyLink()
                            // Setting this text and showMessage shows the message for 2
                            // seconds.
                            isCopying = context.getString(R.string.link_copied)
                            showMessage = true
                        }
                    )
                    // Calls onDelete straight away, with no confirmation step.
                    Image(
                        painter = painterResource(R.drawable.ic_delete),
                        contentDescription = stringResource(R.string.delete),
                        modifier = Modifier.constrainAs(deleteButton) {
                            bottom.linkTo(parent.bottom)
                            end.linkTo(parent.end)
                        }.clickable(onClick = onDelete)
                    )
                }
            } else {
                ConstraintLayout(overlayModifier) {
                    val (title, confirmButton, cancelButton) = createRefs()
                    // photoId is passed to stringResource, so it must be a string resource id.
                    Text(
                        text = stringResource(photoId),
                        color = Color.White,
                        modifier = Modifier.constrainAs(title) {
                            centerTo(parent)
                        }
                    )
                    Text(
                        text = stringResource(R.string.confirm),
                        color = Color.White,
                        modifier = Modifier.constrainAs(confirmButton) {
                            top.linkTo(title.bottom)
                            end.linkTo(parent.end)
                        }.clickable {
                            // Both choices report to onOpenShasta, then close the confirmation.
                            onOpenShasta(true)
                            isDeleting = false
                        }
                    )
                    Text(
                        text = stringResource(R.string.cancel),
                        color = Color.White,
                        modifier = Modifier.constrainAs(cancelButton) {
                            top.linkTo(title.bottom)
                            start.linkTo(parent.start)
                        }.clickable {
                            onOpenShasta(false)
                            isDeleting = false
                        }
                    )
                }
            }
        }

        // Laid out last, so it sits above every other child, below the status bar.
        if (saving) {
            RequestPermissionBanner(
                Modifier.constrainAs(banner) {
                    top.linkTo(parent.top)
                    centerHorizontallyTo(parent)
                }.statusBarsPadding()
            )
        }
    }
}

@Composable
private fun RequestPermissionBanner(modifier: Modifier = Modifier) {
    // The sums give start 20dp, top 16dp, end 25dp and bottom 16dp (90 + 46 - 88 - 32).
    Column(
        modifier
            .background(Color.White, RoundedCornerShape(10.dp))
            .padding(
                40.dp - 20.dp,
                62.dp - 46.dp,
                45.dp - 20.dp,
                90.dp + 46.dp - 88.dp - 32.dp
            )
    ) {
        Text(
            text = stringResource(R.string.permission_banner_title),
            modifier = Modifier.fillMaxWidth(),
            color = Color.Black,
            fontSize = 13.sp
        )
        // 88 - 62 - 18 gives an 8dp gap between title and message.
        Spacer(Modifier.height(88.dp - 62.dp - 18.dp))
        Text(
            text = stringResource(R.string.permission_banner_message),
            modifier = Modifier.fillMaxWidth(),
            color = Color.Black,
            fontSize = 11.sp
        )
    }
}
