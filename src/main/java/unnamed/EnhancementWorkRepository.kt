/*
 * Keeps enhancement jobs as database rows through the database's frameTrendingSearchDao, with each
 * job's image files in its own folder under filesDir/app-enhancement-work/<id>. saveEnhanced
 * writes the source image as original.jpg and upserts a row whose state starts with "processing:".
 * saveResult then records either "failure" or the processed.jpg filename for that id. The observe
 * methods map rows to WorkItem through toWorkItem, which resolves stored file names against the
 * job folder. Blocking file, Glide and DAO calls run on the injected dispatcher.
 */
package unnamed

import android.app.Application
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.solvavan.riza.data.db.RiZaDatabase
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class EnhancementWorkRepository(
    private val scope: CoroutineDispatcher,
    private val application: Application,
    database: RiZaDatabase
) : EnhancementRepo {

    companion object {
        private fun daoOf(database: RiZaDatabase) = database.frameTrendingSearchDao
    }

    /**
     * Resolved on first use, so building the repository does not touch the database.
     */
    private val dao by lazy { daoOf(database) }

    private val workDirectory: File
        get() = application.filesDir.resolve("app-enhancement-work")

    private fun workFileOf(id: String) = workDirectory.resolve(id)
    /**
     * Gives an absolute canonical path, so a stored name such as "original.jpg" becomes
     * <filesDir>/app-enhancement-work/<id>/original.jpg.
     */
    private fun resolvedPath(work: EnhancementWork, path: String) = workFileOf(work.id).resolve(path).canonicalPath
    private fun toWorkItem(work: EnhancementWork) = work.toItem { resolvedPath(work, it) }

    override fun observeAll(): Flow<List<WorkItem>> = dao.observeAll().toWorkFlow()
    /**
     * Deletes every job folder first, then every row.
     */
    override suspend fun clearAll() { withContext(scope) { workDirectory.deleteRecursively(); dao.deleteAll() } }
    override suspend fun deleteWork(id: String) { withContext(scope) { workFileOf(id).deleteRecursively(); dao.deleteById(id) } }
    override fun observeWork(name: String): Flow<WorkItem?> = dao.observeById(name).map { row -> row?.let { toWorkItem(it) } }.flowOn(scope)

    override suspend fun saveEnhanced(workId: String, order: Long, model: Any, suffix: String?) {
        withContext(scope) {
            try {
                val bitmap = checkNotNull(loadBitmap(application, model))
                val parent = workFileOf(workId)
                // The name is fixed per job, and FileOutputStream truncates, so saving again for
                // the same workId replaces the earlier image.
                val outputFile = parent.resolve("original.jpg").ensureFile()
                FileOutputStream(outputFile).use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it)
                }
                val now = System.currentTimeMillis()
                // The upsert sets createAt to now as well, so a repeated save for the same id also
                // resets createAt.
                dao.upsert(EnhancementWork(
                    id = workId,
                    enhancementId = order,
                    createAt = now,
                    updateAt = now,
                    originalFilename = outputFile.name,
                    state = "processing:${suffix ?: ""}"
                ))
            } catch (e: Exception) {
                // A failed save is dropped silently
            }
        }
    }

    override suspend fun saveResult(id: String, result: ProcessResult) {
        withContext(scope) {
            when (result) {
                ProcessResult.Skipped -> {}
                ProcessResult.Failure -> dao.saveRecord(id, "failure", System.currentTimeMillis())
                is ProcessResult.Success -> {
                    try {
                        // submit().get() blocks until Glide has the file, which is why this runs
                        // inside withContext.
                        val file = Glide.with(application).asFile().load(result.path).submit().get()
                        file.inputStream().use { fileIn ->
                            val outputFile = workFileOf(id).resolve("processed.jpg").ensureFile()
                            FileOutputStream(outputFile).use { fileIn.copyTo(it) }
                            // If the copy is missing or empty, require throws before saveRecord,
                            // so the row keeps its earlier state.
                            require(outputFile.exists() && outputFile.length() > 0)
                            dao.saveRecord(id, outputFile.name, System.currentTimeMillis())
                        }
                    } catch (e: Exception) {
                        // A failed download or copy is dropped silently
                    }
                }
            }
        }
    }

    /**
     * Passes the same "processing:" prefix that saveEnhanced writes into state.
     */
    override fun observeProcessing(): Flow<List<WorkItem>> = dao.observeByKey("processing:").toWorkFlow()

    private fun Flow<List<EnhancementWork>>.toWorkFlow() =
        map { rows -> rows.map { toWorkItem(it) } }.flowOn(scope)
}
