/*
 * Shows a recorded video, whose Uri comes from the fragment arguments, on a Compose screen where
 * the user can go back, send it to an editor intent, share it or save it to the gallery.
 * createArgs builds the argument bundle and keeps an optional preview bitmap in a companion field,
 * which onViewCreated reads and onDestroy clears. onViewCreated resolves the Uri and its MIME
 * type, saves at once when the arguments ask for it, and wires the screen callbacks. Saving
 * through requestStoragePermission may first ask for the legacy write permission, and that
 * launcher's result either saves the video or opens the app settings. Status text and the
 * pending-permission flag are Compose state, so the screen recomposes whenever either changes.
 */
package com.solvavan.riza.app.camera.i

import com.solvavan.riza.R

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.net.toFile
import androidx.core.os.BundleCompat
import androidx.core.view.WindowCompat
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.CameraConfig
import unnamed.CameraResultVideo
import unnamed.ConfigSource
import unnamed.Hilt_CameraIResultVideoFragment
import unnamed.Logger3
import unnamed.ImageSaver as MediaSaver
import unnamed.PermissionUtils
import unnamed.StickerInfo
import unnamed.StickerItem
import unnamed.StickerOptions
import unnamed.mimeType
import unnamed.setAppContent

@AndroidEntryPoint
class CameraIResultVideoFragment : Hilt_CameraIResultVideoFragment() {

    companion object ArgsFactory {

        /**
         * The bitmap lives in the companion rather than the Bundle, so every instance of this
         * fragment shares it. The last non-null bitmap passed to createArgs stays until onDestroy
         * clears it.
         */
        private var sharedBitmap: Bitmap? = null

        /**
         * A null bitmap leaves any earlier shared bitmap in place. For example, createArgs(uri,
         * true, null) returns a bundle holding "uri" and save_automatically = true, and the bitmap
         * field is left unchanged.
         */
        fun createArgs(videoUri: Uri, saveAutomatically: Boolean, bitmap: Bitmap?): Bundle {
            if (bitmap != null) {
                setSharedBitmap(bitmap)
            }
            return Bundle().apply {
                putParcelable("uri", videoUri)
                putBoolean("save_automatically", saveAutomatically)
            }
        }

        private fun setSharedBitmap(bitmap: Bitmap?) {
            sharedBitmap = bitmap
        }
    }

    @Inject
    lateinit var saveIntentFactory: CameraConfig

    @Inject
    lateinit var shareHelper: StickerItem

    @Inject
    lateinit var settingsProvider: ConfigSource

    /**
     * Reading this inside setAppContent subscribes the screen to the backing state, so it
     * recomposes when a permission request starts or ends.
     */
    private var permissionPending: Boolean
        get() = permissionPending2.value
        set(value) {
            permissionPending2.value = value
        }
    private val permissionPending2 = mutableStateOf(false)

    private var statusMessage: String?
        get() = statusMessageState.value
        set(value) {
            statusMessageState.value = value
        }
    private val statusMessageState = mutableStateOf<String?>(null)

    /**
     * Launchers must be registered before the fragment starts, which is why this is a property
     * initializer. The pending flag is cleared first, so the screen leaves its waiting state
     * whichever way the user answered.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->

            permissionPending = false

            if (granted) {
                saveVideo()
            } else {
                openAppSettings()
            }
        }

    /**
     * When the editor activity returns, with any result, this pops back to saveReturnDestination
     * and keeps that destination, because inclusive is false.
     */
    private val saveLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            findNavController().popBackStack(R.id.saveReturnDestination, false)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val window = requireActivity().window
        WindowCompat.getInsetsController(window, window.decorView).let { controller ->
            // Use light system bar content while started and restore the previous appearance on stop.
            lifecycle.addObserver(
                object : DefaultLifecycleObserver {

                    private var wasLightStatusBars = false
                    private var wasLightNavBars = false

                    // The current appearance is captured again on every start. When another screen
                    // changed it in between, onStop therefore restores that screen's choice.
                    override fun onStart(owner: LifecycleOwner) {
                        wasLightStatusBars = controller.isAppearanceLightStatusBars
                        controller.isAppearanceLightStatusBars = false

                        wasLightNavBars = controller.isAppearanceLightNavigationBars
                        controller.isAppearanceLightNavigationBars = false
                    }

                    override fun onStop(owner: LifecycleOwner) {
                        controller.isAppearanceLightStatusBars = wasLightStatusBars
                        controller.isAppearanceLightNavigationBars = wasLightNavBars
                    }
                },
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the companion bitmap, so a later instance created without a bitmap does not show
        // this one.
        setSharedBitmap(null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view's lifecycle is destroyed rather than when the
            // view is detached, so it lives exactly as long as the fragment view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = view.context
        val activity = requireActivity()
        val navController = findNavController()

        // Missing arguments become an empty bundle, so an absent "uri" pops back instead of
        // throwing.
        val args = arguments ?: Bundle.EMPTY
        val uri = BundleCompat.getParcelable(args, "uri", Uri::class.java)
        if (uri == null) {
            navController.popBackStack()
            return
        }

        // file Uris are wrapped directly from the File. Other Uris are resolved as single
        // documents, which can yield null.
        val documentFile = if (uri.scheme == "file") {
            DocumentFile.fromFile(uri.toFile())
        } else {
            DocumentFile.fromSingleUri(context, uri)
        }
        // Falls back to a generic video MIME type when the document or its type cannot be resolved.
        val mimeType = documentFile?.type ?: "video/*"

        view as ComposeView
        view.setAppContent {

            // Keyed on Unit, so this runs once per composition of this view. A recreated view runs
            // it again unless the flag was removed.
            LaunchedEffect(Unit) {
                val saveAutomatically = args.getBoolean("save_automatically", false)
                if (saveAutomatically) {
                    try {
                        if (saveVideo()) {
                            showStatus(context.getString(R.string.saved))
                            // Removing the flag from the arguments, which outlive the view, stops a
                            // recreated view from saving the same video again. The flag is only
                            // removed when the save succeeds.
                            args.remove("save_automatically")
                        }
                    } catch (t: Throwable) {
                        showStatus(t.message)
                    }
                }
            }

            CameraResultVideo(
                videoUri = uri,
                onBack = { navController.popBackStack() },
                onSave = { launchSaveIntent(context, uri) },
                onRequestPermission = { requestStoragePermission(context) },
                statusMessage = statusMessage,
                shareCount = shareHelper.shareCount(StickerOptions(settingsProvider).current()),
                onShare = { anchor -> showShareMenu(activity, uri, mimeType, anchor) },
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black)
                    .navigationBarsPadding(),
                sharedBitmap = sharedBitmap?.let { bitmap -> { bitmap } },
                permissionPending = permissionPending
            )
        }
    }

    private fun openAppSettings() {

        val context = context ?: return

        // When a rationale should be shown, the user only declined this time, so nothing is
        // opened. Otherwise the permission can now only be granted from the app's details screen.
        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return
        }

        startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.parse("package:${context.packageName}")),
        )
    }

    /** Saves the video to the gallery; false when there is nothing to save or the save fails. */
    private fun saveVideo(): Boolean {

        // Reads the Uri from the arguments itself, so the permission callback can call this
        // without any captured value. Returns false when the context or the Uri is missing.
        val context = context ?: return false

        val args = arguments ?: Bundle.EMPTY
        val uri = BundleCompat.getParcelable(args, "uri", Uri::class.java) ?: return false

        // Any exception from the saver is logged and turned into false. The status is set only
        // after a successful save.
        try {
            MediaSaver(context).save(
                if (uri.scheme == "file") {
                    MediaSaver.MediaSource.FileSource(uri.toFile())
                } else {
                    MediaSaver.MediaSource.UriSource(context = context, uri = uri)
                }
            )
            showStatus(context.getString(R.string.saved))
        } catch (e: Exception) {
            Logger3.e(e)
            return false
        }
        return true
    }

    private fun launchSaveIntent(context: Context, vararg uri: Uri?) {

        // Null entries are filtered out, so the factory receives only real Uris. With a single
        // non-null Uri, the list has one element.
        val intent = saveIntentFactory.createVideoEditorIntent(context, uri.filterNotNull(), null)

        saveLauncher.launch(intent)
    }

    private fun requestStoragePermission(context: Context) {
        // When the legacy write permission is already held, this saves at once. Otherwise it marks
        // the request pending and leaves the save to the permission launcher's callback.
        if (PermissionUtils.hasLegacyWritePermission(context)) {
            saveVideo()
        } else {
            permissionPending = true
            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    private fun showShareMenu(activity: FragmentActivity, uri: Uri, mimeType: String, anchor: View) {
        // The options are read again from settingsProvider for each share, so changed settings
        // apply without recreating the view.
        shareHelper.show(
            activity = activity,
            anchor = anchor,
            sticker = StickerInfo(
                uri = uri,
                mimeType = mimeType
            ),
            options = StickerOptions(settingsProvider).current(),
        )
    }

    private fun showStatus(message: String?) {
        // Writes Compose state, so the new message reaches the screen on the next recomposition.
        statusMessage = message
    }
}
