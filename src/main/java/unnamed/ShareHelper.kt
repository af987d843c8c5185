/*
 * Shares an image or video file from the activity to a chosen app. The entry points cacheAndShare
 * and shareImage first make sure the file lives under the activity's cache directory, copying it
 * into cache/images when it does not. They then route by a TYPE_ constant. Most types send a
 * FileProvider content URI to one package through a send intent, QQ, Qzone and WeChat go through
 * their SDKs, and the system type goes through ShareRouter. Every new cache file goes through
 * getImageDir, which trims the images directory.
 */
package unnamed

import com.solvavan.riza.R

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import androidx.core.os.bundleOf
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import java.io.File
import okio.buffer
import okio.sink
import okio.source

class ShareHelper(val activity: Activity) {

    /**
     * Handed to shareToQQ; all four callbacks have empty bodies, so the outcome of a QQ share is
     * not acted on.
     */
    class QqShareListener : IUiListener {
        override fun onComplete(response: Any?) {

        }

        override fun onError(error: UiError?) {

        }

        override fun onCancel() {

        }

        override fun onWarning(code: Int) {
        }
    }

    /**
     * Handed to publishToQzone; like the QQ listener, every callback is empty.
     */
    class QzoneShareListener : IUiListener {
        override fun onComplete(response: Any?) {

        }

        override fun onError(error: UiError?) {

        }

        override fun onCancel() {

        }

        override fun onWarning(code: Int) {
        }

    }

    /**
     * A file whose absolute path already starts with the cache path is returned as is. Any other
     * file is streamed into a new file in the images directory with the same extension, so
     * FileProvider is only given paths under the cache.
     */
    fun copyIntoCache(file: File): File {
        if (!file.absolutePath.startsWith(getCacheDir().absolutePath)) {
            val copy = newCacheFile(file.extension)
            copy.sink().buffer().use {sink->
                file.source().buffer().use { sink.writeAll(it) }
            }
            return copy
        } else {
            return file
        }
    }

    fun newCacheFile(extension: String): File {
        val f = File(getImageDir(), "${System.currentTimeMillis()}.$extension")
        f.parentFile?.mkdirs()
        f.createNewFile()
        return f
    }

    /**
     * FileProvider.getUriForFile throws IllegalArgumentException for a path outside its configured
     * roots, so the file is copied into the cache first.
     */
    fun getShareUri(file: File): Uri {
        return FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", copyIntoCache(file))
    }

    fun getCacheDir(): File {
        return activity.cacheDir
    }

    /**
     * Makes sure cache/images exists and runs cleanUp on each entry before counting. With 11 files
     * left, the two with the oldest lastModified are deleted, leaving 9; with 10 or fewer, nothing
     * is deleted.
     */
    fun getImageDir(): File {
        val f = File(getCacheDir(), "images").ensureDirectory()
        f.listFiles()?.forEach { it.cleanUp() }
        // Listed again so the count reflects only what cleanUp left behind.
        val files = f.listFiles()
        // Once more than ten files are stored, the two oldest are deleted.
        if ((files?.size ?: 0) > 10 && files != null) {
            files.sortedWith(Comparator<File> { left, right ->
                left.lastModified().compareTo(right.lastModified())
            }).take(2).forEach {
                it.delete()
            }
        }
        return f.ensureDirectory()
    }

    /**
     * ShareCompat builds a send intent carrying the URI, with the MIME type taken from the content
     * resolver. The read-permission flag lets the receiving app open the content URI. If the named
     * package cannot be started, the package is cleared and a chooser is shown instead; a failure
     * there is swallowed.
     */
    fun shareToPackage(pkg: String?, uri: Uri) {
        val intent = ShareCompat.IntentBuilder(activity)
            .setStream(uri)
            .setType(activity.contentResolver.getType(uri))
            .intent
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setPackage(pkg)
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            intent.setPackage(null)
            try {
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_chooser_title)))
            } catch (e: Exception) {
            }
        }
    }

    fun shareFileToPackage(pkg: String?, file: File) {
        shareToPackage(pkg, getShareUri(file))
    }

    /**
     * A file URI is shared directly. Any other scheme is copied into a new cache file whose
     * extension comes from the MIME type, for example image/png gives png. If the input stream
     * cannot be opened, the file stays empty and the length check skips sharing.
     */
    fun cacheAndShare(uri: Uri, type: Int) {
        if (uri.scheme == "file") {
            shareImage(uri.toFile(), type)
        } else {
            val ctx = activity
            val fileExt = MimeTypeMap.getSingleton().getExtensionFromMimeType(ctx.contentResolver.getType(uri))
            val file = newCacheFile(fileExt?:"")
            file.outputStream().use { input ->
                runCatching { ctx.contentResolver.openInputStream(uri) }.getOrNull()?.use {
                    it.copyTo(input)
                }
            }
            if (file.exists() && file.length() != 0L) {
                shareImage(file, type)
            }
        }
    }

    /**
     * If copying into the cache fails, the exception message is shown in a toast and nothing is
     * shared. TYPE_ALL passes a null package, so the intent goes to any handler or to the chooser.
     * A type not listed in the when does nothing, and errors during sharing are only printed.
     */
    fun shareImage(
        file: File,
        type: Int
    ) {
        val file2 = try {
            copyIntoCache(file)
        } catch (e: Exception) {
            Toast2.makeText(activity, e.message.toString(), 0).show()
            return
        }
        try {
            with(file2.absolutePath) {
                if (type==TYPE_ALL) {
                    shareFileToPackage(null, file2)
                } else {
                    when (type) {
                        TYPE_TIM -> {
                            // Files of 5,000,000 bytes or more go to the QQ package as a plain
                            // send intent instead of through the QQ SDK.
                            if (file2.length() >= 5000000) {
                                shareFileToPackage("com.tencent.mobileqq", file2)
                            }else {
                                shareImageToQq(file2.absolutePath)
                            }
                        }
                        TYPE_TIM_SPACE -> shareToQzone(file2.absolutePath)
                        TYPE_WECHAT -> shareToWeChat(file2.absolutePath, SendMessageToWX.Req.WXSceneSession)
                        TYPE_WX_TIMELINE -> shareToWeChat(file2.absolutePath, SendMessageToWX.Req.WXSceneTimeline)
                        TYPE_WEIBO -> shareFileToPackage("com.sina.weibo", file2)
                        TYPE_DOUYIN -> shareFileToPackage("com.ss.android.ugc.aweme", file2)
                        TYPE_INSTAGRAM -> shareFileToPackage("com.instagram.android", file2)
                        TYPE_SYSTEM -> shareToSystem(getShareUri(file2))
                        TYPE_KUAISHOU -> shareFileToPackage("com.smile.gifmaker", file2)
                        TYPE_TIKTOK -> shareFileToPackage("com.zhiliaoapp.musically", file2)
                        TYPE_SNAPCHAT -> shareFileToPackage("com.snapchat.android", file2)
                        TYPE_TWITTER -> shareFileToPackage("com.twitter.android", file2)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun shareToSystem(uri: Uri) {
        // A URI that MediaUriUtils reports as video is wrapped in a video message; anything else
        // becomes an image object. ShareRouter dispatches either one.
        ShareRouter.share(activity, if (!MediaUriUtils.isVideoUri(uri, activity)) {
            CurvesPresetListParcel.Builder().setImage(
                ImageObjectBuilder.Builder().setUri(uri).build()
            ).build()
        } else {
            VideoMessageBuilder.Builder().setVideo(
                VideoObjectBuilder.Builder().setUri(uri).build()
            ).build()
        })
    }

    /**
     * Permission is marked as granted before createInstance. A null instance skips the share, and
     * the SDK is given the file path rather than a content URI.
     */
    fun shareImageToQq(path: String) {
        Tencent.setIsPermissionGranted(true)
        val tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.applicationContext, "${activity.packageName}.fileprovider")
        tencent?.shareToQQ(
            activity,
            bundleOf(
                Pair("req_type", 5),
                Pair("imageLocalUrl", path),
                Pair("appName", activity.getString(R.string.app_name))
            ),
            QqShareListener()
        )
    }

    /**
     * Picks the image bundle, with the path wrapped in a list, or the video bundle, depending on
     * MediaUriUtils.isVideoFile.
     */
    fun shareToQzone(path: String) {
        Tencent.setIsPermissionGranted(true)
        val tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity, "${activity.packageName}.fileprovider")
        tencent?.publishToQzone(
            activity,
            if (!MediaUriUtils.isVideoFile(File(path))) {
                bundleOf(
                    Pair("req_type", 3),
                    Pair("imageUrl", arrayListOf(path))
                )
            } else {
                bundleOf(
                    Pair("req_type", 4),
                    Pair("videoPath", path)
                )
            },
            QzoneShareListener()
        )
    }

    /**
     * The scene argument picks between a chat and the timeline. The path arriving from shareImage
     * already lies in the cache, so getShareUri below returns a URI for it without making another
     * copy.
     */
    fun shareToWeChat(path: String, scene: Int) {
        val weValidatedSdk = WXAPIFactory.createWXAPI(
            activity,
            "YOUR_WECHAT_APP_ID"
        )
        val msg = SendMessageToWX.Req()
        msg.transaction = "img"
        val msg2 = WXMediaMessage()
        val imgObj = WXImageObject()
        // Newer WeChat versions receive the image as a content URI instead of a file path.
        imgObj.imagePath = if (weValidatedSdk.wxAppSupportAPI >= 0x27000D00 && WeChatSupport.isSupported()) {
            getShareUri(File(path)).apply {
                // WeChat is granted read access to this URI explicitly, because no intent carries
                // the URI there.
                activity.grantUriPermission("com.tencent.mm", this, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }.toString()
        } else {
            path
        }
        msg2.mediaObject = imgObj
        // The thumbnail is scaled and cropped to 96 by 96 from the fully decoded image.
        val bitmap = BitmapFactory.decodeFile(path)
        msg2.setThumbImage(ThumbnailUtils.extractThumbnail(bitmap, 96, 96))
        msg.message = msg2
        msg.scene = scene
        weValidatedSdk.sendReq(msg)
    }

    /**
     * These are the values passed as type to shareImage and cacheAndShare. TYPE_ALL (100) is
     * handled before the when and shares with no target package.
     */
    companion object {

        const val TYPE_TIM = 0
        const val TYPE_TIM_SPACE = 1
        const val TYPE_WECHAT = 2
        const val TYPE_WX_TIMELINE = 3
        const val TYPE_WEIBO = 4
        const val TYPE_DOUYIN = 5
        const val TYPE_INSTAGRAM = 6
        const val TYPE_SYSTEM = 7
        const val TYPE_KUAISHOU = 8
        const val TYPE_TIKTOK = 9
        const val TYPE_SNAPCHAT = 10
        const val TYPE_TWITTER = 11
        const val TYPE_ALL = 100

        /** The share sheet's preview: the shared picture in the inflated snap view. */
        @JvmStatic
        fun bind(activity: Activity, view: android.view.View, data: ShareData) {
            val image = android.widget.ImageView(activity)
            image.adjustViewBounds = true
            (view as android.view.ViewGroup).addView(image)
            com.bumptech.glide.Glide.with(activity).load(data.uri).into(image)
        }
    }
}
