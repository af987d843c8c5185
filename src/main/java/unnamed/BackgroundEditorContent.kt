package unnamed

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The photo editor's content as BackgroundViewModel asks for it: the background categories and
 * sticker pages from the editor's content repository (the first page of each, or the load's
 * Outcome.Failure), the sticker history loaded when the editor opens, and the edited photo written
 * to a file. The filter, outline and gradient options carry no settings in this build, so applying
 * one hands the photo back as it is.
 */
class BackgroundEditorContent(
    private val content: FrameProducer,
    private val ioContext: CoroutineContext,
    private val editedDir: File,
) : BackgroundImageLoader, BackgroundCategoryLoader, BackgroundSaver,
    BackgroundInitializer, ResourceDownloader, PurchaseChecker, FilterApplier,
    BackgroundRemover, LayoutRepository, GradientRepository, TextureRepository, StartupTask {

    override fun load(scope: CoroutineScope): LiveData<*> = MutableLiveData<Any?>().also { pages ->
        scope.launch { pages.value = content.loadBackgroundPage(0) }
    }

    /** The sticker pages, as BackgroundItemLoader; BackgroundCategoryLoader.load is [load]. */
    val stickerPages = object : BackgroundItemLoader {
        override fun load(scope: CoroutineScope): LiveData<*> = MutableLiveData<Any?>().also { pages ->
            scope.launch { pages.value = content.loadStickerPage(0) }
        }
    }

    override suspend fun save(bitmap: Bitmap?, file: File?, options: SaveOptions, overwrite: Boolean): File? {
        if (bitmap == null) return null
        return withContext(ioContext) {
            val target = file ?: File(editedDir.apply { mkdirs() }, "${System.currentTimeMillis()}.png")
            if (target.exists() && !overwrite) return@withContext target
            target.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            target
        }
    }

    override suspend fun initialize() {
        content.loadHistoryStickers()
    }

    override suspend fun run() {
        content.fetchHistoryStickers()
    }

    override suspend fun apply(bitmap: Bitmap?, preset: FilterPreset, intensity: Float?): Bitmap? = bitmap

    override suspend fun applyStroke(bitmap: Bitmap?, option: StrokeOption, width: Float?, color: Float?): Bitmap? = bitmap

    override suspend fun apply(id: Long, option: GradientOption, intensity: Float?): Any? = null
}
