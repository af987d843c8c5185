/*
 * Runs a Compose screen for picking images or videos, configured by the extras that createIntent
 * writes and onCreate reads into the view model. The activity keeps a numeric permission status in
 * the view model. It sets the status once in onCreate, recomputes it in onResume and when the
 * permission dialog or settings screen returns, and requestPermissions branches on it when the
 * picker asks for access. When the view model publishes edited URIs, the activity does one of
 * three things: starts a riza deep-link intent, launches the caller's next intent, or returns the
 * URIs as its own result.
 */
package com.solvavan.riza.app.pick

import com.solvavan.riza.R

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.IntentCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.CameraConfig
import unnamed.DialogHelper
import unnamed.GalleryRepository
import unnamed.LocalDarkTheme
import unnamed.PermissionUtils
import unnamed.PickImage
import unnamed.PickImageState
import unnamed.PickImageViewModel
import unnamed.Result2
import unnamed.StoragePolicy
import unnamed.Toast2
import unnamed.setAppContent

@AndroidEntryPoint
class PickImageActivity : Hilt_PickImageActivity() {

    /**
     * The string values, not the constant names, are what callers and the next activity see, so
     * changing a value breaks anyone reading these extras.
     */
    companion object {
        private const val KEY_VIDEO_MODE = "video_mode"
        private const val KEY_PICTURE_LIVE_MODE = "picture_live_mode"
        private const val KEY_CLEAR_SELECTION = "clear_selection"
        private const val KEY_NEXT_INTENT = "next_intent"
        /**
         * Carries an array of URIs, both on the forwarded next intent and on the returned result
         * when more than one URI was picked.
         */
        private const val KEY_IMAGE_URIS = "image_uris"
        private const val KEY_IS_LIVE_PHOTO = "is_live_photo"
        private const val KEY_DARK_THEME = "dark_theme"
        private const val KEY_MAX_SELECTION = "max_selection"
        private const val KEY_LIVE_PHOTO_INDICATOR_ON_PICTURE = "live_photo_indicator_on_picture"

        /**
         * Builds an explicit intent for this activity; onCreate and handleNewIntent read every
         * extra back with defaults, so a caller may omit them when starting the activity another
         * way.
         */
        fun createIntent(
            context: Context,
            videoMode: Boolean,
            pictureLiveMode: Boolean,
            maxSelection: Int,
            clearSelection: Boolean,
            uri: String?,
            next: Intent?,
            darkTheme: Boolean,
            livePhotoIndicatorOnPicture: Boolean
        ): Intent {
            return Intent(context, PickImageActivity::class.java)
                .putExtra(KEY_VIDEO_MODE, videoMode)
                .putExtra(KEY_PICTURE_LIVE_MODE, pictureLiveMode)
                .putExtra(KEY_MAX_SELECTION, maxSelection)
                .putExtra(KEY_CLEAR_SELECTION, clearSelection)
                .apply {
                    // The check is false for null, empty and whitespace-only strings, so data
                    // stays unset; data decides later whether the deep-link branch runs.
                    if (uri?.isNotBlank() == true) {
                        data = Uri.parse(uri)
                    }
                    // Stored only when present because onCreate uses hasExtra, not a null check,
                    // to choose the next-intent branch.
                    if (next != null) {
                        putExtra(KEY_NEXT_INTENT, next)
                    }
                }
                .putExtra(KEY_DARK_THEME, darkTheme)
                .putExtra(KEY_LIVE_PHOTO_INDICATOR_ON_PICTURE, livePhotoIndicatorOnPicture)
        }
    }

    private val viewModel by viewModels<PickImageViewModel>()
    @Inject lateinit var navigator: CameraConfig
    @Inject lateinit var permissionHelper: DialogHelper

    /**
     * Used only for the caller's next intent; a RESULT_OK from it closes this activity with
     * RESULT_OK and no data.
     */
    private val startActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onStartActivityResult(it)
    }
    /**
     * The granted map is ignored; checkAndRequest recomputes the status from StoragePolicy
     * instead.
     */
    private val permissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        onPermissionsResult(it)
    }
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onSettingsResult(it)
    }

    /**
     * Re-evaluated on every read, using video access when the picker allows video and image access
     * otherwise, so two reads can differ if access changes in between.
     */
    private val permissionStage
        get() = if (viewModel.uiState.value.allowsVideo) {
            StoragePolicy.videoAccessState(this)
        } else {
            StoragePolicy.imageAccessState(this)
        }

    @Suppress("UNUSED_PARAMETER")
    private fun onPermissionsResult(result: Map<String, Boolean>) {
        checkAndRequest()
    }

    /**
     * Any other result code, such as a cancel, keeps the picker open so the user can choose again.
     */
    private fun onStartActivityResult(result: ActivityResult) {
        if (result.resultCode != RESULT_OK) {
            return
        }
        setResult(RESULT_OK)
        finish()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSettingsResult(result: ActivityResult) {
        checkAndRequest()
    }

    @Composable
    private fun composeRoot(darkTheme: Boolean) {
        val pickerState by viewModel.uiState.collectAsStateWithLifecycle()
        CompositionLocalProvider(LocalDarkTheme provides darkTheme) {
            PickImage(
                onBack = { finish() },
                topContent = {
                    if (pickerState.isPro == false) {
                        // stateView starts null and is filled only by onSuccess; on failure
                        // nothing is drawn. LaunchedEffect(Unit) runs the load once each time this
                        // branch enters composition.
                        var stateView: View? by remember { mutableStateOf<View?>(null) }
                        LaunchedEffect(Unit) {
                            permissionHelper.loadView(
                                context = this@PickImageActivity,
                                adType = 2,
                                onSuccess = { stateView = it },
                                onFailure = {}
                            )
                        }
                        // The factory runs only when AndroidView first enters composition. A View
                        // may have only one parent, and adding one that is still attached throws
                        // IllegalStateException.
                        if (stateView != null) {
                            AndroidView(
                                factory = {
                                    // The view may still be attached to a previous parent
                                    val view = requireNotNull(stateView)
                                    (view.parent as? ViewGroup)?.removeView(view)
                                    view
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .heightIn(
                                        max = dimensionResource(R.dimen.galleryViewMaxHeight)
                                    )
                                    .background(Color.White)
                            )
                        }
                    }
                },
                state = pickerState,
                onRequestPermission = { requestPermissions(pickerState) },
                onOpenSettings = { openAppSettings() },
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        if (LocalDarkTheme.current) Color.Black
                        else colorResource(id = R.color.pickBackground)
                    )
            )
        }
    }

    /**
     * Only the clear flag of the new intent is honoured; getIntent still returns the launching
     * intent, so the other extras and the data keep their original values.
     */
    private fun handleNewIntent(intent: Intent) {
        if(intent.getBooleanExtra(KEY_CLEAR_SELECTION, false)) {
            viewModel.uiState.value.onSelectionChanged(emptyList())
        }
    }

    /**
     * Video mode asks for the write permission set and picture mode for the read set. Status 0
     * becomes 1 before the dialog opens. Status 3 opens app settings through a launcher so the
     * status is rechecked on return. Status 5 reopens the dialog without changing the status. Any
     * other status does nothing.
     */
    private fun requestPermissions(pickerState: PickImageState) {
        val permissions = if (pickerState.allowsVideo) {
            PermissionUtils.getWritePermissions()
        } else {
            PermissionUtils.getReadPermissions()
        }
        when (viewModel.uiState.value.permissionState) {
            0 -> {
                viewModel.updatePermissionStatus(1)
                permissionsLauncher.launch(permissions)
            }
            3 -> {
                val intentAppSettings =
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.parse("package:${packageName}")
                    }
                settingsLauncher.launch(intentAppSettings)
            }
            5 -> {
                permissionsLauncher.launch(permissions)
            }
        }
    }

    /**
     * Started without a launcher, so no callback follows; the status is refreshed only by onResume
     * when the user comes back.
     */
    private fun openAppSettings() {
        val intentAppSettings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.parse("package:${packageName}")
        }
        startActivity(intentAppSettings)
    }

    /**
     * Runs after the permission dialog and after returning from settings. The status follows the
     * access state of the picker's media (video in video mode): 0 gives 4, 1 gives 5, none gives 3.
     */
    private fun checkAndRequest() {
        // permissionStage is read again in the when below. A stage other than 0, 1 or 2 reaches
        // the else branch and throws IllegalStateException.
        if (permissionStage != 2) {
            val permission = when (permissionStage) {
                0 -> 4
                1 -> 5
                else -> error("Unreachable code")
            }
            viewModel.updatePermissionStatus(permission)
        } else {
            viewModel.updatePermissionStatus(3)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null intent or a missing extra both give a light theme.
        val darkTheme = intent?.getBooleanExtra(KEY_DARK_THEME, false) ?: false
        val transparent = Color.Transparent.toArgb()
        // Both bars get the same style with fully transparent colours, so content draws behind
        // them.
        val barStyle = if (darkTheme) {
            SystemBarStyle.dark(transparent)
        } else {
            SystemBarStyle.light(transparent, transparent)
        }
        enableEdgeToEdge(
            statusBarStyle = barStyle,
            navigationBarStyle = barStyle
        )

        // init ui
        viewModel.init(
            videoMode = intent?.getBooleanExtra(KEY_VIDEO_MODE, false) ?: false,
            pictureLiveMode = intent?.getBooleanExtra(KEY_PICTURE_LIVE_MODE, false) ?: false,
            livePhotoIndicatorOnPicture = intent?.getBooleanExtra(
                KEY_LIVE_PHOTO_INDICATOR_ON_PICTURE,
                true
            ) ?: true
        )
        // Without the extra, at most one item can be selected.
        viewModel.updateMaxSelection(intent?.getIntExtra(KEY_MAX_SELECTION, 1) ?: 1)
        setAppContent {
            composeRoot(darkTheme)
        }
        val window = window
        if (window != null) {
            // The window background is cleared because composeRoot fills the screen with its own
            // background colour.
            window.setBackgroundDrawable(null)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.isNavigationBarContrastEnforced = false
            }
        }

        // init permission settings
        val permissionStage = permissionStage
        // Starts at 0 unless the legacy write permission is held and the stage is not 2. With that
        // permission, stage 0 gives 4 and stage 1 gives 5. Without it, any stage gives 0, so the
        // picker's first request takes the 0 branch and opens the dialog. Unlike checkAndRequest,
        // an unknown stage here yields 0 instead of throwing.
        val permissionStatus = when {
            PermissionUtils.hasLegacyWritePermission(this@PickImageActivity)
                    && permissionStage != 2 -> {
                when (permissionStage) {
                    0 -> 4
                    1 -> 5
                    else -> 0
                }
            }
            else -> 0
        }
        viewModel.updatePermissionStatus(permissionStatus)

        // Every non-null value, success or failure, is handled once in this callback and then
        // reported through completelyEditedUriConsumed.
        viewModel.completelyEditedUris.observe(this) {
            if (it == null) {
                return@observe
            }
            when (it) {
                is Result2.Success -> {
                    val imageUris =
                        it.data.map { resultItem ->
                            resultItem.uri
                        }
                    // The scheme is lowercased before comparing, so "RIZA" also matches. A
                    // matching deep link takes priority over any next intent.
                    val scheme = intent?.data?.scheme
                    if (scheme?.lowercase() == "riza") {
                        startActivity(
                            navigator.createBackgroundIntent(
                                context = this,
                                uris = imageUris,
                                deepLink = requireNotNull(intent?.data).toString()
                            )
                        )
                    } else if (intent != null && intent.hasExtra(KEY_NEXT_INTENT)) {
                        // requireNotNull throws if the extra exists but does not hold an Intent.
                        val intentNext =
                            requireNotNull(IntentCompat.getParcelableExtra(intent, KEY_NEXT_INTENT, Intent::class.java))
                                .putExtra(KEY_IMAGE_URIS, imageUris.toTypedArray())
                        // True when at least one picked item is a GalleryPhotoEntry flagged as a
                        // live photo; the flag is added to the next intent only, never to the
                        // plain result.
                        val isLivePhoto = it.data.any { result ->
                            result.original.let { photo ->
                                photo is GalleryRepository.GalleryPhoto.GalleryPhotoEntry
                                        && photo.isLivePhoto
                            }
                        }
                        startActivityLauncher.launch(
                            intentNext.putExtra(KEY_IS_LIVE_PHOTO, isLivePhoto)
                        )
                    } else {
                        val result = Intent().apply {
                            // For example, one URI is returned as the result's data, while three
                            // URIs are returned as a three-element array extra with data left
                            // unset. An empty list also takes the array path, giving an empty
                            // array.
                            if (imageUris.size == 1) {
                                data = imageUris.first()
                            } else {
                                putExtra(KEY_IMAGE_URIS, imageUris.toTypedArray())
                            }
                        }
                        setResult(RESULT_OK, result)
                        finish()
                    }
                }
                is Result2.Failure -> {
                    // In video mode a fixed string resource is shown; otherwise the exception
                    // message is shown, falling back to its toString when the message is null.
                    if (viewModel.uiState.value.allowsVideo) {
                        Toast2.makeText(this, R.string.videoLoadError, Toast.LENGTH_SHORT).show()
                    } else {
                        Toast2.create(this, it.exception.message ?: it.exception.toString(), Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
            viewModel.completelyEditedUriConsumed()
        }
        // Registered after the observers, so a later intent that asks to clear empties the
        // selection without restarting the activity.
        addOnNewIntentListener { handleNewIntent(it) }
    }

    override fun onResume() {
        super.onResume()

        // Refreshes the list on every resume, which also covers returning from openAppSettings.
        viewModel.refreshImageList()
        // The status only moves to 4 or 5 here. If the legacy permission is missing or the stage
        // is 2, the previous status is kept.
        if (PermissionUtils.hasLegacyWritePermission(this)) {
            when (permissionStage) {
                0 -> {
                    viewModel.updatePermissionStatus(4)
                }
                1 -> {
                    viewModel.updatePermissionStatus(5)
                }
            }
        }
    }
}
