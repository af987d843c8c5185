package unnamed

import android.content.Context
import java.io.File
import java.security.MessageDigest

/**
 * The face-tracking model's file: FaceDataFinderInitializer copies the asset of the same name
 * into it at the app's start and checks it by its md5.
 */
object ModelFiles {
    private const val MODEL_FILE_NAME = "face_tracker.model"

    @JvmStatic
    fun getModelFile(context: Context): File = File(context.filesDir, MODEL_FILE_NAME)

    /** The file's md5 as lower-case hex. */
    @JvmStatic
    fun computeHash(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read == -1) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
