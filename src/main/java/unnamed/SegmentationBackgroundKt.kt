/*
 * Builds the Compose UI for a sticker editor over a segmented camera image. The stateful Screen
 * overload gets SegmentationStickerViewModel, registers two activity-result launchers, intercepts
 * back presses to raise an exit bottom sheet, and passes the collected view state plus callbacks
 * to the stateless Screen overload. The stateless overload stacks a top bar, the editor area, the
 * tab row and animated tab content. It drains state.events by sending each event to the editor
 * controller, the import callback or the message host, then reports it with EventConsumed. A
 * non-null Uri in saveable state shows a full-screen overlay on top.
 */
package unnamed

import com.solvavan.riza.R

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import unnamed.SegmentationStickerViewModel.ViewState.Tab as TabType
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.add
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The stateful Screen passes this as onImportImage, so the value of a Saved event ends up in
 * pickedUriState through setUri.
 */
fun onUriPicked(state: MutableState<Uri?>, uri: Uri?) {
    setUri(state, uri)
}

fun getColorValue(state: State<Color>): Color {
    return state.value
}

/**
 * Integer division truncates, so 7 gives 3. It is the initial offset for slideInVertically, and a
 * positive offset starts the overlay half its own height below its final place.
 */
fun halfOfInt(value: Int): Int {
    return value / 2
}

fun getFloatValue(state: State<Float>): Float = state.value

/**
 * Gives the same truncated half, used as the exit target so the overlay slides down by half its
 * height while it fades.
 */
fun halfOfSize(value: Int): Int {
    return value / 2
}

/**
 * Sets alpha from the state's current value each time the graphics-layer block runs.
 */
fun applyAlphaFromState(state: State<Float>, scope: GraphicsLayerScope) {
    scope.alpha = getFloatValue(state)
}

/**
 * Does nothing when the result code is not RESULT_OK, for example when the picker is cancelled, or
 * when the returned intent or its data Uri is null. Only a real Uri reaches the view model as
 * PickedUri.
 */
fun onPickerResult(viewModel: SegmentationStickerViewModel, result: ActivityResult) {
    if (result.resultCode != Activity.RESULT_OK) return
    val uri = result.data?.data ?: return
    viewModel.send(SegmentationStickerViewModel.Action.PickedUri(uri))
}

/**
 * Spacer and tab weights add up to 26 + 3×108 + 25 = 375, so each tab slot gets 108/375 of the row
 * width. wrapContentWidth centres the label inside its slot, and the clickable area covers only
 * the wrapped label.
 */
@Composable
private fun Tabs(
    selected: TabType,
    onTabSelected: (TabType) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(Modifier.weight(26f))
        StickerSheetTab(
            labelRes = tabTitle(TabType.Background),
            selected = selected == TabType.Background,
            modifier = Modifier.weight(108f).wrapContentWidth().clickable { selectBackground(onTabSelected) }
        )
        StickerSheetTab(
            labelRes = tabTitle(TabType.Sticker),
            selected = selected == TabType.Sticker,
            modifier = Modifier.weight(108f).wrapContentWidth().clickable { selectSticker(onTabSelected) }
        )
        StickerSheetTab(
            labelRes = tabTitle(TabType.AspectRatio),
            selected = selected == TabType.AspectRatio,
            modifier = Modifier.weight(108f).wrapContentWidth().clickable { selectAspectRatio(onTabSelected) }
        )
        Spacer(Modifier.weight(25f))
    }
}

fun getUriState(state: MutableState<Uri?>): Uri? {
    return state.value
}

fun selectBackground(onTabSelected: (TabType) -> Unit) {
    onTabSelected(TabType.Background)
}

fun launchPicker(context: Context, uriProvider: UriProvider, state: MutableState<Uri>, flag: Boolean) {
    saveImage(context, uriProvider, state)
}

fun selectSticker(onTabSelected: (TabType) -> Unit) {
    onTabSelected(TabType.Sticker)
}

/**
 * Clears the holder by handing null to setUri. For pickedUriState, null is the value the stateful
 * Screen's overlay treats as hidden.
 */
fun clearUriState(state: MutableState<Uri?>) {
    setUri(state, null)
}

fun selectAspectRatio(onTabSelected: (TabType) -> Unit) {
    onTabSelected(TabType.AspectRatio)
}

@Composable
fun PickerScreen(
    entitlement: CoroutineScope3?,
    dialogHelper: DialogHelper,
    activity: FragmentActivity,
) {
    // ignore if entitlement is null or expired
    if (entitlement == null) return
    // The early return also runs when isActive is true. So the embedded view is composed only for
    // a non-null entitlement whose isActive is false.
    if (entitlement.isActive) return

    // Starts as null. LaunchedEffect(Unit) runs setupScanner once while this composable stays in
    // composition, and it gets this holder so it can supply a View later.
    val viewState = remember { mutableStateOf<View?>(null) }

    LaunchedEffect(Unit) {
        setupScanner(dialogHelper, activity, viewState)
    }

    val view = getViewState(viewState)
    if (view != null) {
        // Shown only after the holder contains a View. The factory runs when the AndroidView is
        // first created, and the height is capped by the embedded_view_max_height dimension.
        AndroidView(
            factory = { context -> forwardStickerView(view, context) },
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = dimensionResource(id = R.dimen.embedded_view_max_height))
                .background(Color.White)
        )
    }
}

/**
 * The weight(1f) spacer pushes the save button to the far end. The fixed 23dp and 22dp spacers
 * inset both buttons from the edges.
 */
@Composable
private fun TopAppBar(
    onBackClick: () -> Unit,
    onSaveClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(vertical = 22.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(Modifier.width(23.dp))
        SheetBackButton(Modifier.clickable(onClick = onBackClick))
        Spacer(Modifier.weight(1f))
        saveButton(Modifier.clickable(onClick = onSaveClick))
        Spacer(Modifier.width(22.dp))
    }
}

/**
 * matchParentSize is only available inside BoxScope, so the caller passes its scope in. The
 * background takes the parent Box's size without taking part in measuring that Box.
 */
@Composable
fun BoxBackground(
    color: Color,
    scope: BoxScope
) {
    Box(
        modifier = with(scope) { Modifier.matchParentSize() }
            .background(color)
    )
}

fun getViewState(state: MutableState<View?>): View? {
    return state.value
}

// Two rows of aspect ratio options; the one equal to [ratio] is shown as selected.
@Composable
fun AspectRatios(
    ratio: Float,
    onRatioChange: (Float) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(31.dp))
        // First row holds 3:4, 1:1, 3:2 and 5:4. Weights are 20 + 4×84 + 20 = 376, so each option
        // slot gets 84/376 of the width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(Modifier.weight(20f))
            // Selection uses exact float equality. A ratio is shown selected only if the incoming
            // value is bit-for-bit the same float, for example 0.75f against 3f / 4f.
            AspectRatio(
                selectedIcon = R.drawable.c_ratio_3_4_selected,
                unselectedIcon = R.drawable.c_ratio_3_4,
                labelRes = R.string.ratio_3_to_4,
                isSelected = ratio == 3f / 4f,
                modifier = Modifier
                    .weight(84f)
                    .wrapContentWidth()
                    .clickable { onRatio3To4(onRatioChange) }
            )
            AspectRatio(
                selectedIcon = R.drawable.c_ratio_1_1_selected,
                unselectedIcon = R.drawable.c_ratio_1_1,
                labelRes = R.string.ratio_1_to_1,
                isSelected = ratio == 1f,
                modifier = Modifier
                    .weight(84f)
                    .wrapContentWidth()
                    .clickable { selectSquareRatio(onRatioChange) }
            )
            AspectRatio(
                selectedIcon = R.drawable.c_ratio_3_2_selected,
                unselectedIcon = R.drawable.c_ratio_3_2,
                labelRes = R.string.ratio_3_to_2,
                isSelected = ratio == 3f / 2f,
                modifier = Modifier
                    .weight(84f)
                    .wrapContentWidth()
                    .clickable { selectRatio3To2(onRatioChange) }
            )
            AspectRatio(
                selectedIcon = R.drawable.c_ratio_5_4_selected,
                unselectedIcon = R.drawable.c_ratio_5_4,
                labelRes = R.string.ratio_5_to_4,
                isSelected = ratio == 5f / 4f,
                modifier = Modifier
                    .weight(84f)
                    .wrapContentWidth()
                    .clickable { selectRatio5To4(onRatioChange) }
            )
            Spacer(Modifier.weight(20f))
        }
        Spacer(Modifier.height(24.dp))
        // Second row holds 4:3, 9:16, 1:2 and 3:5, with the same 20/84/20 weights as the first
        // row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            Spacer(Modifier.weight(20f))
            AspectRatio(
                selectedIcon = R.drawable.c_ratio_4_3_selected,
                unselectedIcon = R.drawable.c_ratio_4_3,
                labelRes = R.string.ratio_4_to_3,
                isSelected = ratio == 4f / 3f,
                modifier = Modifier
                    .weight(84f)
                    .wrapContentWidth()
                    .clickable { selectRatio4To3(onRatioChange) }
            )
            AspectRatio(
                selectedIcon = R.drawable.c_ratio_9_16_selected,
                unselectedIcon = R.drawable.c_ratio_9_16,
                labelRes = R.string.ratio_9_to_16,
                isSelected = ratio == 9f / 16f,
                modifier = Modifier
                    .weight(84f)
                    .wrapContentWidth()
                    .clickable { selectRatio9To16(onRatioChange) }
            )
            AspectRatio(
                selectedIcon = R.drawable.c_ratio_1_2_selected,
                unselectedIcon = R.drawable.c_ratio_1_2,
                labelRes = R.string.ratio_1_to_2,
                isSelected = ratio == 1f / 2f,
                modifier = Modifier
                    .weight(84f)
                    .wrapContentWidth()
                    .clickable { selectRatio1To2(onRatioChange) }
            )
            AspectRatio(
                selectedIcon = R.drawable.c_ratio_3_5_selected,
                unselectedIcon = R.drawable.c_ratio_3_5,
                labelRes = R.string.ratio_3_to_5,
                isSelected = ratio == 3f / 5f,
                modifier = Modifier
                    .weight(84f)
                    .wrapContentWidth()
                    .clickable { selectRatio3To5(onRatioChange) }
            )
            Spacer(Modifier.weight(20f))
        }
    }
}

/**
 * Each call builds a new LazyGridState starting at item 0 with offset 0. Nothing here remembers
 * it, so the caller must keep the instance.
 */
fun createLazyGridState() = LazyGridState()

@Composable
fun AspectRatioItem(
    text: String,
    selected: Boolean,
    enabled: Boolean,
    modifier: Modifier = Modifier
) {
    sticker(text, selected, enabled, modifier)
}

/**
 * 0.75f is exactly the float 3f / 4f. When the caller feeds this value back as ratio, the 3:4
 * option in AspectRatios shows as selected.
 */
fun onRatio3To4(onRatioChange: (Float) -> Unit) {
    onRatioChange(0.75f)
}

fun createPreviewGridState() = LazyGridState()

/**
 * The highlighted argument lands in StickerCategory's asButton parameter.
 */
@Composable
fun AspectRatioItemWithSize(
    text: String,
    modifier: Modifier = Modifier,
    selected: Boolean,
    enabled: Boolean,
    highlighted: Boolean
) {
    StickerCategory(text, modifier, selected, enabled, highlighted, )
}

/**
 * Stateless layout: everything it shows comes from state, and every user action goes out through
 * onAction or the callback parameters.
 */
@Composable
fun Screen(
    onBackClick: () -> Unit,
    state: SegmentationStickerViewModel.ViewState,
    onAction: (SegmentationStickerViewModel.Action) -> Unit,
    items: List<String>,
    onCancelClick: () -> Unit,
    onSaveClick: () -> Unit,
    onCategoryClick: (() -> Unit) -> Unit,
    onItemClick: (String) -> Unit,
    onImportImage: (Uri?) -> Unit,
    modifier: Modifier = Modifier
) {
    val composeGridState: LazyListState = rememberLazyListState()
    // Keyed on the selected background category. Switching categories creates a fresh grid state
    // scrolled to the top, while the Saver keeps the scroll position across recreation for the
    // same category.
    val gridState: LazyGridState = rememberSaveable(state.selectedBackgroundCategory, saver = LazyGridState.Saver) {
        LazyGridState()
    }
    val previewListState: LazyListState = rememberLazyListState()
    // Same pattern keyed on the sticker category, so each category change starts the preview grid
    // at the top.
    val previewState: LazyGridState = rememberSaveable(state.selectedStickerCategory, saver = LazyGridState.Saver) {
        LazyGridState()
    }
    // The controller gets items and the current selection. The event loop, the editor and the Save
    // action all use this same instance.
    val loader = rememberSegmentationCameraStickerEditorController(items, state.selection)
    val eventHost = LocalMessageHost.current
    // Keyed on the events list, so a new list restarts this effect. Each event is handled first
    // and only then reported as EventConsumed, in list order.
    LaunchedEffect(state.events) {
        // Dispatch every pending event, then report it back as handled
        state.events.forEach { event ->
            when (event) {
                is SegmentationStickerViewModel.ViewState.Event.Added -> loader.applyStickerContent(event.value)
                is SegmentationStickerViewModel.ViewState.Event.Saved -> onImportImage(event.value)
                is SegmentationStickerViewModel.ViewState.Event.Failed -> eventHost.showError(event.value)
            }
            onAction(SegmentationStickerViewModel.Action.EventConsumed(event))
        }
    }
    Column(
        modifier = modifier
            .background(color = Color(0xFFF5F5F5)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Passing loader::takeSnapshot as a function reference lets the view model capture the
        // editor image when it handles Save.
        TopAppBar(
            onBackClick,
            { onAction(SegmentationStickerViewModel.Action.Save(loader::takeSnapshot)) },
            Modifier
                .fillMaxWidth()
                .background(Color.White)
                .windowInsetsPadding(WindowInsets.statusBars.only(WindowInsetsSides.Top)),
        )

        // weight(1f) gives the editor all the height left between the top bar and the bottom
        // panel.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(weight = 1f),
        )
        {
            SegmentationCameraStickerEditor(loader, state.background, state.selection, Modifier.matchParentSize())
        }

        // Panel height is the bottom navigation-bar inset plus 258dp. For example, a 48dp
        // navigation bar gives a 306dp panel, so the tabs stay above the system bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsBottomHeight(WindowInsets.navigationBars.add(WindowInsets(bottom = 258.dp)))
                .background(color = Color.White),
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            // Tab clicks go through selectTab together with the loader, not straight to onAction.
            Tabs(
                state.selectedTab,
                { tab -> selectTab(loader, onAction, tab) },
                Modifier
                    .fillMaxWidth(),
            )

            // The content lambda receives nextScreen, not state.selectedTab. During a transition,
            // the outgoing pane keeps rendering its own tab while the incoming pane renders the
            // new one.
            AnimatedContent(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(weight = 1f),
                targetState = state.selectedTab
            ) { nextScreen ->
                TabContent(state, onCancelClick, composeGridState, loader, onAction, gridState, onCategoryClick, onItemClick, previewListState, previewState, onSaveClick, nextScreen)
            }
        }
    }
    // Composed after the Column, so the saving dialog shows only while isSaving is true.
    if (state.isSaving) {
        savingDialog()
    }
}


@Composable
fun StickerCategory(
    title: String,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    enabled: Boolean = false,
    asButton: Boolean = false,
) {
    // Passes every argument through unchanged, and by position, to BackgroundCategory.
    BackgroundCategory(title, modifier, isSelected, enabled, asButton)
}

@Composable
fun Screen(
    onExit: () -> Unit,
    onCancel: () -> Unit,
    items: List<String>,
    options: CameraConfig,
    dialog: DialogHelper,
    sticker: StickerItem,
    config: ConfigSource,
    modifier: Modifier = Modifier
) {
    // Gets the view model from the nearest ViewModelStoreOwner, so it outlives recomposition and
    // configuration changes.
    val viewModel: SegmentationStickerViewModel = viewModel()

    // Calls initialize once each time this composable enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.initialize()
    }

    val context = LocalContext.current
    // The cast requires the hosting activity to be a FragmentActivity and non-null; otherwise it
    // throws here.
    val activity = LocalActivity.current as FragmentActivity

    // Results from this launcher go to handlePickedImage. Results from the second launcher go to
    // onPickerResult.
    val pickImageLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handlePickedImage(viewModel, result)
    }

    val pickPhotoLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onPickerResult(viewModel, result)
    }

    val showExitSheet = remember { mutableStateOf(false) }

    // A system back press does not leave the screen. It only raises the exit-sheet flag.
    BackHandler { openMenu(showExitSheet) }

    val pickedUriState = rememberSaveable { createUriState() }

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and
    // .value reads the latest state on each recomposition.
    val viewState = viewModel.viewState.collectAsStateWithLifecycle().value

    // Arguments are positional. The stateless Screen's onCancelClick starts the image picker,
    // onSaveClick the photo picker, onCategoryClick the dialog request, onItemClick
    // startActivityWithIntent, and onImportImage stores the Uri.
    Screen(
        { openMenu(showExitSheet) },
        viewState,
        viewModel::onAction,
        items,
        { launchImagePicker(pickImageLauncher, options, context) },
        { launchPhotoPicker(pickPhotoLauncher, options, context) },
        { callback -> requestWithCallback(dialog, activity, callback) },
        { s -> startActivityWithIntent(activity, options, context, s) },
        { uri -> onUriPicked(pickedUriState, uri) },
        modifier
    )

    // Shows the bottom sheet while the flag is set; dismissing it clears the flag.
    if (showExitSheet.value) {
        // Keyed on Unit inside the if, so one sheet is built when the flag turns true. It is
        // dismissed in onDispose when the flag turns false or this Screen leaves composition.
        DisposableEffect(Unit) {
            val sheet = BottomSheetDialog(context, R.style.ExitBottomSheetDialog)
            sheet.setContentView(R.layout.dialog_exit_confirm)
            // Requests dark navigation-bar icons suited to a light sheet background; this is
            // skipped if the dialog has no window.
            sheet.window?.let { window ->
                WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = true
            }
            sheet.findViewById<View>(R.id.btnCancel)?.setOnClickListener { sheet.dismiss() }
            // Dismisses before calling onExit. The dismiss listener then clears the flag, which
            // disposes this effect.
            sheet.findViewById<View>(R.id.btnExit)?.setOnClickListener {
                sheet.dismiss()
                onExit()
            }
            // Every way of closing the sheet, whether a button, back or an outside tap, clears the
            // flag, so the next back press can open it again.
            sheet.setOnDismissListener { setFlag(showExitSheet, false) }
            sheet.show()
            onDispose { sheet.dismiss() }
        }
    }

    // Visible while getUri reports a non-null Uri for pickedUriState. It fades and slides in from
    // half its height below and leaves the same way.
    AnimatedVisibility(
        visible = getUri(pickedUriState) != null,
        modifier = Modifier.fillMaxSize(),
        enter = fadeIn() + slideInVertically { halfOfInt(it) },
        exit = fadeOut() + slideOutVertically { halfOfSize(it) }
    ) {
        // The overlay gets the same view model, Uri holder and dialog helper as the main screen,
        // plus onCancel, sticker and config.
        ScreenContent(context, viewModel, pickedUriState, onCancel, options, dialog, activity, sticker, config)
    }
}
