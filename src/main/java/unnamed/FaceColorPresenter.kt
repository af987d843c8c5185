/*
 * Drives a face-color picker that works on a shared filter pipeline state. loadColors installs
 * this presenter's handlers into a new uiAction, then streams paged color lists into it. Every
 * change goes through stateUpdater using a pure copy helper from the companion. Those helpers
 * leave state unchanged while uiAction is null, so loadColors must run first. Only one selection
 * job runs at a time, and the slider value is remembered per color id.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import androidx.collection.mutableLongFloatMapOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 肤色面板逻辑：持当前选中操作的 Job（[pendingJob] —— 重新选择时先取消前一次），
 * 按肤色 id 记忆强度（[intensities]），对外提供选择、解锁、强度调节、列表载入与清空。
 */
internal class FaceColorPresenter(
    private val scope: CoroutineScope,
    private val repository: CameraFilterDataSource,
    private val stateProvider: () -> CameraViewModel.FilterPipeline,
    private val stateUpdater: ((CameraViewModel.FilterPipeline) -> CameraViewModel.FilterPipeline) -> Unit,
    private val onColorClick: (ProductInfo, unlockAction: () -> Unit) -> Unit,
) {

    /**
     * Holds the latest selection only. The unlock coroutine for a locked item is launched on scope
     * directly, so cancelling this job does not stop it.
     */
    private var pendingJob: Job? = null

    /** per-colorId 上次强度记忆：再次选中同一肤色时沿用上次的强度，而不是解析出的默认值。 */
    private val intensities = mutableLongFloatMapOf()

    /**
     * Read fresh on each access, so a check made right after stateUpdater sees the updated
     * pipeline.
     */
    private val state: CameraViewModel.FilterPipeline
        get() = stateProvider()

    fun loadColors() {
        // A non-null uiAction means the handlers are already installed. Without this guard,
        // withHandlers would replace the whole uiAction and drop its colors and selection.
        if (state.uiAction != null) return
        stateUpdater { withHandlers(this, it) }
        scope.launch {
            val pagination = repository.createPagination(scope)
            stateUpdater { withPagination(pagination, it) }
            // collect suspends for as long as the flow keeps emitting, and each emitted list
            // replaces colors wholesale.
            pagination.flow.collect { list -> stateUpdater { withColors(list, it) } }
        }
    }

    /**
     * 更新当前强度。也把滑块值缓存进 [intensities]，按 selectedId 记忆。
     */
    private fun onIntensityChange(intensity: Float) {
        stateUpdater { withIntensity(intensity, it) }
        // The id is read after the update. With no selected id, the value is still applied but not
        // remembered.
        val id = state.uiAction?.selectedId ?: return
        intensities[id] = intensity
    }

    /**
     * 选择肤色：取消前一次选择的任务后重新发起。null 清空选择；上锁的条目交给 [onColorClick]，
     * 并附上解锁回调；否则载入对应滤镜，成功时写入滤镜与强度，失败时写入错误。
     */
    private fun onItemClick(item: FaceColorEntity?) {
        // Cancels an earlier selection that may still be waiting on its filter load before the new
        // one starts.
        pendingJob?.cancel()

        pendingJob = scope.launch {
            if (item == null) {
                stateUpdater { withEmptySelection(it) }
                return@launch
            }
            val colorId = item.id
            if (item.details.isLocked) {
                onColorClick(item.details) { scope.launch { repository.unlockColor(colorId) } }
                return@launch
            }
            // selectedColorInfo marks the tapped item right away. selectedFilter and selectedId
            // change only after a successful load.
            stateUpdater { withSelectedId(colorId, it) }
            when (val group = repository.loadFaceFilter(item.assetPath)) {
                is Result2.Success -> {
                    val filter = group.data as CameraFilterDetail.Effect2.Portrait
                    stateUpdater { withSelectedIntensity(this@FaceColorPresenter, colorId, filter, it) }
                }
                is Result2.Failure -> stateUpdater { withLoadResult(group, it) }
            }
        }
    }

    private fun onUnlockItem(item: FaceColorEntity) {
        scope.launch { repository.unlockColor(item.id) }
    }

    // 有选中信息时将其清空
    private fun onItemScrolled() {
        // Returns early when there is no selection info, so the state is not rewritten with
        // identical data. This method is wired as onColorLockedClick.
        if (state.uiAction?.selectedColorInfo == null) return
        stateUpdater { it.clearSelectionState() }
    }

    companion object {
        private fun CameraViewModel.FilterPipeline.clearSelectionState() = copy(
            uiAction = uiAction?.copy(
                selectedColorInfo = null
            )
        )

        private fun withIntensity(
            intensity: Float,
            it: CameraViewModel.FilterPipeline
        ) = it.copy(uiAction = it.uiAction?.copy(intensity = intensity))

        private fun withHandlers(presenter: FaceColorPresenter, it: CameraViewModel.FilterPipeline) =
            it.copy(
                uiAction = CameraViewModel.CameraFilterState.CameraUiAction(
                    onIntensityChange = presenter::onIntensityChange,
                    onColorSelect = presenter::onItemClick,
                    onColorLockedClick = presenter::onItemScrolled,
                    onColorUnlock = presenter::onUnlockItem,
                )
            )

        private fun withColors(
            list: List<FaceColorEntity>,
            it: CameraViewModel.FilterPipeline
        ) = it.copy(
            uiAction = it.uiAction?.copy(colors = list)
        )

        private fun withPagination(
            pagination: PaginationEntity<*>,
            it: CameraViewModel.FilterPipeline
        ) = it.copy(
            uiAction = it.uiAction?.copy(loadMore = pagination.loadMore)
        )

        /**
         * The remembered intensity wins over the filter default. Example: the first pick of id 7
         * with foregroundIntensity 0.6 stores and shows 0.6. After the slider moves to 0.3,
         * picking id 7 again shows 0.3.
         */
        private fun withSelectedIntensity(
            presenter: FaceColorPresenter,
            colorId: Long,
            filter: CameraFilterDetail.Effect2.Portrait,
            it: CameraViewModel.FilterPipeline,
        ) = it.copy(
            uiAction = it.uiAction?.copy(
                selectedFilter = filter,
                intensity = presenter.intensities.getOrPut(colorId) { filter.foregroundIntensity },
                selectedId = colorId
            )
        )

        private fun withSelectedId(
            colorId: Long,
            it: CameraViewModel.FilterPipeline
        ): CameraViewModel.FilterPipeline = it.copy(
            uiAction = it.uiAction?.copy(
                selectedColorInfo = CameraViewModel.CameraFilterState.CameraUiAction.SelectedColorInfo(
                    id = colorId
                )
            )
        )

        /**
         * Called only from the Failure branch, so the cast holds. The error goes to the pipeline's
         * genericError, and uiAction, including the pending selectedColorInfo, is left as it was.
         */
        private fun withLoadResult(
            result: Result2<*>,
            it: CameraViewModel.FilterPipeline
        ) = it.copy(
            genericError = (result as Result2.Failure).exception
        )

        /**
         * Unlike clearSelectionState, this sets a SelectedColorInfo whose id is null rather than
         * null itself. onItemScrolled therefore still finds info present and clears it.
         */
        private fun withEmptySelection(it: CameraViewModel.FilterPipeline) = it.copy(
            uiAction = it.uiAction?.copy(
                selectedFilter = null,
                selectedId = null,
                selectedColorInfo = CameraViewModel.CameraFilterState.CameraUiAction.SelectedColorInfo(
                    id = null
                )
            )
        )
    }
}
