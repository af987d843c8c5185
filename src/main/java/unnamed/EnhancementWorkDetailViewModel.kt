/*
 * Exposes a Screen state holding the observed enhancement work and the pixel size of its before
 * image. loadWork collects the work's flow on viewModelScope, using the injected coroutine
 * context. For each emission it reads only the image bounds and then updates the state;
 * collectLatest drops an older emission's handling when a newer one arrives.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

import android.graphics.BitmapFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File

internal class EnhancementWorkDetailViewModel(
    private val bitmapRepository: CoroutineContext,
    private val dataSource: EnhancementRepo
) : ViewModel() {
    private val screenState = MutableStateFlow(Screen())
    val screenFlow: StateFlow<Screen> = screenState.asStateFlow()

    data class Screen(
        val work: WorkItem? = null,
        val workWidth: Int = 0,
        val workHeight: Int = 0,
    )

    private var loadJob: Job? = null
    fun loadWork(workId: String) {
        // The skip needs both a job and a matching id in the state. A repeated call made before
        // the first emission arrives still sees null work, so it cancels and restarts the load.
        if (loadJob != null && screenState.value.work?.id == workId) return // 如果已经加载了，就不重复加载
        loadJob?.cancel()
        loadJob = viewModelScope.launch(bitmapRepository) {
            dataSource.observeWork(workId).collectLatest { work ->
                var workWidth = 0
                var workHeight = 0
                val path = work?.beforePath
                if (work != null && path != null) {
                    // 只读取图片尺寸, 不解码像素
                    val img = File(path)
                    val bmOption = BitmapFactory.Options()
                    bmOption.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(img.canonicalPath, bmOption)
                    // On a failed decode, outWidth and outHeight are -1; coercing them turns that
                    // into 0, the same as having no path.
                    workWidth = bmOption.outWidth.coerceAtLeast(0)
                    workHeight = bmOption.outHeight.coerceAtLeast(0)
                }
                screenState.update {
                    it.copy(work = work, workWidth = workWidth, workHeight = workHeight)
                }
            }
        }
    }
}
