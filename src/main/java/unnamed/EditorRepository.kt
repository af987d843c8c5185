/*
 * Declares the editing operations as a contract: most are suspend functions that run in the
 * caller's coroutine, while decodeAt, mapFrame, decode and loadFrame take an owner scope and
 * return a Job.
 */
package unnamed

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

interface EditorRepository {
    suspend fun applyFilter(filterItemValue: GridItem)
    suspend fun skipTo(index: Long)

    /**
     * The owner scope and returned Job let the caller cancel or join this work instead of awaiting
     * it inline.
     */
    fun decodeAt(owner: CoroutineScope, timeUs: Long): Job


    suspend fun seekTo(position: Long)
    suspend fun transform(index: GridItem)

    suspend fun publish(index: IdentifiedListItem)

    fun mapFrame(owner: CoroutineScope, item: IdentifiedListItem): Job

    suspend fun prepare()
    fun decode(owner: CoroutineScope): Job

    fun loadFrame(owner: CoroutineScope): Job

    suspend fun setupVideoEditing()

    suspend fun finish()

    suspend fun moveTo(position: Long)

    // Finishes the current work first, then sets up video editing
    suspend fun process() {
        finish()

        setupVideoEditing()
    }

    suspend fun saveBitmap(expectedResultItem: Bitmap?)
}
