package unnamed

import android.graphics.Bitmap
import android.net.Uri
import java.io.File

/**
 * Saves captured pictures and videos to the device gallery under name.
 */
interface StorageManager {
    suspend fun savePicture(bitmap: Bitmap, name: String): Uri

    suspend fun saveVideo(file: File, name: String): Uri
}
