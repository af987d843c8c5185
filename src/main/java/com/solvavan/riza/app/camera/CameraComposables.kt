/*
 * Builds a camera screen whose layout is chosen by the integer sdkint, then adds permission,
 * guide, filter-gallery, recent-photo gallery and promotion layers, each shown according to fields
 * of the privateLoader state. Each of the modes 0, 1/2 and 3 uses a ConstraintLayout with the same
 * three refs: a dual preview pinned to the top, a 3:4 preview overlay, and an options container
 * stretched over the whole parent. The modes differ only in where the preview starts and how the
 * status-bar inset and the 50dp top bar are split between constraint margin and padding. Any other
 * sdkint draws no camera layout, but the later layers still appear. Promotion clicks go through
 * handlePromotionClick, which may forward a deep link to onOpenDeepLink.
 */
package com.solvavan.riza.app.camera

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import unnamed.CameraDualPreview
import unnamed.CameraGuideOverlay
import unnamed.CameraConfig
import unnamed.CameraOptionsBackground
import unnamed.CameraPermissionTip
import unnamed.CameraPreviewOverlay
import unnamed.CameraPromotionEntity
import unnamed.CameraTopBar
import unnamed.cameraGallery
import unnamed.LivePhotoFrame
import androidx.compose.ui.platform.LocalContext
import com.solvavan.riza.presentation.camera.CameraViewModel
import unnamed.Filter2Gallery
import unnamed.ItemUriCallback
import unnamed.CameraPermissionRequesting
import unnamed.PromotionDialog

/**
 * The same onCapture callback handles the system back press and is also handed to every
 * CameraTopBar below.
 */
@Composable
fun Camera(
    root: Boolean?,
    sdkint: Int,
    onCapture: () -> Unit,
    onPreviewAction: () -> Unit,
    privateLoader: CameraViewModel.CameraFilterState,
    onLaunch: (Any) -> Unit,
    onDownload: (Any) -> Unit,
    onFilterGalleryToggle: () -> Unit,
    onShutterClick: () -> Unit,
    onOpenDeepLink: (Any?) -> Unit,
    intentFactory: CameraConfig,
    onGuideEvent: (Any) -> Unit,
    onOpenPhoto: (android.net.Uri?) -> Unit = {},
    onOpenLivePhoto: (LivePhotoFrame) -> Unit = {},
) {
    // 处理返回键
    BackHandler(onBack = onCapture)

    // Density converts the system-bar inset (which getTop returns in pixels) to and from dp, and
    // topBarHeight is the fixed top-bar height shared by every mode.
    val density = LocalDensity.current
    val systemBars = WindowInsets.systemBars
    val topBarHeight = 50.dp

    // Only 0, 1, 2 and 3 are matched; 1 and 2 share one branch and differ only in previewTop and
    // the overlay padding.
    when (sdkint) {
        0 -> {
            ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                val (cameraDualPreview, optionsBackground, previewOverlay) = createRefs()
                // The first argument is a lambda giving a pixel offset: status-bar top inset plus
                // the top bar. For example, a 48px inset at density 2 gives 48 + 100 = 148px.
                CameraDualPreview(
                    { systemBars.getTop(density) + with(density) { topBarHeight.roundToPx() } },
                    privateLoader.aspectRatio,
                    Modifier.constrainAs(cameraDualPreview) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        width = Dimension.fillToConstraints
                    },
                    privateLoader.menu.capturingConfig,
                )
                // The overlay is pushed down by the same offset in dp, so it starts right below
                // the top bar. Ratio 3:4 is width:height, so a 360dp-wide overlay is 480dp tall.
                ConstraintLayout(
                    modifier = Modifier.constrainAs(previewOverlay) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(
                            parent.top,
                            margin = with(density) { systemBars.getTop(density).toDp() } + topBarHeight
                        )
                        width = Dimension.fillToConstraints
                        height = Dimension.ratio("3:4")
                    }
                ) {
                    CameraPreviewOverlay(privateLoader, onPreviewAction, Modifier.fillMaxSize())
                }
                // The column covers the whole parent, and its stacked children mirror the
                // overlay's geometry so that the options start exactly under the 3:4 area.
                Column(
                    modifier = Modifier.constrainAs(optionsBackground) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                ) {
                    Spacer(modifier = Modifier.statusBarsPadding())
                    CameraTopBar(privateLoader, onCapture)
                    // An aspect ratio of 0.75 gives height = width / 0.75, matching the overlay's
                    // 3:4 box (for example 360dp wide gives 480dp). weight(1f) below then gives
                    // the options all remaining height.
                    Spacer(modifier = Modifier.fillMaxWidth().aspectRatio(0.75f))
                    CameraOptionsBackground(
                        privateLoader,
                        onFilterGalleryToggle,
                        onShutterClick,
                        Modifier.fillMaxWidth().weight(1f),
                        { onOpenDeepLink(null) }
                    )
                    Spacer(modifier = Modifier.navigationBarsPadding())
                }
            }
        }
        // In mode 1 the preview starts below the status bar; in mode 2 it starts at the screen
        // top. In both, the overlay content ends up the status-bar inset plus 50dp below the
        // screen top.
        1, 2 -> {
            ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                val (cameraDualPreview, optionsBackground, previewOverlay) = createRefs()
                val previewTop = if (sdkint == 1) {
                    with(density) { systemBars.getTop(density).toDp() }
                } else {
                    0.dp
                }
                // previewTop is in dp, so it is converted back to pixels for the preview's offset
                // lambda.
                CameraDualPreview(
                    { with(density) { previewTop.roundToPx() } },
                    privateLoader.aspectRatio,
                    Modifier.constrainAs(cameraDualPreview) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        width = Dimension.fillToConstraints
                    },
                    privateLoader.menu.capturingConfig,
                )
                ConstraintLayout(
                    modifier = Modifier.constrainAs(previewOverlay) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top, margin = previewTop)
                        width = Dimension.fillToConstraints
                        height = Dimension.ratio("3:4")
                    }
                ) {
                    // Mode 1 already has the status-bar inset in the constraint margin, so only
                    // the top bar is added as padding. Mode 2 has a zero margin and pads by both.
                    val overlayTopPadding = if (sdkint == 1) {
                        topBarHeight
                    } else {
                        with(density) { systemBars.getTop(density).toDp() } + topBarHeight
                    }
                    CameraPreviewOverlay(
                        privateLoader,
                        onPreviewAction,
                        Modifier.fillMaxSize().padding(top = overlayTopPadding)
                    )
                }
                Column(
                    modifier = Modifier.constrainAs(optionsBackground) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                ) {
                    // The top bar is drawn inside the same Box over the spacer, so it adds no
                    // height. The spacer's height is the status-bar inset plus width × 4/3,
                    // because the padding is applied outside the aspect ratio.
                    Box(modifier = Modifier.fillMaxWidth()) {
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .statusBarsPadding()
                                .aspectRatio(0.75f)
                        )
                        CameraTopBar(privateLoader, onCapture, Modifier.statusBarsPadding())
                    }
                    CameraOptionsBackground(
                        privateLoader,
                        onFilterGalleryToggle,
                        onShutterClick,
                        Modifier.fillMaxWidth().weight(1f),
                        { onOpenDeepLink(null) }
                    )
                    Spacer(modifier = Modifier.navigationBarsPadding())
                }
            }
        }
        // The preview starts at offset 0 and the overlay at the parent top. Top spacing comes only
        // from the overlay padding.
        3 -> {
            ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                val (cameraDualPreview, optionsBackground, previewOverlay) = createRefs()
                CameraDualPreview(
                    { 0 },
                    privateLoader.aspectRatio,
                    Modifier.constrainAs(cameraDualPreview) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        width = Dimension.fillToConstraints
                    },
                    privateLoader.menu.capturingConfig,
                )
                ConstraintLayout(
                    modifier = Modifier.constrainAs(previewOverlay) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        width = Dimension.fillToConstraints
                        height = Dimension.ratio("3:4")
                    }
                ) {
                    val overlayTopPadding = with(density) { systemBars.getTop(density).toDp() } + topBarHeight
                    CameraPreviewOverlay(
                        privateLoader,
                        onPreviewAction,
                        Modifier.fillMaxSize().padding(top = overlayTopPadding)
                    )
                }
                // This is a Box rather than a column, so the top bar sits at the top while the
                // options column is anchored to the bottom and only takes the height its content
                // needs.
                Box(
                    modifier = Modifier.constrainAs(optionsBackground) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                ) {
                    CameraTopBar(privateLoader, onCapture, Modifier.statusBarsPadding())
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                    ) {
                        // The permission tip appears only in this mode, and only when
                        // cameraPermissionState is exactly 2.
                        if (privateLoader.cameraPermissionState == 2) {
                            CameraPermissionTip(privateLoader, Modifier.fillMaxWidth())
                        }
                        CameraOptionsBackground(
                            privateLoader,
                            onFilterGalleryToggle,
                            onShutterClick,
                            Modifier.fillMaxWidth().background(Color.White),
                            { onOpenDeepLink(null) }
                        )
                        Spacer(modifier = Modifier.navigationBarsPadding())
                    }
                }
            }
        }
        else -> {}
    }

    // 权限
    if (privateLoader.cameraPermissionState == 1 || privateLoader.storagePermissionState == 1) {
        // Shown when either permission state equals 1. The flag passed in is true only when the
        // storage state is the one that equals 1.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
        ) {
            CameraPermissionRequesting(privateLoader.storagePermissionState == 1, Modifier.fillMaxWidth())
        }
    }
    // root == false yields true only for an explicit false, so a null root passes false.
    if (privateLoader.showGuide) {
        CameraGuideOverlay(
            privateLoader,
            root == false,
            onLaunch,
            onDownload,
            intentFactory,
            onGuideEvent
        )
    }

    // Even while the filter gallery is open, it stays hidden whenever captureState reports busy.
    val isVisible = privateLoader.filter2Gallery.isOpen && !privateLoader.captureState.isBusy()

    // The gallery slides in from and out to half of its own height, while fading.
    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn() + slideInVertically(initialOffsetY = { it / 2 }),
        exit = fadeOut() + slideOutVertically(targetOffsetY = { it / 2 })
    ) {
        Filter2Gallery(privateLoader, onFilterGalleryToggle, Modifier.fillMaxSize())
    }

    // camera option panels: the recent photos over the camera; the photos chosen and
    // confirmed open in the collage.
    if (privateLoader.galleryShown) {
        // The context is read here because it is needed inside the confirm lambda to start the
        // collage activity with the chosen items.
        val context = LocalContext.current
        cameraGallery(
            privateLoader.gallery,
            { privateLoader.onToggleGallery(false) },
            false,
            { items -> context.startActivity(intentFactory.createCollageIntent(context, items, null)) },
            ItemUriCallback(onOpenPhoto),
            null,
            onOpenLivePhoto,
            Modifier.fillMaxSize(),
        )
    }

    if (privateLoader.promotionAction != null && privateLoader.promotionPopup.isReady) {
        // The property is read again into a non-null local, so that the effect and the dialog both
        // use one reference.
        val action = requireNotNull(privateLoader.promotionAction)
        // Keyed on Unit, onShow runs once each time this branch enters composition. A different
        // action arriving while the dialog stays composed does not run it again.
        LaunchedEffect(Unit) {
            action.onShow()
        }
        val inAppNotification = action.promotion.imageUrl
        // The dismiss callback comes straight from the action, while clicks go through
        // handlePromotionClick so that deep-link redirections can be forwarded.
        PromotionDialog(
            inAppNotification,
            action.onDismiss,
            { handlePromotionClick(action, onOpenDeepLink) },
            Modifier.fillMaxSize()
        )
    }
}

/**
 * The options panels always pass null to onOpenDeepLink. This is the only place here that passes
 * it a real deep link.
 */
private fun handlePromotionClick(
    action: CameraViewModel.CameraFilterState.Action,
    onOpenDeepLink: (Any?) -> Unit
) {
    // onClick always runs. Only a CameraIDeepLink redirection opens a link; every other kind only
    // reports the click.
    action.onClick()
    // Holding the redirection in a local val lets the is-check below smart-cast it, so that
    // deepLink can be read.
    val promotionRedirection = action.promotion.redirection
    if (promotionRedirection is CameraPromotionEntity.Redirection.CameraIDeepLink) {
        onOpenDeepLink(promotionRedirection.deepLink)
    }
}
