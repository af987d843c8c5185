/*
 * Builds the Compose UI of an image editor: three tabs give the image a background, a sticker or
 * an aspect ratio, and a result screen follows. Most click handlers send
 * SegmentationStickerViewModel actions through an onAction callback. Before they apply a choice,
 * they check product locks, so a locked category or item shows a rewarded ad or opens the purchase
 * screen instead. Tab contents, lists and selections come in through UiState, and a DataLoader
 * runs colour sampling; its eyedropper is turned off before some tab, category and background
 * changes. Grid cells share one square, rounded, badge-capable Background frame, and small helpers
 * read or write MutableState holders owned by callers.
 */
package unnamed

import androidx.compose.ui.res.painterResource

import com.solvavan.riza.R

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.net.toFile
import androidx.fragment.app.FragmentActivity
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.input.pointer.pointerInput
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import unnamed.SegmentationStickerViewModel.Action
import unnamed.SegmentationStickerViewModel.ViewState as UiState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.graphics.Brush
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.getValue
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.plus
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import android.app.Activity
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import unnamed.SegmentationStickerViewModel.ViewState.TabItem
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.updateTransition
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.graphicsLayer

/**
 * Header cell for the user's own sticker category, laid out like importBackgroundButton: a 24dp
 * lead, the label, then a grey 1dp by 8dp divider before the scrolling category row that
 * StickerMenu places after it.
 */
@Composable
private fun SheetUserStickerCategory(isSelected: Boolean, modifier: Modifier = Modifier) {
	Row(
		modifier = modifier,
		horizontalArrangement = Arrangement.Start,
		verticalAlignment = Alignment.CenterVertically,
	) {
		Spacer(modifier = Modifier.width(24.dp))
		BackgroundCategory(
			name = stringResource(R.string.user_sticker_category),
			isCurrentPartSelected = isSelected,
		)
		Spacer(modifier = Modifier.width(19.dp))
		// vertical divider
		Box(
			modifier = Modifier
				.padding(top = .5.dp)
				.size(width = 1.dp, height = 8.dp)
				.background(color = Color(0xFF999999)),
		)
		Spacer(modifier = Modifier.width(7.dp))
	}
}

/**
 * Writes the view into the holder; composables that read state.value recompose after the write.
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun setStateView(
	state: MutableState<View?>,
	view: View,
) {
	state.value = view
}

/**
 * Passes text as the image URL of the image-cell Background overload, so isEnabled drives the
 * first badge and isHighlighted the second.
 */
@Composable
private inline fun forwardStickerText(
	text: String,
	isSelected: Boolean,
	isEnabled: Boolean,
	isHighlighted: Boolean,
	modifier: Modifier,
) {
	Background(
		text,
		isSelected,
		isEnabled,
		isHighlighted,
		modifier,
	)
}

/**
 * Detaches [view] from its current parent, if any, and returns it.
 */
internal fun forwardStickerView(
	view: View,
	context: Context,
): View {
	(view.parent as? ViewGroup)?.removeView(view)
	// A View can have only one parent, so detaching it first lets the caller add it to another
	// ViewGroup without addView throwing.
	return view
}

/**
 * Converts the packed Long through Color(Long) and draws a colour swatch cell; isEnabled and
 * isHighlighted become the first and second badge flags.
 */
@Composable
private inline fun forwardDurationLabel(
	color: Long,
	isSelected: Boolean,
	isEnabled: Boolean,
	isHighlighted: Boolean,
	modifier: Modifier,
) {
	Background(
		Color(color),
		isSelected,
		isEnabled,
		isHighlighted,
		modifier,
	)
}

/**
 * Starts the activity from cameraConfig.createBackgroundIntent for a one-item list holding the URI
 * current at call time, with null as the third argument; later changes to uriState do not reach an
 * intent already started.
 */
private inline fun shareImage(
	context: Context,
	cameraConfig: CameraConfig,
	uriState: MutableState<Uri>,
) {
	context.startActivity(
		cameraConfig.createBackgroundIntent(
			context,
			listOf(
				uriState.value,
			),
			null,
		),
	)
}

/**
 * Hosts an inflated Android View inside Compose and hands it to stickerItem.bind with the current
 * URI, its MIME type and the options from StickerOptions.
 */
@Composable
private inline fun stickerImageViewHost(
	stickerItem: StickerItem,
	lifecycleOwner: FragmentActivity,
	context: Context,
	stickerView: ConfigSource,
	stickerPosition: MutableState<Uri>,
) {
	// factory inflates stickerItem.layoutId() once for this node; update runs after that and again
	// whenever stickerPosition.value, which it reads, changes, so the same view is re-bound for
	// each new URI.
	AndroidView(
		factory = {
			View.inflate(it, stickerItem.layoutId(), null)
		},
		modifier = Modifier.fillMaxWidth(),
		update = {
			stickerItem.bind(
				lifecycleOwner,
				it,
				StickerInfo(
					uri = stickerPosition.value,
					mimeType = (
						if (stickerPosition.value.isFileUri()) {
							// For a file URI the type comes from the extension, e.g. a path ending
							// in .png gives image/png; toFile accepts only file-scheme URIs, so it
							// runs only on this branch.
							MimeTypeMap.getSingleton().getMimeTypeFromExtension(
								stickerPosition.value.toFile().extension,
							)
						} else {
							// Other URIs ask the ContentResolver; either lookup can return null,
							// which falls back to forwardStickerType.
							context.contentResolver.getType(stickerPosition.value)
						}
					) ?: forwardStickerType, // default if null
				),
				StickerOptions(stickerView).current(),
			)
		},
	)
}

/**
 * Reading value inside a composable registers the caller as a reader, so it recomposes when the
 * Long changes.
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun readColorState(stateView: State<Long>): Long = stateView.value

/**
 * Mime type used for the sticker image when none can be determined.
 */
private const val forwardStickerType = "image/webp"

/**
 * Forwards positionally to BackgroundCategory: isSelected sets the highlighted text, isEnabled the
 * availability dot and isHighlighted the lock icon, with the dot shown if both are true.
 */
@Composable
private inline fun forwardStickerTitle(
	text: String,
	modifier: Modifier,
	isSelected: Boolean,
	isEnabled: Boolean,
	isHighlighted: Boolean,
) {
	BackgroundCategory(
		text,
		modifier,
		isSelected,
		isEnabled,
		isHighlighted,
	)
}

/**
 * Passes every argument unchanged and in the same order to Screen.
 */
@Composable
internal fun stickerPickerContent(
	onImportClick: () -> Unit,
	onDismiss: () -> Unit,
	stickers: List<String>,
	cameraConfig: CameraConfig,
	dialogHelper: DialogHelper,
	stickerItem: StickerItem,
	options: ConfigSource,
	modifier: Modifier,
) {
	Screen(
		onImportClick,
		onDismiss,
		stickers,
		cameraConfig,
		dialogHelper,
		stickerItem,
		options,
		modifier,
	)
}

/**
 * Square add cell for the user sticker category; ContentScale.None draws the icon at its own size,
 * centred on the light grey rounded tile rather than stretched.
 */
@Composable
fun AddStickerButton(modifier: Modifier = Modifier) {
	Image(
		painter = painterResource(R.drawable.ic_add_sticker),
		contentDescription = stringResource(R.string.add_sticker),
		modifier = modifier
			.aspectRatio(1f)
			.clip(RoundedCornerShape(5.dp))
			.background(color = Color(0xFFEBEBEB)),
		contentScale = ContentScale.None,
	)
}

/**
 * Behaves like saveImage, including its error handling; being inline, the call is copied into each
 * caller.
 */
internal inline fun saveImageToGallery(
	context: Context,
	uriProvider: UriProvider,
	uriEditorListener: MutableState<Uri>,
) {
	saveImage(
		context,
		uriProvider,
		uriEditorListener,
	)
}

/**
 * Thin wrapper over setFlag.
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun updateStateFlag(
	state: MutableState<Boolean>,
	flag: Boolean,
) {
	setFlag(state, flag)
}

/**
 * Thin wrapper over setStateView, which sets state.value to view.
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun assignViewState(
	state: MutableState<View?>,
	view: View,
) {
	setStateView(
		state,
		view,
	)
}

/**
 * Tile for one aspect-ratio option: icon over label, merged into a single accessibility node so
 * the label is read for the whole tile.
 */
@Composable
fun AspectRatio(
	selectedIcon: Int,
	unselectedIcon: Int,
	labelRes: Int,
	isSelected: Boolean,
	modifier: Modifier = Modifier,
) {
	// IntrinsicSize.Max makes the column as wide as its widest child.
	Column(
		modifier = modifier.semantics(mergeDescendants = true) {}.width(
			IntrinsicSize.Max,
		),
		horizontalAlignment = Alignment.CenterHorizontally,
		verticalArrangement = Arrangement.Top,
	) {
		// Besides the label colour, the icon is the only selection cue; it has no description
		// because the merged label speaks for it.
		Image(

			painter = if (isSelected) {
				painterResource(selectedIcon)
			} else {
				painterResource(unselectedIcon)
			},
			contentDescription = null,
		)

		Spacer(Modifier.height(5.dp))

		// fillMaxWidth followed by wrapContentWidth(unbounded = true) centres the label on the
		// column and lets a label wider than the icon overflow instead of wrapping.
		Text(
			text = stringResource(labelRes),
			modifier = Modifier.fillMaxWidth()
				.wrapContentWidth(unbounded = true),
			color = Color(if (isSelected) 0xFF333333 else 0xFF999999),
			fontSize = 11.sp,
		)
	}
}

/**
 * Marks the node as a traversal group, so accessibility services visit its children together
 * before moving to content outside it.
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun SemanticsPropertyReceiver.traversalGroupSemantics() {
	isTraversalGroup = true
}

/**
 * Saves the image at uriEditorListener.value through ImageSaver; any Exception thrown there goes
 * to uriProvider.showError and is not rethrown, so callers do not see the failure as an exception.
 */
fun saveImage(
	context: Context,
	uriProvider: UriProvider,
	uriEditorListener: MutableState<Uri>,
) {
	try {
		ImageSaver(context)
			.saveAny(
				uriEditorListener.value,
			)
	} catch (e: Exception) {
		uriProvider.showError(e)
	}
}

// region Top Bar
@Composable
fun SheetBackButton(modifier: Modifier = Modifier) {
    // With a null contentDescription, accessibility services do not announce this icon.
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
    imageSharer: CameraConfig,
    topBarController: DialogHelper,
    activity: FragmentActivity,
    resultActions: StickerItem,
    resultTracker: ConfigSource
) {
    // Copied once from previewUriState: checkNotNull throws IllegalStateException if the preview
    // URI is null on first composition, and remember keeps this holder, so later changes to
    // previewUriState are not picked up here.
    val resultUriState = remember { mutableStateOf(checkNotNull(previewUriState.value)) }
    val messageHost = LocalMessageHost.current
    // The callback forwards the permission result, granted or denied, to launchPicker.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        launchPicker(context, messageHost, resultUriState, granted)
    }
    // Keyed on Unit, this runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        // WRITE_EXTERNAL_STORAGE is checked and requested only below API level Q; when it is
        // already granted, or on Q and later, launchPicker runs at once with granted set to true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            launchPicker(context, messageHost, resultUriState, true)
        }
    }
    // Only features is taken from the view model state; collectAsStateWithLifecycle stops
    // collecting while the lifecycle is below STARTED.
    val features = viewModel.uiState.collectAsStateWithLifecycle().value.features
    // Arguments in order: a lambda calling clearUriState on previewUriState, back, picker content,
    // the result URI, share and the Android view host; share and host read resultUriState when
    // they run, so they use the latest URI.
    SegmentationCameraStickerResult(
        { clearUriState(previewUriState) },
        onBack,
        { PickerScreen(features, topBarController, activity) },
        resultUriState.value,
        { shareImage(context, imageSharer, resultUriState) },
        { stickerImageViewHost(resultActions, activity, context, resultTracker, resultUriState) },
        Modifier
            .semantics { traversalGroupSemantics() }
            .fillMaxSize()
            // Consumes taps so they do not fall through to the content below
            .pointerInput(Unit) { detectTapGestures { } }
    )
}
// endregion

// region Aspect Ratio Options
fun selectSquareRatio(onRatioChange: (Float) -> Unit) {
    // Ratios are width over height; 1:1 gives 1.0.
    onRatioChange(1.0f)
}

fun selectRatio3To2(onRatioChange: (Float) -> Unit) {
    // 3 / 2 = 1.5.
    onRatioChange(1.5f)
}

fun selectRatio5To4(onRatioChange: (Float) -> Unit) {
    // 5 / 4 = 1.25.
    onRatioChange(1.25f)
}

fun selectRatio4To3(onRatioChange: (Float) -> Unit) {
    // 4 / 3 rounded to the nearest Float, 1.3333334.
    onRatioChange(1.3333334f)
}

fun selectRatio9To16(onRatioChange: (Float) -> Unit) {
    // 9 / 16 = 0.5625, a portrait ratio below 1.
    onRatioChange(0.5625f)
}

fun selectRatio1To2(onRatioChange: (Float) -> Unit) {
    // 1 / 2 = 0.5.
    onRatioChange(0.5f)
}

fun selectRatio3To5(onRatioChange: (Float) -> Unit) {
    // 3 / 5 = 0.6.
    onRatioChange(0.6f)
}
// endregion

// region Actions
fun dispatchSamplerTask(onAction: (Action) -> Unit, colorSampler: DataLoader) {
    // The eyedropper is not disabled here; the call is wrapped in Action.Launch and runs only when
    // whatever handles that action runs the block.
    onAction(Action.Launch { colorSampler.disableEyedropper() })
}

fun currentColor(state: State<Color>): Color = state.value

/**
 * The eyedropper is turned off before the tab change is dispatched, so sampling is stopped before
 * another tab's content is shown.
 */
fun selectTab(colorSampler: DataLoader, onAction: (Action) -> Unit, tab: UiState.Tab) {
    colorSampler.disableEyedropper()
    onAction(Action.SelectTab(tab))
}

/**
 * The when has no else branch, so a new Tab value stops compilation here until it is given a
 * title.
 */
@StringRes
fun tabTitle(tab: UiState.Tab): Int = when (tab) {
    UiState.Tab.Background -> R.string.background
    UiState.Tab.Sticker -> R.string.sticker
    UiState.Tab.AspectRatio -> R.string.aspect_ratio
}

/**
 * Like selectTab, it turns the eyedropper off before dispatching, here
 * Action.SelectBackgroundCategory.
 */
fun selectBackgroundCategory(
    colorSampler: DataLoader,
    onAction: (Action) -> Unit,
    category: IdentifiedListItem
) {
    colorSampler.disableEyedropper()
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
    colorSampler: DataLoader,
    onAction: (Action) -> Unit,
    item: GridItem
) {
    // The category lock is checked first and wins over the item's own lock; e.g. a locked,
    // ad-unlockable category holding a free item still shows an ad and then unlocks the whole
    // category.
    val category = state.selectedBackgroundCategory
    val categoryLock = if (category != null) category.productInfo else null
    // categoryLock is non-null only when category is, which the category!! below depends on.
    if (categoryLock != null && categoryLock.isLocked && categoryLock.isUnlockable) {
        showRewardedAd { unlockBackgroundCategory(onAction, category!!) }
    } else if (categoryLock != null && categoryLock.isLocked && !categoryLock.isUnlockable) {
        // A locked category that no ad can unlock opens purchase with the key cutout_collage_bg;
        // the item-level branch below uses the same key.
        openPurchase("cutout_collage_bg")
    } else if (item.productInfo.isLocked && item.productInfo.isUnlockable) {
        // Item locks count only when there is no selected category or its lock is absent or open.
        showRewardedAd { unlockBackgroundItem(onAction, item) }
    } else if (item.productInfo.isLocked && !item.productInfo.isUnlockable) {
        openPurchase("cutout_collage_bg")
    } else {
        // Only the apply branch turns the eyedropper off; the ad and purchase branches leave
        // sampling as it was.
        colorSampler.disableEyedropper()
        onAction(Action.SetBackground(UiState.BackgroundSource.Picture(item)))
    }
}

/**
 * Dispatched from the rewarded-ad callback in onBackgroundItemClick, so the unlock happens only
 * when showRewardedAd calls that callback.
 */
fun unlockBackgroundCategory(onAction: (Action) -> Unit, category: IdentifiedListItem) {
    onAction(Action.UnlockBackgroundCategory(category))
}

/**
 * Same as unlockBackgroundCategory, but for a single grid item.
 */
fun unlockBackgroundItem(onAction: (Action) -> Unit, item: GridItem) {
    onAction(Action.UnlockBackground(item))
}

/**
 * Starts color sampling when it is available to the user, otherwise opens the purchase screen.
 */
fun onEyedropperClick(
    state: UiState,
    onAction: (Action) -> Unit,
    colorSampler: DataLoader,
    openPurchase: (String) -> Unit
) {
    val features = state.features
    // Three states: null when features is null, otherwise the value of isActive.
    val canSampleColor = if (features != null) features.isActive else null
    // Cases: isActive true starts sampling; a premium user starts sampling in every case; isActive
    // false for a non-premium user opens purchase; null features for a non-premium user does
    // nothing at all.
    if (canSampleColor != true && !PremiumStatus.isPremium()) {
        if (canSampleColor == false) {
            openPurchase("cutout_collage_bg_color_sampling")
        }
    } else {
        // The source switches to ColorSampling before sampling starts, so the eyedropper cell
        // shows as selected while a colour is picked.
        onAction(Action.SetBackground(UiState.BackgroundSource.ColorSampling))
        // The first lambda dispatches PickColor with the colour it receives, and the second
        // dispatches FinishColorSampling.
        colorSampler.pickColor({ onAction(Action.PickColor(it)) }) { onAction(Action.FinishColorSampling) }
    }
}
// endregion

// region Tab Content Dispatch
@Composable
fun AnimatedContentScope.TabContent(
    state: UiState,
    onDismiss: () -> Unit,
    backgroundCategoryListState: LazyListState,
    colorSampler: DataLoader,
    onAction: (Action) -> Unit,
    backgroundGridState: LazyGridState,
    showRewardedAd: (() -> Unit) -> Unit,
    openPurchase: (String) -> Unit,
    stickerCategoryListState: LazyListState,
    stickerGridState: LazyGridState,
    onStickerMore: () -> Unit,
    tab: UiState.Tab
) {
    // Chooses the panel for the active tab; all three fill the available space and send user
    // choices back through onAction.
    when (tab) {
        UiState.Tab.Background -> {
            val features = state.features
            // Positional wiring to note: onDismiss runs on the import button, selectedBackgroundId
            // is the category scroll target, and clearBackground is dispatched once that scroll
            // finishes.
            BackgroundMenu(
                if (features != null) features.isActive else null,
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
                ColorBoxSupplier(state),
                { onEyedropperClick(state, onAction, colorSampler, openPurchase) },
                state.source,
                Modifier.fillMaxSize()
            )
        }
        UiState.Tab.Sticker -> {
            // Positional wiring: pendingStickerCategory is the scroll target, DismissBackground is
            // dispatched when that scroll finishes, and onStickerMore handles the add-sticker
            // cell.
            StickerMenu(
                stickerCategoryListState,
                state.stickerCategories,
                { category -> onCategoryClick(onAction, category) },
                state.selectedStickerCategory,
                state.pendingStickerCategory,
                { onBackgroundDismiss(onAction) },
                stickerGridState,
                state.stickers,
                { sticker -> onBackgroundClick(state, showRewardedAd, openPurchase, onAction, sticker) },
                onStickerMore,
                Modifier.fillMaxSize()
            )
        }
        UiState.Tab.AspectRatio -> {
            // state.selection is the current choice; each picked ratio goes out as Action.SetValue
            // through onValueChange.
            AspectRatios(
                state.selection,
                { ratio -> onValueChange(onAction, ratio) },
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
    // Image cell: draws imageUrl cropped to the cell through BackgroundImage, with locked on the
    // first badge and unlockableByAd on the second.
    Background(
        { BackgroundImage(imageUrl) },
        selected,
        modifier,
        locked,
        unlockableByAd
    )
}
// endregion

@Composable
fun Background(
    content: @Composable BoxScope.() -> Unit,
    selected: Boolean,
    modifier: Modifier = Modifier,
    showFirstBadge: Boolean = false,
    showSecondBadge: Boolean = false,
) {
    // Outer shape; the inner clip uses 5dp, which is 7dp minus the 2dp padding, so inner and outer
    // corners stay concentric.
    val shape = RoundedCornerShape(7.dp)
    // aspectRatio(1f) makes every cell square, sized by the width its grid column gives it.
    Box(
        modifier = modifier
            .aspectRatio(1f)
            .then(
                if (selected) {
                    // The gradient is kept across recompositions while the cell stays selected
                    // instead of being rebuilt on each one.
                    val brush = remember {
                        Brush.horizontalGradient(
                            colors = listOf(
                                Color(0xFFECC1CE),
                                Color(0xFFDCC6E2),
                                Color(0xFFECC1CE),
                            ),
                        )
                    }
                    // The border comes before padding(2dp), so it draws in the 2dp band the
                    // padding leaves around the content.
                    Modifier.border(
                        width = 2.dp,
                        brush = brush,
                        shape = shape,
                    )
                } else Modifier,
            )
            .padding(2.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // matchParentSize sizes this box to the padded outer box without changing how that box is
        // measured, and the clip rounds whatever the content draws.
        Box(
            modifier = Modifier
                .matchParentSize()
                .clip(RoundedCornerShape(5.dp)),
            contentAlignment = Alignment.TopStart,
            content = content,
        )
        // Both badges use the same top-end spot, shifted 6dp right and 4dp up past the corner; if
        // both flags are true the second is drawn over the first.
        if (showFirstBadge) {
            Image(
                painter = painterResource(R.drawable.firstBadge),
                contentDescription = stringResource(R.string.badgeDescription),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(6.dp, (-4).dp),
            )
        }
        if (showSecondBadge) {
            Image(
                painter = painterResource(R.drawable.secondBadge),
                contentDescription = stringResource(R.string.badgeDescription),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(6.dp, (-4).dp),
            )
        }
    }
}

/**
 * Colour swatch cell; when selected it gets the gradient border from the shared frame.
 */
@Composable
fun Background(
    color: Color,
    selected: Boolean,
    showFirstBadge: Boolean,
    showSecondBadge: Boolean,
    modifier: Modifier = Modifier,
) {
    // The extra modifier sits ahead of the frame's own aspect-ratio and border chain.
    Background(
        modifier = modifier.then(
            // An unselected white swatch gets a thin grey outline
            if (!selected && color == Color.White) {
                Modifier.padding(2.dp).border(
                    width = 1.dp,
                    color = Color(0x80999999),
                    shape = RoundedCornerShape(7.dp),
                )
            } else Modifier,
        ),
        selected = selected,
        showFirstBadge = showFirstBadge,
        showSecondBadge = showSecondBadge,
        content = { BoxBackground(color, this) },
    )
}

/**
 * Horizontal list of background categories; a category is shown selected when its id equals
 * selectedId.
 */
@Composable
fun BackgroundCategories(
    listState: LazyListState,
    items: List<IdentifiedListItem>,
    onItemClick: (IdentifiedListItem) -> Unit,
    selectedId: Long?,
    scrollToId: Long?,
    onScrolled: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Brings the requested category into view, then reports that the scroll is done
    LaunchedEffect(listState, items, scrollToId, onScrolled) {
        // The effect restarts when any key changes and returns early for an empty list, a null
        // scrollToId or an id not in the list, so onScrolled is called only after a scroll.
        // Example: ids [4, 9, 12] with scrollToId 9 centres index 1 and then calls onScrolled.
        if (items.isEmpty()) return@LaunchedEffect
        val targetId = scrollToId ?: return@LaunchedEffect
        val target = items.indexOfFirst { it.id == targetId }
        if (target == -1) return@LaunchedEffect
        listState.scrollItemIntoCenter(target)
        onScrolled()
    }
    LazyRow(
        state = listState,
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(28.dp),
    ) {
        // No key is given, so items are identified by their position in the list.
        items(
            items = items,
        ) { item ->
            BackgroundCategory(
                modifier = Modifier.animateItem().clickable { onItemClick(item) },
                name = item.name,
                isCurrentPartSelected = item.id == selectedId,
            )
        }
    }
}

/**
 * Dispatches SelectCategory with the TabItem, which StickerMenu builds as Empty for the user
 * category or as Selected with a category id.
 */
fun onCategoryClick(
    onAction: (Action) -> Unit,
    item: TabItem,
) {
    onAction(Action.SelectCategory(item))
}

fun onBackgroundClick(
    onAction: (Action) -> Unit,
) {
    val item: GridItem.GridItemContent.ColorContent? = null
    item?.let { onAction(Action.PickColor(Color(it.color))) }
}

/**
 * TabContent uses this as the callback that runs after the sticker category row finishes its
 * scroll.
 */
fun onBackgroundDismiss(
    onAction: (Action) -> Unit,
) {
    onAction(Action.DismissBackground)
}

// Handles a click on a background: a locked cutout sticker takes precedence over the
// clicked background; locked items either go through the unlock flow or open the purchase page.
internal fun onBackgroundClick(
    state: UiState,
    requestUnlock: (() -> Unit) -> Unit,
    openPurchase: (String) -> Unit,
    onAction: (Action) -> Unit,
    background: ItemInfo
) {
    // The lock checks use state.cutoutSticker first, not the clicked item; the clicked item's lock
    // applies only when that sticker is absent or unlocked.
    val sticker = state.cutoutSticker
    val lockInfo = sticker?.product
    if (lockInfo != null && lockInfo.isLocked && lockInfo.isUnlockable) {
        requestUnlock { onAction(Action.UnlockSticker(sticker)) }
    } else if (lockInfo != null && lockInfo.isLocked && !lockInfo.isUnlockable) {
        openPurchase("cutout_collage_sticker")
    } else if (background.productInfo.isLocked && background.productInfo.isUnlockable) {
        requestUnlock { onAction(Action.UnlockStickerItem(background)) }
    } else if (background.productInfo.isLocked && !background.productInfo.isUnlockable) {
        openPurchase("cutout_collage_sticker")
    } else {
        // Reached only when neither is locked; the clicked item is selected directly.
        onAction(Action.SelectSticker(background))
    }
}

/**
 * Category label whose colour animates between two greys on selection; animateContentSize animates
 * the width change when the trailing icon appears or disappears.
 */
@Composable
internal fun BackgroundCategory(
    name: String,
    modifier: Modifier = Modifier,
    isCurrentPartSelected: Boolean = false,
    showAvailableDot: Boolean = false,
    showLockIcon: Boolean = false
) {
    Row(
        modifier = modifier.animateContentSize(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val textColor by animateColorAsState(
            Color(if (isCurrentPartSelected) 0xFF333333 else 0xFF999999)
        )
        BasicText(
            text = name,
            style = LocalTextStyle.current.merge(fontSize = 12.sp),
            color = { textColor }
        )
        // The dot takes precedence: when both flags are true only the dot is shown.
        if (showAvailableDot) {
            Spacer(Modifier.width(1.dp))
            Image(
                painter = painterResource(R.drawable.ic_cutout_category_dot),
                contentDescription = stringResource(R.string.categoryIconDescription),
            )
        } else if (showLockIcon) {
            Spacer(Modifier.width(1.dp))
            Image(
                painter = painterResource(R.drawable.ic_cutout_category_lock),
                contentDescription = stringResource(R.string.categoryIconDescription),
            )
        }
    }
}

/**
 * Eyedropper cell in the shared frame; enabled becomes the first badge flag, and
 * addBackgroundItems sets it true only when features exist and isActive is false.
 */
@Composable
internal fun BackgroundEyedropper(
    color: Color,
    isSelected: Boolean,
    enabled: Boolean,
    modifier: Modifier = Modifier
) {
    Background(
        { BackgroundEyedropper(color, this) },
        isSelected,
        modifier,
        enabled
    )
}

/**
 * Sends the chosen ratio, e.g. 1.5 from selectRatio3To2, as Action.SetValue.
 */
internal fun onValueChange(onAction: (Action) -> Unit, value: Float) {
    onAction(Action.SetValue(value))
}

// Cell content of a background: the image fills the cell and is cropped to it.
@Composable
internal fun BoxScope.BackgroundImage(path: String) {
    ImageOrPag(path, Modifier.matchParentSize(), ContentScale.Crop)
}

/**
 * Background tab panel: the import button and category row on top, then the grid of the selected
 * category filling the remaining height.
 */
@Composable
fun BackgroundMenu(
    eyedropperState: Boolean?,
    onImportClick: () -> Unit,
    categoriesState: LazyListState,
    categories: List<IdentifiedListItem>,
    onSelectCategory: (IdentifiedListItem) -> Unit,
    selectedCategory: IdentifiedListItem?,
    colorValue: Long?,
    onCategoriesClick: () -> Unit,
    backgroundsState: LazyGridState,
    items: List<GridItem>,
    onSelectItem: (GridItem) -> Unit,
    eyedropperColor: () -> Color,
    onEyedropperClick: () -> Unit,
    selectedBackground: UiState.BackgroundSource,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(16.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A click on the import header runs onImportClick.
            importBackgroundButton(
                Modifier.clickable(onClick = onImportClick),
            )
            // weight(1f) gives the category row whatever width the import header leaves.
            BackgroundCategories(
                categoriesState,
                categories,
                onSelectCategory,
                selectedCategory?.id,
                colorValue,
                onCategoriesClick,
                Modifier.weight(1f),
            )
        }

        Spacer(Modifier.height(4.dp))

        // Without a selected category no grid is composed, only the header row; exceed is true
        // only for Image categories and turns on lock badges in addBackgroundItems.
        selectedCategory?.let { category ->
            Backgrounds(
                eyedropperState = eyedropperState,
                state = backgroundsState,
                items = items,
                onSelectItem = onSelectItem,
                selectedItem = selectedBackground,
                exceed = category.type == IdentifiedListItem.Type.Image,
                eyedropperColor = eyedropperColor,
                onEyedropperClick = onEyedropperClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
            )
        }
    }
}

/**
 * Five fixed columns with 8dp gaps; each cell is the grid width minus 44dp of side padding and
 * 32dp of gaps, divided by 5.
 */
@Composable
fun Backgrounds(
    eyedropperState: Boolean?,
    state: LazyGridState,
    items: List<GridItem>,
    onSelectItem: (GridItem) -> Unit,
    selectedItem: UiState.BackgroundSource,
    exceed: Boolean,
    eyedropperColor: () -> Color,
    onEyedropperClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The bottom navigation bar inset is added to the content padding, so the last row can scroll
    // clear of the bar instead of staying under it.
    val navigationBarPaddingBottom = WindowInsets.navigationBars
        .only(WindowInsetsSides.Bottom)
        .asPaddingValues()
    LazyVerticalGrid(
        state = state,
        modifier = modifier,
        columns = GridCells.Fixed(5),
        contentPadding = PaddingValues(horizontal = 22.dp, vertical = 8.dp) + navigationBarPaddingBottom,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        addBackgroundItems(
            items = items,
            eyedropperColor = eyedropperColor,
            selectedItem = selectedItem,
            eyedropperState = eyedropperState,
            onEyedropperClick = onEyedropperClick,
            exceed = exceed,
            onSelectItem = onSelectItem,
        )
    }
}

/**
 * Writes the flag; composables reading state.value recompose.
 */
fun setFlag(state: MutableState<Boolean>, flag: Boolean) {
    state.value = flag
}

/**
 * Same as setFlag(state, true).
 */
fun openMenu(state: MutableState<Boolean>) {
    setFlag(state, true)
}

/**
 * Adds an optional eyedropper cell, then one cell per item in list order.
 */
fun LazyGridScope.addBackgroundItems(
    items: List<GridItem>,
    eyedropperColor: () -> Color,
    selectedItem: UiState.BackgroundSource,
    eyedropperState: Boolean?,
    onEyedropperClick: () -> Unit,
    exceed: Boolean,
    onSelectItem: (GridItem) -> Unit
) {
    // An extra leading cell is added when the list starts with a color entry
    if (items.firstOrNull()?.content is GridItem.GridItemContent.ColorContent) {
        // The eyedropper cell moves every item one grid position along; it shows as selected only
        // while the source is ColorSampling.
        item {
            BackgroundEyedropper(
                eyedropperColor(),
                selectedItem is UiState.BackgroundSource.ColorSampling,
                eyedropperState == false,
                Modifier.clickable(onClick = onEyedropperClick),
            )
        }
    }

    // An item is selected only while the source is a Picture whose item id equals this id; during
    // ColorSampling no item matches.
    items(items) { item ->
        val selected = (selectedItem as? UiState.BackgroundSource.Picture)?.item?.id == item.id
        // Image backgrounds show their lock badges: pro, or unlocked by a reward ad.
        val locked = exceed && item.productInfo.isLocked && !item.productInfo.isUnlockable
        // locked and byAd differ only in isUnlockable, so at most one badge shows; outside Image
        // categories, where exceed is false, neither shows.
        val byAd = exceed && item.productInfo.isLocked && item.productInfo.isUnlockable
        // The when covers two content kinds: colours become swatches, and text content uses its
        // thumb as the image URL.
        when (val content = item.content) {
            is GridItem.GridItemContent.ColorContent ->
                Background(Color(content.color), selected, locked, byAd, Modifier.clickable { onSelectItem(item) })
            is GridItem.GridItemContent.TextContent ->
                Background(content.thumb, selected, locked, byAd, Modifier.clickable { onSelectItem(item) })
        }
    }
}

/**
 * Starts empty; callers fill it with setUri.
 */
fun createUriState(): MutableState<Uri?> = mutableStateOf(null)

fun getUri(state: MutableState<Uri?>): Uri? = state.value

/**
 * Header cell for the import action, laid out like SheetUserStickerCategory but with 18dp and 8dp
 * around the divider.
 */
@Composable
fun importBackgroundButton(
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(modifier = Modifier.width(24.dp))
        BackgroundCategory(stringResource(R.string.importBackground))
        Spacer(modifier = Modifier.width(18.dp))
        // Grey 1dp by 8dp divider, moved down by 0.5dp.
        Box(
            modifier = Modifier
                .padding(top = 0.5.dp)
                .size(width = 1.dp, height = 8.dp)
                .background(Color(0xFF999999)),
        )
        Spacer(modifier = Modifier.width(8.dp))
    }
}

/**
 * Setting null empties the holder, and getUri then returns null.
 */
fun setUri(state: MutableState<Uri?>, uri: Uri?) {
    state.value = uri
}

/**
 * Save label on a rounded coloured background; the padding comes after the background, so the
 * background covers the padded area too.
 */
@Composable
fun saveButton(
    modifier: Modifier = Modifier,
) {
    Text(
        text = stringResource(R.string.save),
        color = Color.White,
        fontSize = 13.sp,
        modifier = modifier
            .background(
                color = Color(0xFFECC1CE),
                shape = RoundedCornerShape(4.dp),
            )
            .padding(horizontal = 13.dp, vertical = 5.dp),
    )
}

/**
 * Sticker tile: thumbnail on a light grey rounded tile, plus the new and pro badges in the top-end
 * corner, drawn in that order.
 */
@Composable
fun sticker(
    photoRes: String,
    hasNew: Boolean,
    hasPro: Boolean,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.aspectRatio(1f),
        contentAlignment = Alignment.TopStart,
    ) {
        // The padding follows the clip and background, so the thumbnail is inset 6dp inside the
        // grey tile.
        ImageOrPag(
            url = photoRes,
            modifier = Modifier
                .matchParentSize()
                .clip(RoundedCornerShape(5.dp))
                .background(Color(0xFFEBEBEB))
                .padding(6.dp),
        )
        if (hasNew) {
            Image(
                painter = painterResource(R.drawable.newBadge),
                contentDescription = stringResource(R.string.stickerBadge),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 6.dp, y = (-4).dp),
            )
        }
        if (hasPro) {
            Image(
                painter = painterResource(R.drawable.proBadge),
                contentDescription = stringResource(R.string.stickerBadge),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 6.dp, y = (-4).dp),
            )
        }
    }
}

/**
 * Blocking progress dialog: the empty onDismissRequest ignores back presses and outside taps, so
 * it closes only when the caller stops composing it.
 */
@Composable
fun savingDialog() {
    // usePlatformDefaultWidth = false lets the dialog wrap the spinner instead of taking the
    // platform default width.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        CircularProgressIndicator()
    }
}

/**
 * Sticker category row: the highlight follows currentCategorySelected, while the scroll target is
 * currentBackGroundSelected.
 */
@Composable
fun stickerCategories(
    stickerListState: LazyListState,
    stickerCategories: List<BackgroundCategoryEntity>,
    onCategoryClick: (BackgroundCategoryEntity) -> Unit,
    currentCategorySelected: TabItem?,
    currentBackGroundSelected: TabItem?,
    onMoreClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // These locals only rename parameters; onMoreClick serves as the callback after the scroll.
    val state = stickerListState
    val items = stickerCategories
    val selected = currentBackGroundSelected
    val onScrolled = onMoreClick
    // Scrolls to the selected category, then reports that the scroll is done.
    LaunchedEffect(state, items, selected, onScrolled) {
        // Same guard chain as BackgroundCategories: nothing happens for an empty list, a target
        // that is not TabItem.Selected, or an id not in the list.
        if (items.isEmpty()) return@LaunchedEffect
        val selectedItem = selected as? TabItem.Selected ?: return@LaunchedEffect
        val selectedIndex = items.indexOfFirst { it.id == selectedItem.id }
        if (selectedIndex == -1) return@LaunchedEffect
        state.scrollItemIntoCenter(selectedIndex)
        onScrolled()
    }
    LazyRow(
        modifier = modifier,
        state = state,
        contentPadding = PaddingValues(horizontal = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(28.dp),
    ) {
        // A category is highlighted only when currentCategorySelected is Selected with the same
        // id; Empty highlights none of them here.
        items(items) { category ->
            BackgroundCategory(
                name = category.name,
                modifier = Modifier.clickable { onCategoryClick(category) },
                isCurrentPartSelected = (currentCategorySelected as? TabItem.Selected)?.id == category.id,
            )
        }
    }
}

/**
 * Sticker tab panel: the user category header and a scrolling category row on top, then the
 * sticker grid.
 */
@Composable
internal fun StickerMenu(
    categoryListState: LazyListState,
    categories: List<BackgroundCategoryEntity>,
    onCategorySelected: (TabItem) -> Unit,
    currentCategorySelected: TabItem?,
    currentBackGroundSelected: TabItem?,
    onMoreClick: () -> Unit,
    stickerListState: LazyGridState,
    stickerList: List<ItemInfo>,
    onStickerSelected: (ItemInfo) -> Unit,
    onTabClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // TabItem.Empty stands for the user's own category; tapping the header selects it.
            SheetUserStickerCategory(
                isSelected = currentCategorySelected is TabItem.Empty,
                modifier = Modifier.clickable { onCategorySelected(TabItem.Empty) },
            )
            // Categories picked in the row are wrapped as TabItem.Selected with their id.
            stickerCategories(
                stickerListState = categoryListState,
                stickerCategories = categories,
                onCategoryClick = {
                    onCategorySelected(
                        TabItem.Selected(
                            it.id
                        )
                    )
                },
                currentCategorySelected = currentCategorySelected,
                currentBackGroundSelected = currentBackGroundSelected,
                modifier = Modifier.weight(1f),
                onMoreClick = onMoreClick,
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
        // The grid is composed only once a category, Empty included, has been chosen.
        if (currentCategorySelected != null) {
            Stickers(
                listState = stickerListState,
                stickerList = stickerList,
                onStickerClick = onStickerSelected,
                currentCategorySelected = currentCategorySelected,
                onTabClick = onTabClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            )
        }
    }
}

/**
 * Five columns with 12dp gaps and the bottom navigation inset added, like Backgrounds.
 */
@Composable
private fun Stickers(
    listState: LazyGridState,
    stickerList: List<ItemInfo>,
    onStickerClick: (ItemInfo) -> Unit,
    currentCategorySelected: TabItem?,
    onTabClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(5),
        modifier = modifier,
        state = listState,
        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 10.dp) +
            WindowInsets.navigationBars.only(WindowInsetsSides.Bottom).asPaddingValues(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        addStickerItems(
            currentCategorySelected = currentCategorySelected,
            stickerList = stickerList,
            onTabClick = onTabClick,
            onStickerClick = onStickerClick,
        )
    }
}

/**
 * Handles a picker result: results that are not RESULT_OK, or that carry no data URI, are dropped
 * silently; otherwise the URI is dispatched as Action.Picked.
 */
internal fun handlePickedImage(viewModel: SegmentationStickerViewModel, activityResult: ActivityResult) {
    if (activityResult.resultCode != Activity.RESULT_OK) {
        return
    }
    val data: Intent? = activityResult.data
    val uri: Uri? = data?.data
    if (uri != null) {
        viewModel.dispatch(
            SegmentationStickerViewModel.Action.Picked(
                uri
            )
        )
    }
}

/**
 * Draws the eyedropper cell content: a fill in the sampled colour, then the icon and label centred
 * on top of it.
 */
@Composable
private fun BackgroundEyedropper(color: Color, scope: BoxScope) {
    // Color.Transparent is replaced by a light grey fill.
    val bgColor = if (color == Color.Transparent) {
        Color(0xFFEBEBEB)
    } else {
        color
    }
    // The scope is passed in explicitly because matchParentSize is a BoxScope extension and this
    // function is not one.
    Box(
        with(scope) { Modifier.matchParentSize() }
            .background(bgColor)
    )
    Column(
        with(scope) {
            Modifier
                .semantics(mergeDescendants = true) {}
                .matchParentSize()
        },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Icon and label turn white on dark backgrounds
        val isDarkBlend = remember(color) {
            // calculateLuminance returns 0 to 1 from the RGB channels only, and below 0.5 counts
            // as dark; Color.White gives 1.0 and keeps the untinted icon with grey text. The value
            // is recomputed only when color changes.
            androidx.core.graphics.ColorUtils.calculateLuminance(color.toArgb()) < 0.5
        }
        val colorFilter = if (isDarkBlend) {
            ColorFilter.tint(Color.White)
        } else {
            null
        }
        Image(
            painter = painterResource(R.drawable.eyedropper),
            contentDescription = null,
            colorFilter = colorFilter,
        )
        Spacer(modifier = Modifier.height(2.dp))
        Text(
            text = stringResource(R.string.eyedropper),
            color = if (isDarkBlend) Color.White else Color(0xFF4B4B4B),
            fontSize = 10.sp,
        )
    }
}

/**
 * Builds the pick-image intent from defaultConfig and launches it; the result goes to the callback
 * registered with launcher.
 */
fun launchPhotoPicker(
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    defaultConfig: CameraConfig,
    context: Context
) {
    val parameters = defaultConfig.createPickImageIntent(
        context = context,
    )
    launcher.launch(parameters)
}

fun launchImagePicker(
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    defaultConfig: CameraConfig,
    context: Context
) {
    val parameters = defaultConfig.createPickImageIntent(
        context = context,
    )
    launcher.launch(parameters)
}

/**
 * Sets the flag to true through setFlag.
 */
private fun markSelectionCleared(isClearSelectedColor: MutableState<Boolean>) {
    setFlag(isClearSelectedColor, true)
}

/**
 * Adds the add-sticker cell, only for TabItem.Empty, then one tile per sticker in list order.
 */
fun LazyGridScope.addStickerItems(
    currentCategorySelected: TabItem?,
    stickerList: List<ItemInfo>,
    onTabClick: () -> Unit,
    onStickerClick: (ItemInfo) -> Unit
) {
    // The add item comes before every sticker and exists only in the user's own category.
    if (currentCategorySelected is TabItem.Empty) {
        item {
            AddStickerButton(Modifier.clickable(onClick = onTabClick))
        }
    }

    // The new badge is always off here and the pro badge follows isLocked, so locked stickers show
    // the pro badge whether or not an ad can unlock them.
    items(stickerList) { sticker ->
        sticker(sticker.thumb, false, sticker.productInfo.isLocked, Modifier.clickable { onStickerClick(sticker) })
    }
}

/**
 * callback runs only when showRewardedAd invokes the lambda it is given.
 */
fun requestWithCallback(dialogHelper: DialogHelper, activity: FragmentActivity, callback: () -> Unit) {
    // The second parameter keeps its default value
    dialogHelper.showRewardedAd(activity) { callback() }
}

/**
 * Tab label with an underline; a single transition on selected drives both the text colour and the
 * underline alpha.
 */
@Composable
fun StickerSheetTab(@StringRes labelRes: Int, selected: Boolean, modifier: Modifier = Modifier) {
    val transition = updateTransition(selected, label = null)
    Column(
        modifier = modifier.width(IntrinsicSize.Max),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The target colour switches with selected, and the transition animates between the two
        // values.
        val animatedColor = transition.animateColor {
            if (it) Color(4281545523L) else Color(4288256409L)
        }
        val label: String = stringResource(labelRes)
        // remember keyed on the State object keeps one producer; BasicText calls it to get the
        // colour, so the animated state is read there rather than in this body.
        val colorProducer: ColorProducer =
            remember(animatedColor) { ColorProducer { animatedColor.value } }
        BasicText(
            text = label,
            style = LocalTextStyle.current.merge(fontSize = 13.sp),
            color = colorProducer
        )
        // Alpha moves from 0 to 1 as the tab becomes selected and back to 0 when it is deselected.
        val indicatorAlpha = transition.animateFloat {
            if (it) 1.0f else 0.0f
        }
        // Underline indicator that fades in while the tab is selected
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 1.dp)
                .height(2.dp)
                .graphicsLayer {
                    // The block passes the animated alpha state and the layer scope to
                    // applyAlphaFromState.
                    applyAlphaFromState(indicatorAlpha, this)
                }
                .background(Color(4293575376L), RoundedCornerShape(50))
        )
    }
}

/**
 * Starts the intent from imagePickerOptions.createProIntent with extra; its result returns through
 * the activity's onActivityResult with request code 301.
 */
fun startActivityWithIntent(
    activity: FragmentActivity,
    imagePickerOptions: CameraConfig,
    context: Context,
    extra: String
) {
    activity.startActivityForResult(imagePickerOptions.createProIntent(context, extra), 301)
}
