package unnamed

import com.solvavan.riza.R

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.view.SurfaceView
import android.widget.ImageView
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private fun launchFailureToast(
    coroutineScope: CoroutineScope,
    resources: Resources,
    context: Context,
    onShareState: State<() -> Unit>,
    delProcessStr: MutableState<String?>,
    showToast: Boolean = true
) {
    coroutineScope.launch {
        try {
            // The lambda is read through State at run time, so a delete started before a
            // recomposition still calls the latest onDelete, and it runs on the xu3.b() context.
            withContext(xu3.b()) {
                onShareState.value()
            }
            delProcessStr.value = resources.getString(R.string.operation_done)
            // For videos the system notification is skipped, but the in-view text still shows the
            // result.
            if (showToast) ComposeHelpers.notifyDone(context)
        } catch (e: Throwable) {
            // Rethrows when the coroutine itself was cancelled
            ensureActive()
            // e.message can be null; then nothing shows, because the toast appears only for a
            // non-blank string.
            delProcessStr.value = e.message
        }
    }
}

@Composable
private fun PermissionBanner(
    modifier: Modifier = Modifier.Companion
) {
    Column(
        modifier = modifier
            .background(Color.Companion.White, RoundedCornerShape(10.dp))
            .padding(start = 20.dp, end = 25.dp, top = 15.dp + 1.dp, bottom = 15.dp + 1.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.Companion.fillMaxWidth(),
            text = stringResource(R.string.permission_banner_title),
            color = Color(0xFF333333),
            fontSize = 13.sp,
        )
        Spacer(Modifier.Companion.height(8.dp))
        Text(
            modifier = Modifier.Companion.fillMaxWidth(),
            text = stringResource(R.string.permission_banner_message),
            color = Color(0xFF999999),
            fontSize = 11.sp,
        )
    }
}

@Composable
fun CameraGalleryImage(
    uri: Uri,
    isVideo: Boolean,
    onBack: () -> Unit,
    onShare: () -> Unit,
    onDelete: () -> Unit,
    index: Int,
    onImageLoaded: (Int) -> Unit,
    modifier: Modifier = Modifier.Companion,
    onOpenSettings: (() -> Unit)? = null,
    showStatusBar: Boolean = false,
    showActions: Boolean
) {
    var isVideoVisible by remember { mutableStateOf(false) }
    // Back is caught only while the menu overlay is open, and then it closes the overlay instead
    // of leaving the screen.
    BackHandler(isVideoVisible) {
        isVideoVisible = false
    }
    // Actions start visible only when settings can be opened, and reset when that callback
    // changes. With a null callback the tap handler never toggles, so the actions overlay never
    // appears.
    var lastShowActions by remember(onOpenSettings) { mutableStateOf(onOpenSettings != null) }

    ConstraintLayout(modifier = modifier) {
        val (header, image, play, player, toast, menu, actions, statusBar) = createRefs()

        Row(
            Modifier.Companion
                .constrainAs(header) {
                    linkTo(parent.start, parent.end)
                    top.linkTo(parent.top)
                    width = Dimension.fillToConstraints
                }
                .statusBarsPadding(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painterResource(R.drawable.ic_back),
                contentDescription = stringResource(R.string.back),
                modifier = Modifier.Companion.clickable { onBack() }.padding(33.dp, 14.dp, 33.dp, 15.dp),
            )

            Spacer(Modifier.Companion.weight(1f))

            Image(
                painterResource(R.drawable.ic_more),
                contentDescription = stringResource(R.string.more),
                modifier = Modifier.Companion.clickable { isVideoVisible = true }.padding(start = 29.dp, top = 10.dp, end = 29.dp),
            )
        }
        AndroidView(
            factory = { context ->
                ImageView(context).apply {
                    // The factory runs once, so this listener keeps the onOpenSettings from the
                    // first composition. The click listener is set in update and uses the current
                    // one.
                    setOnLongClickListener {
                        onOpenSettings?.invoke()
                        // The long press counts as consumed only when a settings handler exists.
                        onOpenSettings != null
                    }
                }
            },
            modifier = Modifier.Companion.constrainAs(image) {
                linkTo(parent.start, header.bottom, parent.end, parent.bottom)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            },
            update = { view ->
                view.setImageURI(uri)
                view.setOnClickListener {
                    if (onOpenSettings != null) lastShowActions = !lastShowActions
                }
            }
        )
        if (isVideo) {
            // Null until the player first reports, so the play icon stays hidden until playback is
            // known to be stopped.
            var isPlaying by remember { mutableStateOf<Boolean?>(null) }
            val context = LocalContext.current
            // One player is kept for as long as this video branch stays composed. The
            // DisposableEffect below releases it when the branch leaves, including when isVideo
            // turns false.
            val exoPlayer = remember {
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
                // Pauses whenever the lifecycle drops below RESUMED. Playback never resumes by
                // itself, only when the user taps.
                lifecycle.currentStateFlow.collect { state ->
                    if (!state.isAtLeast(Lifecycle.State.RESUMED)) exoPlayer.pause()
                }
            }
            LaunchedEffect(isVideoVisible) {
                // Opening the menu pauses playback. Closing it does not resume.
                if (isVideoVisible) exoPlayer.pause()
            }
            DisposableEffect(Unit) {
                onDispose { exoPlayer.release() }
            }
            // Declared after the ImageView and given the same bounds, so the video surface covers
            // the image.
            AndroidView(
                factory = { SurfaceView(it) },
                modifier = Modifier.Companion
                    .constrainAs(player) {
                        linkTo(image.start, image.top, image.end, image.bottom)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                    .clickable { if (exoPlayer.isPlaying) exoPlayer.pause() else exoPlayer.play() },
                update = { view ->
                    exoPlayer.setVideoSurfaceView(view)
                    exoPlayer.setMediaItem(MediaItem.fromUri(uri))
                    exoPlayer.prepare()
                }
            )
            AnimatedVisibility(
                visible = isPlaying == false,
                modifier = Modifier.Companion
                    .constrainAs(play) { centerTo(image) },
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Image(painterResource(android.R.drawable.ic_media_play), contentDescription = null)
            }
        }
        val delProcessStr = remember { mutableStateOf<String?>(null) }
        // Keyed on the message itself, so each new non-blank message re-arms the toast. Setting
        // the same string twice never shows it again, since the key is unchanged and hasToast
        // stays false.
        var hasToast by remember(delProcessStr.value) { mutableStateOf(!delProcessStr.value.isNullOrBlank()) }
        // Restarts whenever hasToast flips: a true value hides the toast after 2000 ms.
        LaunchedEffect(hasToast) {
            if (hasToast) {
                delay(2000)
                hasToast = false
            }
        }
        AnimatedVisibility(
            visible = hasToast,
            modifier = Modifier.Companion
                .constrainAs(toast) { centerTo(image) },
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Text(text = delProcessStr.value.orEmpty(), color = Color.Companion.White)
        }
        AnimatedVisibility(
            visible = isVideoVisible,
            modifier = Modifier.Companion
                .constrainAs(menu) {
                    linkTo(image.start, image.top, image.end, image.bottom)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // A 50% black scrim over the image area. Tapping it closes the menu.
            Box(
                Modifier.Companion
                    .fillMaxSize()
                    .background(Color.Companion.Black.copy(alpha = 0.5f))
                    .clickable { isVideoVisible = false }
            )
        }
        if (lastShowActions) {
            val overlayModifier = Modifier.Companion
                .constrainAs(actions) { linkTo(image.start, image.top, image.end, image.bottom) }
                .fillMaxSize()
            // While the menu is open, the share and delete buttons are replaced by a 56 dp bottom
            // strip. Tapping it reports this item's index and closes the menu.
            if (!isVideoVisible) {
                ConstraintLayout(overlayModifier) {
                    val (shareButton, deleteButton) = createRefs()
                    val context = LocalContext.current
                    val coroutineScope = rememberCoroutineScope()
                    // Keeps the coroutine started from a click pointed at the newest onDelete.
                    val currentOnDelete = rememberUpdatedState(onDelete)
                    Image(
                        painterResource(android.R.drawable.ic_menu_share),
                        contentDescription = null,
                        modifier = Modifier.Companion
                            .constrainAs(shareButton) {
                                start.linkTo(parent.start)
                                bottom.linkTo(parent.bottom)
                            }
                            .clickable { onShare() }
                    )
                    // Share is always offered. Delete appears only when showActions is set.
                    if (showActions) {
                        Image(
                            painterResource(android.R.drawable.ic_menu_delete),
                            contentDescription = null,
                            modifier = Modifier.Companion
                                .constrainAs(deleteButton) {
                                    end.linkTo(parent.end)
                                    bottom.linkTo(parent.bottom)
                                }
                                .clickable {
                                    launchFailureToast(
                                        coroutineScope,
                                        context.resources,
                                        context,
                                        currentOnDelete,
                                        delProcessStr,
                                        showToast = !isVideo
                                    )
                                }
                        )
                    }
                }
            } else {
                ConstraintLayout(overlayModifier) {
                    val panel = createRef()
                    Box(
                        Modifier.Companion
                            .constrainAs(panel) { bottom.linkTo(parent.bottom) }
                            .fillMaxWidth()
                            .height(56.dp)
                            .clickable {
                                onImageLoaded(index)
                                isVideoVisible = false
                            }
                    )
                }
            }
        }
        if (showStatusBar) {
            // Drawn last and anchored to the top below the status bar, so it sits above the header
            // row.
            PermissionBanner(
                Modifier.Companion
                    .constrainAs(statusBar) {
                        top.linkTo(parent.top)
                        centerHorizontallyTo(parent)
                    }
                    .statusBarsPadding()
            )
        }
    }
}
