/*
 * Shows one captured image or video in a Compose screen hosted by a fragment, and lets the user go
 * back, send the media to an editing activity, save it, or open the preview handler. buildArgs
 * puts the uri and an auto-save flag into the bundle and keeps an optional preview bitmap in a
 * companion field. onViewCreated reads these back, works out the MIME type and passes everything
 * to GalleryImageContent. Saving goes through checkStoragePermission: with permission it saves at
 * once; otherwise it sets the pending flag and asks, and the answer either saves or may open the
 * app settings.
 */
package com.solvavan.riza.app.camera.gallery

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
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.net.toFile
import androidx.core.os.BundleCompat
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import unnamed.ImageSaver
import unnamed.MediaUriUtils
import unnamed.CameraConfig
import unnamed.CameraGalleryImage
import unnamed.ErrorReporter
import unnamed.ListUtil
import unnamed.PermissionUtils
import unnamed.StickerInfo
import unnamed.StickerItem
import unnamed.StickerOptions
import unnamed.Toast2
import unnamed.mimeType
import unnamed.setAppContent

class CameraGalleryImageFragment : Hilt_CameraGalleryImageFragment() {
    /**
     * Read inside the composition, so changing it recomposes the screen; it is true only while a
     * permission request is open and is reset in the result callback whatever the answer.
     */
    private val storagePermissionPending = mutableStateOf(false)
    /**
     * On grant, any exception from saveImage is shown as a long toast instead of escaping the
     * callback; on denial, openAppSettings decides whether to leave the app.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            storagePermissionPending.value = false
            if (it) {
                try {
                    saveImage()
                } catch (ex: Exception) {
                    context?.let { Toast2.makeText(it, ex.message.toString(), Toast.LENGTH_LONG).show() }
                }
            } else {
                openAppSettings()
            }
        }

    /**
     * These three fields are used from composable callbacks and must be assigned before the user
     * taps preview or pick, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var saveHandler: StickerItem
    lateinit var settingsStore: StickerOptions
    lateinit var imageIntents: CameraConfig
    /**
     * The editor's result is ignored; whatever it returns, navigation pops back to the CAMERA
     * destination and keeps it on the stack, because inclusive is false.
     */
    private val pickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { findNavController().popBackStack(R.id.CAMERA, false) }

    /**
     * Reads the uri again from the arguments and does nothing if the fragment is detached or the
     * uri is missing; only file-scheme uris may go through toFile, and all others are opened
     * through the context.
     */
    private fun saveImage() {
        val context = context ?: return
        val uri = BundleCompat.getParcelable(arguments ?: Bundle.EMPTY, "uri", Uri::class.java)
        if (uri != null) {
            val source =
                if (uri.scheme == "file") ImageSaver.MediaSource.FileSource(uri.toFile())
                else ImageSaver.MediaSource.UriSource(context, uri)
            ImageSaver(context).save(source)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal to the view's lifecycle, so the composition ends when the fragment
            // view is destroyed rather than when it leaves the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the shared companion bitmap so a later screen does not show a stale preview.
        pendingBitmap = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context
        val activity = requireActivity()
        val navController = findNavController()
        val args = arguments ?: Bundle.EMPTY
        val uri = BundleCompat.getParcelable(args, "uri", Uri::class.java)
        if (uri == null) {
            // Without a uri there is nothing to show, so the failure is reported and the view
            // stays empty.
            ErrorReporter.recordException(IllegalStateException("Null uri $args"))
            return
        }
        val documentFile = if (uri.scheme == "file") DocumentFile.fromFile(uri.toFile())
                            else DocumentFile.fromSingleUri(context, uri)
        // When the document type cannot be resolved, the JPEG MIME type is used, so the media is
        // treated as an image rather than a video.
        val mimeType = documentFile?.type ?: Bitmap.CompressFormat.JPEG.mimeType
        val isVideo = MediaUriUtils.isVideoMimeType(mimeType)
        // The flag is consumed once so that it does not apply again when the view is recreated
        val saveAutomatically = args.getBoolean(ARG_SAVE_AUTOMATICALLY, false)
        args.remove(ARG_SAVE_AUTOMATICALLY)
        (view as ComposeView).setAppContent {
            GalleryImageContent(
                uri = uri,
                isVideo = isVideo,
                navController = navController,
                fragment = this@CameraGalleryImageFragment,
                context = context,
                activity = activity,
                mimeType = mimeType,
                saveAutomatically = saveAutomatically,
            )
        }
    }

    private fun openAppSettings() {
        val context = context ?: return
        // The settings screen opens only when the system would show no rationale; if a rationale
        // is still due, nothing happens.
        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) return
        val uri = Uri.parse("package:" + context.packageName)
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(uri)
        startActivity(intent)
    }

    companion object {
        private const val ARG_SAVE_AUTOMATICALLY = "save_automatically"

        /**
         * Reading storagePermissionPending.value here subscribes this composable to the flag, so
         * the save state updates when the permission result arrives.
         */
        @Composable
        private fun GalleryImageContent(
            uri: Uri,
            isVideo: Boolean,
            navController: NavController,
            fragment: CameraGalleryImageFragment,
            context: Context,
            activity: FragmentActivity,
            mimeType: String,
            saveAutomatically: Boolean,
        ) {
            CameraGalleryImage(
                uri = uri,
                isVideo = isVideo,
                onBack = navController::popBackStack,
                onPickImage = { launchImagePicker(isVideo, fragment, context, uri) },
                onSaveImage = { checkStoragePermission(context, fragment) },
                onPreviewClick = {
                    fragment.saveHandler.show(activity, it, StickerInfo(uri, mimeType), fragment.settingsStore.current())
                },
                modifier = Modifier.fillMaxSize().background(Color.White).navigationBarsPadding(),
                bitmapSupplier = pendingBitmap?.let { bmp -> { bmp } },
                storagePermissionPending = fragment.storagePermissionPending.value,
                saveAutomatically = saveAutomatically,
            )
        }

        private fun checkStoragePermission(context: Context, fragment: CameraGalleryImageFragment) {
            if (PermissionUtils.hasLegacyWritePermission(context))
                fragment.saveImage()
            else {
                fragment.storagePermissionPending.value = true
                // The pending flag is set before launching, so the screen reflects the request
                // while the system dialog is showing.
                fragment.permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }

        private fun launchImagePicker(isVideo: Boolean, fragment: CameraGalleryImageFragment, context: Context, uri: Uri) {
            if (isVideo)
                // Both branches use the same launcher, so returning from either editor pops back
                // to CAMERA in the same way.
                fragment.pickerLauncher.launch(fragment.imageIntents.createVideoEditorIntent(context, ListUtil.singletonList(uri) as List<Uri>, null))
            else
                fragment.pickerLauncher.launch(fragment.imageIntents.createBackgroundIntent(context, ListUtil.singletonList(uri) as List<Uri>, null))
        }

        // Bitmap handed over together with the arguments; cleared when the fragment is destroyed
        private var pendingBitmap: Bitmap? = null

        fun buildArgs(uri: Uri, saveAutomatically: Boolean = false, previewBitmap: Bitmap? = null): Bundle {
            // A null previewBitmap leaves an earlier pendingBitmap in place until onDestroy clears
            // it. For example, buildArgs(u, true) gives a bundle with "uri" set to u and
            // "save_automatically" set to true.
            if (previewBitmap != null) pendingBitmap = previewBitmap
            val bundle = Bundle()
            bundle.putParcelable("uri", uri)
            bundle.putBoolean(ARG_SAVE_AUTOMATICALLY, saveAutomatically)
            return bundle
        }
    }
}
