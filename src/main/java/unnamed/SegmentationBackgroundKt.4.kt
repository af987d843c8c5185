package unnamed

import com.solvavan.riza.R

import android.view.View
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.material.bottomsheet.BottomSheetDialog

@Composable
fun Screen(
    onExit: () -> Unit,
    onCancel: () -> Unit,
    items: List<*>,
    options: CameraConfig,
    dialog: DialogHelper,
    sticker: StickerItem,
    config: ConfigSource,
    modifier: Modifier = Modifier
) {
    val viewModel: SegmentationViewModel = viewModel()

    // Runs when this screen enters composition, including after a configuration change, while the
    // ViewModel is retained, so initialize can run more than once on it.
    LaunchedEffect(Unit) {
        viewModel.initialize()
    }

    val context = LocalContext.current
    // Needs a FragmentActivity host; the cast throws if the hosting activity is anything else or
    // absent.
    val activity = LocalActivity.current as FragmentActivity

    val pickImageLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handlePickedImage(viewModel, result)
    }

    val pickPhotoLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onPickerResult(viewModel, result)
    }

    // Plain remember, so an open exit sheet is not restored after recreation.
    val showExitSheet = remember { mutableStateOf(false) }

    BackHandler { openMenu(showExitSheet) }

    // Saveable, so a picked URI and its overlay survive recreation.
    val pickedUriState = rememberSaveable { createNullableState() }

    val viewState = viewModel.viewState.collectAsStateWithLifecycle().value

    Screen(
        { markSelectionCleared(showExitSheet) },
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
    if (isStateTrue(showExitSheet)) {
        // Keyed on Unit, so recompositions while the flag stays true never build a second sheet; a
        // new sheet appears only after the flag clears and is set again.
        LaunchedEffect(Unit) {
            val sheet = BottomSheetDialog(context, R.style.ExitBottomSheetDialog)
            sheet.setContentView(R.layout.dialog_exit_confirm)
            sheet.window?.let { window ->
                WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = true
            }
            sheet.findViewById<View>(R.id.btnCancel)?.setOnClickListener { sheet.dismiss() }
            sheet.findViewById<View>(R.id.btnExit)?.setOnClickListener {
                sheet.dismiss()
                onExit()
            }
            // Both buttons dismiss, so every path resets the flag and lets back press reopen the
            // sheet.
            sheet.setOnDismissListener { updateStateFlag(showExitSheet, false) }
            sheet.show()
        }
    }

    AnimatedVisibility(
        visible = getStateUri(pickedUriState) != null,
        modifier = Modifier.fillMaxSize(),
        enter = fadeIn() + slideInVertically { halfOfInt(it) },
        exit = fadeOut() + slideOutVertically { halfOfSize(it) }
    ) {
        Screen(context, viewModel, pickedUriState, onCancel, options, dialog, activity, sticker, config, this)
    }
}
