/*
 * Copies the model asset into the file that ModelFiles.getModelFile returns and hands the file's
 * canonical path to FaceTracker, at app start-up through AndroidX Startup. create only launches
 * the work on the process lifecycle scope, so start-up does not wait for it. copyFaceData then
 * runs on the IO dispatcher. It returns early when the existing file is non-empty and its hash
 * matches the fixed value. FaceDataHolder.onModelFileReady runs after either path succeeds. An
 * IOException during the check or copy is logged, and onModelFileReady is then not called.
 */
package sdks.face.filter

import android.content.Context
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.startup.Initializer
import java.io.FileOutputStream
import java.io.IOException
import kotlin.io.copyTo
import kotlin.io.use
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.FaceDataHolder
import unnamed.FaceTracker
import unnamed.ModelFiles

class FaceDataFinderInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        startCopyInBackground(context)
    }

    private fun startCopyInBackground(context: Context) {
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            try {
                copyFaceData(context)
                // Called only after the model file is in place.
                FaceDataHolder.onModelFileReady()
            } catch (e: IOException) {
                Log.e("FaceDataFinderInit", "Model file copy failed", e)
            }
        }
    }

    /**
     * No other initializer has to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    private suspend fun copyFaceData(context: Context) {
        withContext(Dispatchers.IO) {
            val dataFile = ModelFiles.getModelFile(context)
            // The tracker gets the path only once the file is known to be complete.
            // An existing, non-empty file with the expected hash is kept; otherwise the asset is copied again.
            if (dataFile.exists() && dataFile.length() > 0 && ModelFiles.computeHash(dataFile) == "bbef17280f564ea1e75217978c39e6c2") {
                FaceTracker.setModelPath(dataFile.canonicalPath)
                return@withContext
            }

            // A file that fails the check is removed and rebuilt from scratch, so a partial
            // earlier copy is never kept.
            if (dataFile.exists()) {
                dataFile.delete()
            }

            dataFile.createNewFile()
            // The asset is looked up under the same name as the target file.
            context.assets.open(dataFile.name).use { inputStream ->
                FileOutputStream(dataFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
            FaceTracker.setModelPath(dataFile.canonicalPath)
        }
    }
}
