package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

/**
 * Saves a video as a live photo: its frame at coverPosition (ms) becomes the cover (written to
 * coverFile), and the cover with the video appended is saved in the live-photo format the device's
 * gallery reads (Xiaomi's micro video, else the motion photo format). On other brands the cover
 * and the video are saved as a picture and a video. saveAction writes a file into the gallery.
 */
class CameraMediaSaver(
    private val activity: Context,
    private val videoFile: File,
    private val coverPosition: Long,
    private val coverFile: File,
    private val saveAction: (File) -> Unit,
) {

    fun dispatchByManufacturer() {
        writeCover()
        val timestampUs = coverPosition * 1000
        val videoLength = videoFile.length()
        when {
            !LivePhotoSupport.isSupported() -> {
                saveAction(coverFile)
                saveAction(videoFile)
            }
            Build.MANUFACTURER.equals("xiaomi", true) || Build.MANUFACTURER.equals("redmi", true) -> writeLive(
                """GCamera:MicroVideo="1" GCamera:MicroVideoVersion="1" GCamera:MicroVideoOffset="$videoLength" """ +
                    """GCamera:MicroVideoPresentationTimestampUs="$timestampUs">"""
            )
            else -> writeLive(
                """GCamera:MotionPhoto="1" GCamera:MotionPhotoVersion="1" GCamera:MotionPhotoPresentationTimestampUs="$timestampUs">""" +
                    "<Container:Directory><rdf:Seq>" +
                    """<rdf:li rdf:parseType="Resource"><Container:Item Item:Mime="image/jpeg" Item:Semantic="Primary" Item:Length="0" Item:Padding="0"/></rdf:li>""" +
                    """<rdf:li rdf:parseType="Resource"><Container:Item Item:Mime="video/mp4" Item:Semantic="MotionPhoto" Item:Length="$videoLength" Item:Padding="0"/></rdf:li>""" +
                    "</rdf:Seq></Container:Directory>"
            )
        }
    }

    private fun writeCover() {
        val retriever = MediaMetadataRetriever()
        val frame: Bitmap = try {
            retriever.setDataSource(videoFile.absolutePath)
            retriever.getFrameAtTime(coverPosition * 1000, MediaMetadataRetriever.OPTION_CLOSEST)
        } finally {
            retriever.release()
        } ?: throw IOException("No frame at $coverPosition ms in $videoFile")
        coverFile.outputStream().use { frame.compress(Bitmap.CompressFormat.JPEG, 95, it) }
    }

    /** The cover with an XMP segment (the description's attributes and content) and the video appended. */
    private fun writeLive(description: String) {
        val cover = coverFile.readBytes()
        if (cover.size < 2 || cover[0] != 0xFF.toByte() || cover[1] != 0xD8.toByte()) throw IOException("Cover is not a JPEG")
        val xmp = ("<x:xmpmeta xmlns:x=\"adobe:ns:meta/\"><rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">" +
            "<rdf:Description rdf:about=\"\" xmlns:GCamera=\"http://ns.google.com/photos/1.0/camera/\" " +
            "xmlns:Container=\"http://ns.google.com/photos/1.0/container/\" " +
            "xmlns:Item=\"http://ns.google.com/photos/1.0/container/item/\" " + description +
            "</rdf:Description></rdf:RDF></x:xmpmeta>").toByteArray()
        val header = "http://ns.adobe.com/xap/1.0/\u0000".toByteArray()
        val segmentLength = 2 + header.size + xmp.size
        val out = ByteArrayOutputStream()
        out.write(cover, 0, 2)
        out.write(0xFF); out.write(0xE1)
        out.write(segmentLength shr 8); out.write(segmentLength and 0xFF)
        out.write(header); out.write(xmp)
        out.write(cover, 2, cover.size - 2)
        val liveFile = File(activity.cacheDir, "MVIMG_${System.currentTimeMillis()}.jpg")
        try {
            liveFile.outputStream().use { output ->
                out.writeTo(output)
                videoFile.inputStream().use { it.copyTo(output) }
            }
            saveAction(liveFile)
        } finally {
            liveFile.delete()
        }
    }
}
