/*
 * Shows the screen that follows a background save and runs the prompts tied to the number of
 * saves. BackgroundSaveResult watches the view model's save state. On success it either hands the
 * saved uri back to the calling activity, or raises a stored save counter and picks a prompt from
 * it. On failure it shows a toast and resets the state. While the state is a success,
 * AnimatedSaveResult slides in and passes its data, banner actions and ad host to SaveResult,
 * which lays out SaveResultContent and an optional full-screen preview dialog. The rating paths
 * start another screen, then run promptRating after the activity has stopped and started again.
 */
package unnamed

import me.drakeet.support.toast.ToastCompat
import com.solvavan.riza.presentation.background.BackgroundViewModel
import com.solvavan.riza.R

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.solvavan.riza.app.background.BackgroundActivity
import java.util.Locale

/**
 * Back icon on the left runs undoClick and home icon on the right runs doneClick. Each icon gets
 * its click before its padding, so the padded area is part of the tap target.
 */
@Composable
fun TopAppBar(
    undoClick: () -> Unit,
    undoAvailable: Int,
    doneClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier) {
        Image(
            painter = drawableResource(R.drawable.saveResultBack),
            contentDescription = stringResource(R.string.iconDescription),
            modifier = Modifier
                .clickable(onClick = undoClick)
                .padding(start = 12.dp, top = 20.dp),
        )
        // The counted title is used only above one, so 3 gives the counted string with 3, while 1
        // or 0 gives the plain title.
        Text(
            text = if (undoAvailable > 1) stringResource(
                R.string.saveResultTitleCount,
                undoAvailable,
            ) else stringResource(R.string.saveResultTitle),
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 21.dp),
            color = Color(0xFF333333),
            fontSize = 14.sp,
        )
        Image(
            painter = drawableResource(R.drawable.saveResultHome),
            contentDescription = stringResource(R.string.iconDescription),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .clickable(onClick = doneClick)
                .padding(top = 19.dp, end = 14.dp),
        )
    }
}

/**
 * The rated flag is set after the try block, so it becomes true even when the market launch
 * throws. A thrown exception is swallowed and also skips registering the return observer.
 */
fun launchStoreAndCount(
    activity: BackgroundActivity,
    viewModel: BackgroundViewModel, analyticsChannel: String,
) {
    try {
        activity.startActivity(StoreIntentHelper.INSTANCE.createMarketIntent(activity))
        observeLifecycleStart(activity, viewModel, analyticsChannel)
    } catch (e: Exception) {
    }
    ScreenUtils.setRated(activity, true)
}

/**
 * Opens the feedback intent from the activity's intentFactory. With no catch here, a failed launch
 * propagates out of this function and no observer is added. The rated flag is left unchanged.
 */
fun launchStore(
    activity: BackgroundActivity,
    viewModel: BackgroundViewModel, analyticsChannel: String,
) {
    activity.startActivity(activity.intentFactory.createFeedbackIntent(activity))
    observeLifecycleStart(activity, viewModel, analyticsChannel)
}

// Runs the rating follow-up once the user comes back from the launched screen.
fun observeLifecycleStart(
    activity: BackgroundActivity,
    viewModel: BackgroundViewModel, analyticsChannel: String,
) {
    // Lifecycle replays onStart to an observer added while the activity is already started. The
    // onStop flag makes that replay do nothing, so the follow-up waits for a real stop-then-start,
    // meaning the user has come back. Each call adds its own observer.
    activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
        var onStop = false
        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
            if (onStop) {
                activity.lifecycle.removeObserver(this)
                // Removing first means each registration prompts at most once, even if the
                // activity is later restarted again.
                promptRatingOnStart(activity, viewModel, analyticsChannel)
            }
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            // Set by any stop, so the first onStart after it counts as the return.
            onStop = true
        }
    })
}

/**
 * Forwards unchanged to promptRating; it is kept as the name used by the observer's return path.
 */
fun promptRatingOnStart(
    activity: BackgroundActivity,
    viewModel: BackgroundViewModel, analyticsChannel: String,
) {
    promptRating(activity, viewModel, analyticsChannel)
}

/**
 * Acts only while a pending offer is stored. An unlocked state returns and leaves the flag set.
 * Otherwise the offer is shown and the flag cleared only when pro features are available and the
 * channel equals "googleplay". In every other case the flag stays set for a later try.
 */
fun promptRating(
    activity: BackgroundActivity,
    viewModel: BackgroundViewModel, analyticsChannel: String,
) {
    if (ScreenUtils.isPendingOffer(activity.preferences)) {
        // True only when the unlock state exists and is unlocked. A null value counts as locked,
        // so the checks below still run.
        val showAds = viewModel.unlockState.value?.unlocked == true
        if (showAds) return
        if (ProFeatures.isAvailable(activity.preferences) && analyticsChannel == "googleplay") {
            activity.frameHelper.showOffer(activity)
            ScreenUtils.setPendingOffer(activity.preferences, false)
        }
    }
}

@Composable
fun BannerTitle(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.bannerTitle),
        modifier = modifier,
        color = Color(0xFF333333),
        fontSize = 12.sp,
    )
}

/**
 * Draws an icon over a small label as one accessibility node, since mergeDescendants joins the
 * image and text. The label is held to the icon's 24dp width and then allowed to overflow centred.
 * Longer labels therefore do not widen the button inside the evenly spaced row.
 */
@Composable
fun ShareButton(
    iconId: Int,
    titleId: Int,
    modifier: Modifier = Modifier
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier.semantics(mergeDescendants = true) {},
    ) {
        Image(
            painter = drawableResource(iconId),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            contentScale = ContentScale.None,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(titleId),
            modifier = Modifier
                .width(24.dp)
                .wrapContentWidth(unbounded = true),
            color = Color(0xFF333333),
            fontSize = 9.sp,
        )
    }
}

/**
 * Each button reports its target number through doneClick, and AnimatedSaveResult passes that
 * number to share. The "googleplay" channel always gets four fixed targets. Any other channel gets
 * 0, 2 and 3 only when hasPermission is false, plus 5 and 8 always. SaveResultContent passes true
 * for videos, so a video on another channel shows only 5 and 8.
 */
@Composable
fun ShareButtons(
    hasPermission: Boolean,
    doneClick: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // The channel is read from preferences once per context instead of on every recomposition. A
    // missing value becomes "unknown" and takes the non-"googleplay" branch.
    val channel = remember(context) {
        PrefsUtils.getString(
            PrefsUtils.prefs(context),
            "channel",
            "unknown"
        )
    }
    Row(
        horizontalArrangement = Arrangement.SpaceEvenly,
        modifier = modifier,
    ) {
        if (channel == "googleplay") {
            ShareButton(
                iconId = R.drawable.shareTarget9,
                titleId = R.string.shareTarget9,
                modifier = Modifier.clickable {
                    doneClick(9)
                },
            )
            ShareButton(
                iconId = R.drawable.shareTarget7,
                titleId = R.string.shareTarget7,
                modifier = Modifier.clickable {
                    doneClick(7)
                },
            )
            ShareButton(
                iconId = R.drawable.shareTarget11,
                titleId = R.string.shareTarget11,
                modifier = Modifier.clickable {
                    doneClick(11)
                },
            )
            ShareButton(
                iconId = R.drawable.shareTarget6,
                titleId = R.string.shareTarget6,
                modifier = Modifier.clickable {
                    doneClick(6)
                },
            )
        } else {
            if (!hasPermission) {
                ShareButton(
                    iconId = R.drawable.shareTarget0,
                    titleId = R.string.shareTarget0,
                    modifier = Modifier.clickable {
                        doneClick(0)
                    },
                )
                ShareButton(
                    iconId = R.drawable.shareTarget2,
                    titleId = R.string.shareTarget2,
                    modifier = Modifier.clickable {
                        doneClick(2)
                    },
                )
                ShareButton(
                    iconId = R.drawable.shareTarget3,
                    titleId = R.string.shareTarget3,
                    modifier = Modifier.clickable {
                        doneClick(3)
                    },
                )
            }
            ShareButton(
                iconId = R.drawable.shareTarget5,
                titleId = R.string.shareTarget5,
                modifier = Modifier.clickable {
                    doneClick(5)
                },
            )
            ShareButton(
                iconId = R.drawable.shareTarget8,
                titleId = R.string.shareTarget8,
                modifier = Modifier.clickable {
                    doneClick(8)
                },
            )
        }
    }
}

/**
 * RoundedCornerShape(50) rounds by half the height, which gives fully round pill ends. The
 * background comes before the padding, so the fill covers the padded area around the text.
 */
@Composable
fun EditMoreButton(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.editMore),
        modifier = modifier
            .background(
                color = Color(0xFFECC1CE),
                shape = RoundedCornerShape(50),
            )
            .padding(
                horizontal = 29.dp,
                vertical = 7.dp,
            ),
        color = Color.White,
        fontSize = 13.sp,
    )
}

/**
 * Fills the dialog with the preview. Any tap closes it by clearing the same state SaveResult uses
 * to show the dialog.
 */
@Composable
fun SaveResultDialog(
    cdb: StickerInfo?,
    showDialog: MutableState<Boolean>
) {
    ImagePreview(
        cdb,
        Modifier
            .fillMaxSize()
            .clickable { showDialog.value = false })
}

/**
 * Chooses a renderer from the uri: an image view loaded by Glide, or a muted looping video player
 * that does not start on its own.
 */
@Composable
fun ImagePreview(
    cdb: StickerInfo?,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val uri = cdb?.uri
    // The video check runs once per uri and needs the context to resolve the media type.
    val isVideo = remember(uri) {
        uri != null && MediaUriUtils.isVideoUri(uri, context)
    }
    if (!isVideo) {
        AndroidView(
            factory = { ctx ->
                AppCompatImageView(ctx).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
            },
            modifier = modifier,
            update = { view ->
                Glide.with(view)
                    .load(uri)
                    .apply(RequestOptions.fitCenterTransform())
                    .into(view)
            },
        )
    } else {
        // isVideo can only be true with a non-null uri, so the elvis return here only satisfies
        // the nullable type.
        VideoPreview(
            uri ?: return,
            modifier,
            autoPlay = false,
        )
    }
}

@Composable
fun AnimatedVisibilityScope.AnimatedSaveResult(
    resultState: State<LoadResult<StickerInfo>?>,
    viewModel: BackgroundViewModel,
    activity: BackgroundActivity,
    modifier: Modifier = Modifier
) {
    // This composable is first composed only while the state is a success, so the cast holds at
    // that point. Later values replace it only when they are successes. During the slide-out,
    // after the state turns null, the page keeps showing the last saved item.
    var result by remember { mutableStateOf(resultState.value as LoadResult.Success<*>) }
    LaunchedEffect(resultState.value) {
        val value = resultState.value
        if (value is LoadResult.Success<*>) {
            result = value
        }
    }
    val cdb = result.data as StickerInfo?
    val bannerState = viewModel.banner
        .collectAsStateWithLifecycle()
    val bannerId = bannerState.value?.id
    // Keyed on the banner id, so an impression is logged once per distinct banner rather than on
    // every recomposition. A null banner logs nothing.
    LaunchedEffect(bannerId) {
        bannerState.value?.let {
            AnalyticsApi.logger.logEvent("save_page_banner_impress", it.id.toString())
        }
    }
    val pageInfoUiState = bannerState
    // Finishes this activity and opens the main screen with action "home", wrapped through toRoute
    // and toLaunchIntent.
    val doneClick = {
        activity.finish()
        activity.startActivity(toLaunchIntent(toRoute(activity.intentFactory.createMainIntent(activity).setAction("home"))))
    }
    // The position is the share target number from ShareButtons. With no saved item nothing is
    // shared, and the trailing Unit keeps the lambda's type as (Int) -> Unit.
    val itemClick = { position: Int ->
        val editItem = activity.stateHolder.get()
        cdb?.let {
            editItem.share(activity, it, position)
        }
        Unit
    }
    // Back and the back icon both call resetSaveState. That ends the success state and slides this
    // page out. The title count comes from the number of saved images.
    SaveResult(
        dismissClick = viewModel::resetSaveState,
        undoAvailable = viewModel.savedImages.size,
        doneClick = doneClick,
        cdb = cdb,
        itemClick = itemClick,
        pageInfo = pageInfoUiState.value,
        bannerClick = bannerClick@{
            // The click is logged before dispatch, so it is recorded even when the action below
            // does nothing.
            pageInfoUiState.value?.let {
                AnalyticsApi.logger.logEvent("save_page_banner_click", it.id.toString())
            }
            val button = pageInfoUiState.value?.action
            // In-app and external links differ only in the flag passed to openLink. checkNotNull
            // throws if either action carries a null url.
            if (button is InAppLinkAction) {
                activity.openLink(checkNotNull(button.url), true)
            } else if (button is LinkAction) {
                activity.openLink(checkNotNull(button.url), false)
            } else if (button is DeepLinkAction) {
                // A deep link reopens the main screen with action "deeplink" and the banner's uri
                // as data. Pro records the purchase source before opening purchase. Any other or
                // null action does nothing.
                val intent = toLaunchIntent(toRoute(activity.intentFactory.createMainIntent(activity)
                    .setAction("deeplink")
                    .setData(Uri.parse(button.uri))))
                activity.startActivity(intent)
            } else if (button == Banner.Action.Pro) {
                viewModel.setPurchaseSource("save_page_banner")
                viewModel.openPurchase()
            }
        },
        bannerContent = {
            AdViewHost(viewModel, activity)
        },
        modifier = modifier.fillMaxSize(),
    )
}

/**
 * Hosts an ad preview view only while the unlock state is known and locked. The view's measured
 * height, once reported, caps the host's height.
 */
@Composable
fun AdViewHost(viewModel: BackgroundViewModel, activity: BackgroundActivity) {
    var previewView by remember { mutableStateOf<View?>(null) }
    var measuredHeight by remember { mutableIntStateOf(0) }

    val bannerState = viewModel.unlockState.observeAsState()

    val showAds = bannerState.value?.unlocked
    LaunchedEffect(showAds) {
        // Until the unlock state is known, nothing is created or removed.
        val state = bannerState.value ?: return@LaunchedEffect
        if (state.unlocked) {
            // The view is detached from its current parent before the reference is dropped, so it
            // is not left in the view tree. The height cap is reset to 0.
            previewView?.apply {
                (parent as? ViewGroup)?.removeView(this)
            }
            previewView = null
            measuredHeight = 0
        } else if (previewView == null) {
            // Created only when none exists, so repeated locked states reuse one view. The setup
            // callback stores the height that the modifier below turns into a cap.
            val adPreviewView = AdPreviewView(activity)
            previewView = adPreviewView
            adPreviewView.setup {
                measuredHeight = it.measuredHeight
            }
        }
    }
    // A View can have only one parent, so the factory detaches the remembered view from any
    // earlier host before Compose adds it again.
    previewView?.let { pv ->
        AndroidView(
            factory = {
                pv.apply {
                    (parent as? ViewGroup)?.removeView(this)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .then(if (measuredHeight != 0) {
                    // Converts the reported pixel height to dp, for example 300 px at density 3
                    // becomes 100dp. A height of 0 means no cap has been reported yet.
                    val size = with(LocalDensity.current) {
                        measuredHeight.toDp()
                    }
                    Modifier.heightIn(max = size)
                } else {
                    Modifier
                }),
        )
    }
}

/**
 * A scrolling column holds the preview, the edit and share actions and an optional banner, all
 * placed under the top bar. The ad content is stacked over the bottom edge in a box whose measured
 * height pads the banner section.
 */
@Composable
fun SaveResultContent(
    undoClick: () -> Unit,
    undoAvailable: Int,
    doneClick: () -> Unit,
    pageInfo: Banner?,
    cdb: StickerInfo?,
    showDialog: MutableState<Boolean>,
    itemClick: (Int) -> Unit,
    bannerClick: () -> Unit,
    bannerContent: @Composable () -> Unit
) {
    BoxWithConstraints(
        modifier = Modifier.fillMaxSize()
    ) {
        val topButtonHeight = 24.dp
        val topSpacer = 19.dp
        TopAppBar(
            undoClick = undoClick,
            undoAvailable = undoAvailable,
            doneClick = doneClick,
            modifier = Modifier.fillMaxWidth(),
        )

        // The content starts below the top bar, here 24dp plus 19dp, so 43dp.
        val contentTopPadding = topButtonHeight + topSpacer

        Box(
            modifier = Modifier
                .matchParentSize()
                .padding(top = contentTopPadding),
        ) {
            // Holds the measured size of the bottom ad box. It is zero until the first
            // onSizeChanged, so the first pass lays out as if there were no ad.
            var contentSize by remember { mutableStateOf(IntSize.Zero) }
            val contentScrollState = rememberScrollState()
            Column(
                modifier = Modifier
                    .matchParentSize()
                    .verticalScroll(contentScrollState),
            ) {
                Spacer(modifier = Modifier.height(38.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Spacer(modifier = Modifier.width(16.dp))
                    // The tap that opens the full-screen preview is enabled only when
                    // PremiumStatus.hasPermission() is true.
                    ImagePreview(
                        cdb,
                        Modifier
                            .size(146.dp)
                            .clickable(enabled = PremiumStatus.hasPermission(), onClick = {
                                showDialog.value = true
                            })
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Spacer(modifier = Modifier.height(8.dp))
                        EditMoreButton(
                            modifier = Modifier.clickable(onClick = doneClick)
                        )
                        Spacer(modifier = Modifier.height(21.dp))
                        val resultUri = cdb?.uri
                        // isVideo is null without a uri, and only a confirmed video passes true to
                        // ShareButtons.
                        val isVideo = if (resultUri == null) {
                            null
                        } else {
                            MediaUriUtils.isVideoUri(resultUri, LocalContext.current)
                        }
                        ShareButtons(
                            hasPermission = isVideo == true,
                            doneClick = itemClick,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                    Spacer(modifier = Modifier.width(14.dp))
                }
                Spacer(modifier = Modifier.height(31.dp))
                val bannerImage = pageInfo?.image
                // The banner section appears only when the banner has a non-blank image.
                if (!bannerImage.isNullOrBlank()) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                Color.White,
                                RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp),
                            ),
                    ) {
                        Spacer(modifier = Modifier.height(17.dp))
                        BannerTitle(modifier = Modifier.padding(horizontal = 16.dp))
                        Spacer(modifier = Modifier.height(17.dp))
                        BannerImage(
                            bannerImage,
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp)
                                .height(152.dp)
                                .clickable(onClick = bannerClick),
                        )
                        Spacer(modifier = Modifier.height(18.dp))
                        // Extends the banner section so it can scroll clear of the bottom content
                        val minBannerHeight = 439.dp
                        // The ad box height is converted to dp so it can be compared with the
                        // BoxWithConstraints height.
                        val bottomHeight = with(LocalDensity.current) {
                            contentSize.height.toDp()
                        }
                        // For example, maxHeight 800dp with a 100dp ad gives 700dp free, so the
                        // spacer is 261dp. With maxHeight 500dp the free space is 400dp, so the
                        // spacers are 61dp and 39dp, which equals the ad height. With maxHeight
                        // 400dp only 439 minus 300, so 139dp, is added.
                        val freeHeight = this@BoxWithConstraints.maxHeight - bottomHeight
                        if (freeHeight > minBannerHeight) {
                            Spacer(modifier = Modifier.height(freeHeight - minBannerHeight))
                        } else {
                            if (this@BoxWithConstraints.maxHeight > minBannerHeight) {
                                Spacer(modifier = Modifier.height(this@BoxWithConstraints.maxHeight - minBannerHeight))
                            }
                            Spacer(modifier = Modifier.height(minBannerHeight - freeHeight))
                        }
                    }
                }
            }
            // This box is a sibling stacked over the column's bottom edge. Its size is read before
            // the background is applied, and that size feeds the spacer calculation above.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .onSizeChanged { contentSize = it }
                    .background(Color.White),
            ) {
                bannerContent()
            }
        }
    }
}

/**
 * Wraps the content in a grey surface and shows the full-screen preview dialog while showDialog is
 * true.
 */
@Composable
fun SaveResult(
    dismissClick: () -> Unit,
    undoAvailable: Int,
    doneClick: () -> Unit,
    cdb: StickerInfo?,
    itemClick: (Int) -> Unit,
    pageInfo: Banner?,
    bannerClick: () -> Unit,
    bannerContent: @Composable () -> Unit,
    modifier: Modifier = Modifier
) {
    // The starting value comes from isPremium() once per composition entry, so premium users see
    // the full-screen preview as soon as the page appears.
    val showDialog = remember { mutableStateOf(PremiumStatus.isPremium()) }
    // The system back press runs the same dismiss action as the back icon.
    BackHandler(onBack = dismissClick)
    Surface(
        modifier = modifier,
        color = Color(0xFFF5F5F5),
    ) {
        SaveResultContent(
            undoClick = dismissClick,
            undoAvailable = undoAvailable,
            doneClick = doneClick,
            pageInfo = pageInfo,
            cdb = cdb,
            showDialog = showDialog,
            itemClick = itemClick,
            bannerClick = bannerClick,
            bannerContent = bannerContent,
        )
    }
    if (showDialog.value) {
        // Both the dialog's dismiss request and a tap on the preview close it.
        Dialog(onDismissRequest = {
            showDialog.value = false
        }) {
            SaveResultDialog(cdb, showDialog)
        }
    }
}

@Composable
fun BackgroundSaveResult(
    activity: BackgroundActivity,
    putExtraDataWhenSave: Boolean,
    finishSaving: () -> Unit,
    modifier: Modifier = Modifier
) {
    val viewModel = activity.backgroundViewModel
    val resultState = viewModel.saveState.observeAsState()
    // Reruns on each new save state, so every success or failure is handled once per value change.
    LaunchedEffect(resultState.value) {
        when (val result = resultState.value) {
            is LoadResult.Success<*> -> {
                // finishSaving runs first on both the success path and the failure path.
                finishSaving()
                // When the caller wants the result, the saved uri is returned as the result data
                // and the activity finishes. No counting or prompts happen on this path.
                if (putExtraDataWhenSave) {
                    activity.setResult(
                        Activity.RESULT_OK, Intent()
                            .setData((result.data as StickerInfo?)?.uri)
                    )
                    activity.finish()
                } else {
                    // The channel is lowercased, so stored case does not matter. This lowercase
                    // value is also what promptRating checks later.
                    val channel = PrefsUtils.getString(activity.preferences, "channel", "unknown")
                        .lowercase(Locale.ROOT)
                    val preferences = activity.preferences
                    // The counter is raised before any check, so the first save reads 1, the
                    // second 2, and so on.
                    ScreenUtils.setSaveCount(
                        preferences,
                        ScreenUtils.getSaveCount(preferences) + 1
                    )
                    ScreenUtils.getSaveCount(preferences)
                    // The first save on any channel except "googleplay" shows the prompt, whether
                    // or not the user is premium.
                    if (ScreenUtils.getSaveCount(activity.preferences) == 1
                        && channel != "googleplay"
                    ) {
                        activity.frameHelper.showPrompt(activity)
                    }
                    // Later prompts only apply to users who are not premium. On the second save
                    // outside "googleplay", the offer appears only when the unlock state is
                    // explicitly locked; a null state does not match false.
                    val isPremium = PremiumStatus.isPremium()
                    if (!isPremium) {
                        if (ScreenUtils.getSaveCount(activity.preferences) == 2
                            && channel != "googleplay"
                            && viewModel.unlockState.value?.unlocked == false
                        ) {
                            activity.frameHelper.showOffer(activity)
                        } else if (ScreenUtils.getSaveCount(activity.preferences) == 3
                            && !ScreenUtils.isRated(activity)
                        ) {
                            // On the third save, if the app is not yet rated, a "googleplay" user
                            // with a pending offer who is still locked first gets the prompt. The
                            // rating dialog is then shown either way. Saves after the third
                            // trigger nothing.
                            if (ScreenUtils.isPendingOffer(activity.preferences)
                                && !(viewModel.unlockState.value?.unlocked == true)
                                && ProFeatures.isAvailable(activity.preferences)
                                && channel == "googleplay"
                            ) {
                                activity.frameHelper.showPrompt(activity)
                            }

                            // Cancel checks the pending offer now. Negative opens feedback and
                            // positive opens the market. Both register the return observer, and
                            // only the positive path marks the app as rated.
                            activity.showConfirmDialog(
                                titleId = R.string.ratingDialogTitle,
                                messageId = R.string.ratingDialogMessage,
                                positiveId = R.string.ratingDialogPositive,
                                negativeId = R.string.ratingDialogNegative,
                                onCancel = { promptRating(activity, viewModel, channel) },
                                onNegative = { launchStore(activity, viewModel, channel) },
                                onPositive = { launchStoreAndCount(activity, viewModel, channel) },
                            )
                        }
                    }
                }
            }

            is LoadResult.Failure -> {
                finishSaving()
                // Reads the error from the state again; it is the same value matched above.
                val e = (resultState.value as? LoadResult.Failure)?.error
                when (e) {
                    is OutOfMemoryError -> {
                        // Out-of-memory gets its own message and save exceptions put their message
                        // into the save-failed text. Any other error shows its localized message,
                        // or the save-failed text with an empty argument.
                        ToastCompat.makeText(
                            activity,
                            activity.getString(R.string.errorOutOfMemory),
                            Toast.LENGTH_LONG,
                        ).show()
                    }

                    is BackgroundSaver.SaveException -> {
                        ToastCompat.makeText(
                            activity,
                            activity.getString(R.string.saveFailed, e.message.toString()),
                            Toast.LENGTH_LONG,
                        ).show()
                    }

                    else -> {
                        ToastCompat.makeText(
                            activity,
                            e?.localizedMessage ?: activity.getString(R.string.saveFailed, ""),
                            Toast.LENGTH_LONG,
                        ).show()
                    }
                }
                // Resetting clears the failure, so it is not handled again and the result page
                // never slides in.
                viewModel.resetSaveState()
            }

            null -> {}
        }
    }
    // The page is visible only for a success. It slides up from a full height below the screen and
    // leaves the same way.
    val success = resultState.value is LoadResult.Success<*>
    AnimatedVisibility(
        visible = success,
        modifier = Modifier.fillMaxSize(),
        enter = slideInVertically(initialOffsetY = { it }),
        exit = slideOutVertically(targetOffsetY = { it }),
    ) {
        AnimatedSaveResult(
            resultState = resultState,
            viewModel = viewModel,
            activity = activity,
            modifier = modifier,
        )
    }
}

/**
 * A saved video, looped and muted; it plays at once only with autoPlay.
 */
@Composable
fun VideoPreview(
    uri: Uri,
    modifier: Modifier = Modifier,
    autoPlay: Boolean,
) {
    val context = LocalContext.current
    // A new player is built only when the uri changes. autoPlay is read only at creation, so
    // changing it later has no effect on an existing player. The player is muted and repeats
    // forever.
    val player = remember(uri) {
        ExoPlayer.Builder(context).build().apply {
            repeatMode = Player.REPEAT_MODE_ALL
            volume = 0f
            setMediaItem(MediaItem.fromUri(uri))
            playWhenReady = autoPlay
            prepare()
        }
    }
    // Keyed on the player, so a replaced player is released, and the current one is released when
    // this leaves composition.
    DisposableEffect(player) {
        onDispose { player.release() }
    }
    // The factory attaches the player to a new PlayerView when the host view is created.
    AndroidView(
        factory = { ctx -> PlayerView(ctx).apply { this.player = player } },
        modifier = modifier,
    )
}
