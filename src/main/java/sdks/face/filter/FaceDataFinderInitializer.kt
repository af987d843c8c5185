package sdks.face.filter

import android.content.Context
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
        // Runs on the process lifecycle scope, so the copy starts on that scope's dispatcher and
        // then moves to the IO dispatcher inside copyFaceData.
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            copyFaceData(context)
            // Called even after a failed copy, because IOException is caught inside copyFaceData.
            FaceDataHolder.onModelFileReady()
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    private suspend fun copyFaceData(context: Context) {
        withContext(Dispatchers.IO) {
            try {
                val dataFile = ModelFiles.getModelFile(context)
                // The tracker gets the path before the file is checked or written, so it is set
                // even if the copy later fails.
                FaceTracker.setModelPath(dataFile.canonicalPath)
                // An existing, non-empty file with the expected hash is kept; otherwise the asset is copied again.
                if (dataFile.exists() && dataFile.length() > 0 && ModelFiles.computeHash(dataFile) == "bbef17280f564ea1e75217978c39e6c2") {
                    return@withContext
                }

                if (dataFile.exists()) {
                    dataFile.delete()
                }

                dataFile.createNewFile()
                // The asset is looked up by the model file's name, so the two names must match.
                context.assets.open(dataFile.name).use { inputStream ->
                    FileOutputStream(dataFile).use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
            } catch (e: IOException) {
                /*no-op*/
            }
        }
    }
}
