package unnamed

import com.solvavan.riza.R

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import unnamed.SegmentationStickerViewModel.Action
import unnamed.SegmentationStickerViewModel.UiState

// region Top Bar
@Composable
fun BackButton(modifier: Modifier = Modifier) {
    Image(painterResource(R.drawable.ic_back), null, modifier)
}
// endregion

// region Screen State
@Composable
fun AnimatedVisibilityScope.ScreenContent(
    context: Context,
    viewModel: SegmentationStickerViewModel,
    previewUriState: MutableState<Uri?>,
    onBack: () -> Unit,
    imageSharer: ImageSharer,
    topBarController: TopBarController,
    activity: FragmentActivity,
    resultActions: ResultActions,
    resultTracker: ResultTracker
) {
    // Requires previewUriState to hold a URI when this screen is composed, or checkNotNull throws.
    // The value is copied once, so later changes to previewUriState do not reach resultUriState.
    val resultUriState = remember { mutableStateOf(checkNotNull(previewUriState.value)) }
    val messageHost = LocalMessageHost.current
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        onStoragePermissionResult(context, messageHost, resultUriState, granted)
    }
    // The Unit key runs the permission check once each time this composable enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        // WRITE_EXTERNAL_STORAGE is only requested below Android 10 (API 29). On newer versions,
        // or when it is already granted, the result handler runs directly as if granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            onStoragePermissionResult(context, messageHost, resultUriState, true)
        }
    }
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so
    // features can lag until the screen is visible again.
    val features = viewModel.uiState.collectAsStateWithLifecycle().value.features
    SegmentationResultLayout(
        { clearPreview(previewUriState) },
        onBack,
        { ScreenTopBar(features, topBarController, activity) },
        resultUriState.value,
        { shareResult(context, imageSharer, resultUriState) },
        { ResultBottomBar(resultActions, activity, context, resultTracker, resultUriState) },
        Modifier
            .semantics { applyScreenSemantics(this) }
            .fillMaxSize()
            // Consumes taps so they do not fall through to the content below
            .pointerInput(Unit) { detectTapGestures { } }
    )
}
// endregion

// region Aspect Ratio Options
fun selectSquareRatio(onRatioChange: (Float) -> Unit) {
    // Each ratio is passed as the first number divided by the second. For example, 3:2 gives 1.5
    // and 9:16 gives 0.5625.
    onRatioChange(1.0f)
}

fun selectRatio3To2(onRatioChange: (Float) -> Unit) {
    onRatioChange(1.5f)
}

fun selectRatio5To4(onRatioChange: (Float) -> Unit) {
    onRatioChange(1.25f)
}

fun selectRatio4To3(onRatioChange: (Float) -> Unit) {
    // 4/3 rounded to the nearest Float.
    onRatioChange(1.3333334f)
}

fun selectRatio9To16(onRatioChange: (Float) -> Unit) {
    onRatioChange(0.5625f)
}

fun selectRatio1To2(onRatioChange: (Float) -> Unit) {
    onRatioChange(0.5f)
}

fun selectRatio3To5(onRatioChange: (Float) -> Unit) {
    onRatioChange(0.6f)
}
// endregion

// region Actions
fun dispatchSamplerTask(onAction: (Action) -> Unit, colorSampler: ColorSamplerState) {
    onAction(Action.Launch { colorSampler.stop() })
}

fun currentColor(state: State<Color>): Color = state.value

fun selectTab(colorSampler: ColorSamplerState, onAction: (Action) -> Unit, tab: UiState.Tab) {
    // Stops any active color sampling before the tab changes.
    colorSampler.stop()
    onAction(Action.SelectTab(tab))
}

@StringRes
fun tabTitle(tab: UiState.Tab): Int = when (tab) {
    UiState.Tab.Background -> R.string.background
    UiState.Tab.Sticker -> R.string.sticker
    UiState.Tab.AspectRatio -> R.string.aspect_ratio
}

fun selectBackgroundCategory(
    colorSampler: ColorSamplerState,
    onAction: (Action) -> Unit,
    category: BackgroundCategory
) {
    // Stops any active color sampling before a new category is shown.
    colorSampler.stop()
    onAction(Action.SelectBackgroundCategory(category))
}

fun clearBackground(onAction: (Action) -> Unit) {
    onAction(Action.ClearBackground)
}

/**
 * Applies the clicked background unless it or its category is locked: ad-unlockable items show a
 * rewarded ad first, the others open the purchase screen.
 */
fun onBackgroundItemClick(
    state: UiState,
    showRewardedAd: (() -> Unit) -> Unit,
    openPurchase: (String) -> Unit,
    colorSampler: ColorSamplerState,
    onAction: (Action) -> Unit,
    item: BackgroundItem
) {
    val category = state.selectedBackgroundCategory
    val categoryLock = if (category != null) category.unlockInfo else null
    // The category lock is checked before the item lock, so a locked category blocks every item in
    // it, even items that are themselves unlocked. The non-null assertion holds because
    // categoryLock can only be non-null when category is.
    if (categoryLock != null && categoryLock.isLocked && categoryLock.canUnlockWithAd) {
        showRewardedAd { unlockBackgroundCategory(onAction, category!!) }
    } else if (categoryLock != null && categoryLock.isLocked && !categoryLock.canUnlockWithAd) {
        // Category and item locks that cannot be lifted by an ad open the same purchase screen.
        openPurchase("cutout_collage_bg")
    } else if (item.unlockInfo.isLocked && item.unlockInfo.canUnlockWithAd) {
        showRewardedAd { unlockBackgroundItem(onAction, item) }
    } else if (item.unlockInfo.isLocked && !item.unlockInfo.canUnlockWithAd) {
        openPurchase("cutout_collage_bg")
    } else {
        // Any running color sampling is stopped before the picture becomes the background source.
        colorSampler.stop()
        onAction(Action.SetBackground(UiState.BackgroundSource.Picture(item)))
    }
}

fun unlockBackgroundCategory(onAction: (Action) -> Unit, category: BackgroundCategory) {
    onAction(Action.UnlockBackgroundCategory(category))
}

fun unlockBackgroundItem(onAction: (Action) -> Unit, item: BackgroundItem) {
    onAction(Action.UnlockBackground(item))
}

/**
 * Starts color sampling when it is available to the user, otherwise opens the purchase screen.
 */
fun onEyedropperClick(
    state: UiState,
    onAction: (Action) -> Unit,
    colorSampler: ColorSamplerState,
    openPurchase: (String) -> Unit
) {
    val features = state.features
    val canSampleColor = if (features != null) features.canSampleColor else null
    // An active membership allows sampling whatever the features say. If features are not loaded
    // yet (null) and there is no membership, the click does nothing: it neither samples nor opens
    // the purchase screen.
    if (canSampleColor != true && !Membership.isActive()) {
        if (canSampleColor == false) {
            openPurchase("cutout_collage_bg_color_sampling")
        }
    } else {
        // The background source is switched to color sampling before the sampler starts, and the
        // finish callback hands control back through finishColorSampling.
        onAction(Action.SetBackground(UiState.BackgroundSource.ColorSampling))
        colorSampler.start(onAction::invoke) { finishColorSampling(onAction) }
    }
}
// endregion

// region Tab Content Dispatch
@Composable
fun AnimatedContentScope.TabContent(
    state: UiState,
    onDismiss: () -> Unit,
    backgroundCategoryListState: LazyListState,
    colorSampler: ColorSamplerState,
    onAction: (Action) -> Unit,
    backgroundGridState: LazyGridState,
    showRewardedAd: (() -> Unit) -> Unit,
    openPurchase: (String) -> Unit,
    stickerCategoryListState: LazyListState,
    stickerGridState: LazyGridState,
    onStickerMore: () -> Unit,
    tab: UiState.Tab
) {
    when (tab) {
        UiState.Tab.Background -> {
            val features = state.features
            BackgroundMenu(
                if (features != null) features.isPremium else null,
                onDismiss,
                backgroundCategoryListState,
                state.backgroundCategories,
                { category -> selectBackgroundCategory(colorSampler, onAction, category) },
                state.selectedBackgroundCategory,
                state.selectedBackgroundId,
                { clearBackground(onAction) },
                backgroundGridState,
                state.backgrounds,
                { item -> onBackgroundItemClick(state, showRewardedAd, openPurchase, colorSampler, onAction, item) },
                state::selectedBackground,
                { onEyedropperClick(state, onAction, colorSampler, openPurchase) },
                state.eyedropperColor,
                Modifier.fillMaxSize()
            )
        }
        UiState.Tab.Sticker -> {
            StickerMenu(
                stickerCategoryListState,
                state.stickerCategories,
                { category -> selectStickerCategory(onAction, category) },
                state.selectedStickerCategory,
                state.pendingStickerCategory,
                { clearStickerCategory(onAction) },
                stickerGridState,
                state.stickers,
                { sticker -> onStickerClick(state, showRewardedAd, openPurchase, onAction, sticker) },
                onStickerMore,
                Modifier.fillMaxSize()
            )
        }
        UiState.Tab.AspectRatio -> {
            AspectRatioRow(
                state.aspectRatio,
                { ratio -> onAspectRatioChange(onAction, ratio) },
                Modifier.fillMaxSize()
            )
        }
    }
}
// endregion

// region Backgrounds.kt
@Composable
fun Background(
    imageUrl: String,
    selected: Boolean,
    locked: Boolean,
    unlockableByAd: Boolean,
    modifier: Modifier = Modifier
) {
    SelectableTile(
        { BackgroundImage(imageUrl) },
        selected,
        modifier,
        locked,
        unlockableByAd
    )
}
// endregion
