package unnamed

import android.content.Context
import kotlinx.coroutines.CancellationException
import retrofit2.Retrofit

/**
 * Loads a video editor filter or face effect (key type 1 or 2) from its archive at url. The
 * archive is downloaded; building the effect chain from its config is the camera's filter loading,
 * which is not rebuilt (CameraFilterRepositoryImpl.loadFilter fails the same way), so the load
 * ends in a Failure.
 */
object FilterLoader {
    suspend fun load(context: Context, retrofit: Retrofit, key: CameraFilterEntity.Key, url: String): LoadResult<CameraFilterDetail> =
        try {
            ZipFileCache.loadZipFile(context, retrofit, url)
            LoadResult.Failure(UnsupportedOperationException("Unable to load the filter $key"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LoadResult.Failure(e)
        }
}
