package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Size

/**
 * The app's navigator: builds the intent that opens each screen. ActivityIntentFactory implements
 * it. The defaults of createPickImageIntent are the ones PickImageActivity reads when an extra is
 * absent.
 */
interface CameraConfig {

    fun createDefaultIntent(context: Context, flag: Boolean = false, uri: Uri?): Intent

    fun createFeedbackIntent(context: Context): Intent

    fun createCropIntent(context: Context, uri: Uri, outputSize: Size?): Intent

    fun createVideoEditorIntent(
        context: Context,
        uris: List<Uri>,
        deepLink: String?,
        livePhotoEditorMode: Boolean = false
    ): Intent

    fun createSegmentationIntent(context: Context, inputUri: Uri, analyticsSource: String): Intent

    fun createAuthIntent(context: Context): Intent

    fun createPickImageIntent(
        context: Context,
        videoMode: Boolean = false,
        pictureLiveMode: Boolean = false,
        maxSelection: Int = 1,
        clearSelection: Boolean = false,
        uri: String? = null,
        next: Intent? = null,
        darkTheme: Boolean = false,
        livePhotoIndicatorOnPicture: Boolean = true
    ): Intent

    fun createProIntent(context: Context, from: String): Intent

    fun createPayIntent(context: Context, productId: String?, from: String?, type: Int): Intent

    fun createBackgroundIntent(
        context: Context,
        uris: List<Uri>,
        deepLink: String?,
        livePhoto: Boolean = false
    ): Intent

    fun createCollageIntent(context: Context, uris: List<Uri>, deepLink: String?): Intent

    fun createMainIntent(context: Context, link: String? = null, internal: Boolean = true): Intent

    /** The picker of one image; with editedImage the picked image opens in the photo editor. */
    fun createPickIntent(context: Context, editedImage: Boolean): Intent

    /** The share sheet for the saved images. */
    fun createShareIntent(context: Context, uris: List<Uri>): Intent
}
