/*
 * Loads a URI by calling source.read and then processor.process. A null URI, through
 * requireNotNull, or any thrown Exception becomes Result2.Failure, and otherwise the result is
 * Success(Unit).
 */
package unnamed

import kotlin.coroutines.CoroutineContext

import android.net.Uri

class UriUseCase(
    p: CoroutineContext,
    val processor: UriProcessor,
    val source: UriSource
): SuspendableAction<Uri?>(p) {
    override suspend fun process(o: Uri?): Result2<Unit> {
        return loadUri(o)
    }

    suspend fun loadUri(uri: Uri?): Result2<Unit> {
        try {
            requireNotNull(uri)
            source.read()
            processor.process(uri)
        } catch (e: Exception) {
            return Result2.Failure(e)
        }
        return Result2.Success(Unit)
    }
}
