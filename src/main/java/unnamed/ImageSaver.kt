/*
 * Saves bitmaps, files and content URIs into the device gallery under DCIM/Camera. Each input is
 * wrapped in a MediaSource, which supplies a display name, extension, MIME type and a way to write
 * its bytes. On Android R and later, save inserts a pending MediaStore row, streams into it and
 * then clears the pending flag. On older versions it writes a real file and then registers it with
 * the scanner and the media store.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Environment.DIRECTORY_DCIM
import android.os.Environment.getExternalStoragePublicDirectory
import android.provider.MediaStore.Images
import android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
import android.provider.MediaStore.MediaColumns.DATA
import android.provider.MediaStore.MediaColumns.DATE_ADDED
import android.provider.MediaStore.MediaColumns.DATE_MODIFIED
import android.provider.MediaStore.MediaColumns.DISPLAY_NAME
import android.provider.MediaStore.MediaColumns.IS_PENDING
import android.provider.MediaStore.MediaColumns.MIME_TYPE
import android.provider.MediaStore.MediaColumns.RELATIVE_PATH
import android.provider.MediaStore.Video
import android.webkit.MimeTypeMap
import androidx.core.content.contentValuesOf
import androidx.core.net.toFile
import androidx.core.net.toUri
import androidx.documentfile.provider.DocumentFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.buffer
import okio.sink
import okio.source
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.OutputStream

class ImageSaver(private val context: Context) : StorageManager {

    /**
     * The gallery's copy is named name without its extension; the bitmap is written as JPEG.
     */
    override suspend fun savePicture(bitmap: Bitmap, name: String): Uri = withContext(Dispatchers.IO) {
        save(MediaSource.BitmapSource(bitmap, Bitmap.CompressFormat.JPEG, name.substringBeforeLast('.')))
    }

    /**
     * The gallery name drops the extension of name, while the file's own extension is kept, so
     * saving "clip.mp4" as "holiday.mov" gives "holiday.mp4".
     */
    override suspend fun saveVideo(file: File, name: String): Uri = withContext(Dispatchers.IO) {
        save(MediaSource.FileSource(file, name.substringBeforeLast('.')))
    }

    /**
     * Runs on the calling thread. Only "file" URIs are read directly, and every other scheme is
     * read through the content resolver. Any other input type is logged and gives null.
     */
    fun saveAny(input: Any?): Uri? {
        return when (input) {
            is File -> save(MediaSource.FileSource(input))
            is Bitmap -> save(MediaSource.BitmapSource(input, Bitmap.CompressFormat.JPEG))
            is Uri -> when (input.scheme) {
                "file" -> save(MediaSource.FileSource(input.toFile()))
                else -> save(MediaSource.UriSource(context, input))
            }
            else -> {
                Logger3.log("Unsupported type $input")
                null
            }
        }
    }

    /**
     * Both branches return a URI: on R and later a content URI, before that a file URI for the
     * written file.
     */
    fun save(source: MediaSource): Uri {
        return if (SDK_INT >= Build.VERSION_CODES.R) writeToMediaStore(source)
        else writeToCameraFile(source).apply {
            try {
                // Registration is done three ways (scanner connection, scan broadcast and a direct
                // insert), and any failure among them is swallowed.
                MediaScannerConnection.scanFile(context, arrayOf(absolutePath), null, Companion::onScanComplete)
                Intent(ACTION_MEDIA_SCANNER_SCAN_FILE).also {
                    it.data = Uri.fromFile(this)
                    context.sendBroadcast(it)
                }

                // The date columns are in seconds, so 5,250 ms becomes 5.
                val now = System.currentTimeMillis() / 1000
                // Inside apply, name is the written File's name, extension included, not the
                // source's display name.
                val values = contentValuesOf(
                    DISPLAY_NAME to name,
                    MIME_TYPE to source.mimeType,
                    DATE_ADDED to now,
                    DATE_MODIFIED to now,
                    DATA to absolutePath,
                )

                context.contentResolver.insert(EXTERNAL_CONTENT_URI, values)
            } catch (e: Exception) {
                // Registering the file with the media store is best effort; the file is already written.
            }
        }.toUri()
    }

    fun writeToCameraFile(source: MediaSource): File {
        val dcimDir = getExternalStoragePublicDirectory(DIRECTORY_DCIM)
        val cameraDir = File(dcimDir, "Camera").ensureDirectory()

        // The display name is read once here, which matters for sources whose default name is the
        // current time.
        return File(cameraDir, "${source.displayName}.${source.extension}").nextAvailable()
            .apply { outputStream().use { source.writeTo(it) } }
    }

    fun writeToMediaStore(source: MediaSource): Uri {
        val contentVals = ContentValues().apply {
            put(DISPLAY_NAME, "${source.displayName}.${source.extension}")
            put(MIME_TYPE, source.mimeType)
            // While IS_PENDING is 1 the row is not visible to other apps; it is reset to 0 once
            // writing ends.
            put(IS_PENDING, 1)
            put(RELATIVE_PATH, DIRECTORY_DCIM + File.separator + "Camera")
        }

        val cr = context.contentResolver
        val type = source.mimeType
        // Only a MIME type starting with "video" goes to the video collection, and a null type
        // falls to images.
        val external = when {
            type?.startsWith("video") == true -> Video.Media.EXTERNAL_CONTENT_URI
            else -> Images.Media.EXTERNAL_CONTENT_URI
        }

        // A failed insert throws a NullPointerException here before any bytes are written.
        val imageUri = cr.insert(external, contentVals)!!
        // If no stream can be opened nothing is written, yet the row is still marked not pending
        // below.
        cr.openOutputStream(imageUri)?.use {
            source.writeTo(it)
        }

        // Clearing leaves IS_PENDING as the only column the update changes.
        contentVals.clear()
        contentVals.put(IS_PENDING, 0)
        cr.update(imageUri, contentVals, null, null)

        return imageUri
    }

    /**
     * By default displayName computes the current time in milliseconds on every read, so two reads
     * can differ.
     */
    sealed interface MediaSource {
        val extension: String
        val mimeType: String?

        open val displayName: String
            get() = System.currentTimeMillis().toString()

        @Throws(IOException::class)
        fun writeTo(output: OutputStream)

        /**
         * The default name is fixed once when the source is built. mimeType is null when the
         * extension is unknown.
         */
        class FileSource(
            private val file: File,
            private val name: String = System.currentTimeMillis().toString(),
            override val extension: String = file.extension,
        ) : MediaSource {

            override val mimeType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(extension)

            override val displayName: String
                get() = name

            @Throws(IOException::class)
            override fun writeTo(output: OutputStream) {
                // Copies the whole file through buffered okio streams. Closing outSink also closes
                // the caller's output.
                output.sink().buffer().use { outSink ->
                    file.source().buffer().use {
                        outSink.writeAll(it)
                    }
                }
            }
        }

        class UriSource(
            private val context: Context,
            private val uri: Uri,
        ) : MediaSource {

            /**
             * An unknown type yields an empty MIME type and an empty extension.
             */
            private val documentFile = DocumentFile.fromSingleUri(context, uri)
            override val mimeType = documentFile?.type ?: ""
            override val extension = MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(mimeType) ?: ""

            @Throws(FileNotFoundException::class)
            override fun writeTo(output: OutputStream) {
                // If the resolver returns no stream this writes nothing and throws nothing. Unlike
                // the other sources, output is not closed here.
                context.contentResolver.openInputStream(uri)
                    ?.use { it.copyTo(output) }
            }
        }

        class BitmapSource(
            private val bitmap: Bitmap,
            private val format: Bitmap.CompressFormat,
            private val name: String = System.currentTimeMillis().toString(),
        ) : MediaSource {
            override val mimeType = format.mimeType
            override val displayName: String
                get() = name
            override val extension: String
                get() = format.extension

            override fun writeTo(output: OutputStream) {
                // Closes output after compressing at quality 95.
                output.use { bitmap.compress(format, 95, it) }
            }
        }
    }

    companion object {
        private fun onScanComplete(path: String, uri: Uri?) {}
    }
}

/**
 * Every format other than JPEG and PNG, including all WebP variants, maps to the WebP type.
 */
val Bitmap.CompressFormat.mimeType: String
    get() = when (this) {
        Bitmap.CompressFormat.JPEG -> "image/jpeg"
        Bitmap.CompressFormat.PNG -> "image/png"
        else -> "image/webp"
    }

private val Bitmap.CompressFormat.extension: String
    get() = when (this) {
        Bitmap.CompressFormat.JPEG -> "jpg"
        Bitmap.CompressFormat.PNG -> "png"
        else -> "webp"
    }
