/*
 * Holds screen state for a list of curve presets, each with a lazily generated preview of one
 * source image. The first loadImage call starts collecting the repository's preset flow, and each
 * emission rewrites the presets, their stored values and the preview slots. loadImage also reloads
 * the source bitmap when the URI or size changes, then rebuilds the previews. Preview slots are
 * reused by index, so a slot keeps its Compose state. UI actions come back through the onAction
 * callback carried in the state.
 */
package unnamed

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.util.Size
import android.widget.ImageView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

class CurvesViewModel(
    private val application: Application,
    private val repository: PresetRepository
): ViewModel() {

    data class Screen(
        val presets: List<CurvesPresetEntity> = listOf(),
        val presetsValues: List<CurvesEntity> = listOf(),
        val previews: List<PreviewSlot> = listOf(),
        val onAction: (CurvesViewModel.Action) -> Unit
    ) {
        /**
         * Keeps one preview bitmap in Compose state; ensureLoaded launches the generator in scope
         * only while no bitmap is set and no job is active, and the result replaces the bitmap,
         * with null on failure.
         */
        class PreviewSlot(
            val scope: CoroutineScope,
            var generator: suspend () -> Bitmap?,
        )  {
            val bitmap
                get() = bitmapState.value

            /**
             * Reading this starts loading as a side effect and returns the current bitmap, which
             * stays null until the launched job completes.
             */
            val bitmapOrLoad
                get() = ensureLoaded().run { bitmap }

            private var previewJob: Job? = null
            private val bitmapState: MutableState<ImageBitmap?> = mutableStateOf(null)

            fun setBitmap(bitmap: ImageBitmap?) {
                bitmapState.value = bitmap
            }

            // Restarts loading only if a preview was already shown or in progress.
            fun update(generator: suspend () -> Bitmap?) {
                this.generator = generator
                // A slot that was never loaded stays idle with the new generator until
                // ensureLoaded or bitmapOrLoad is called.
                if (bitmap != null || previewJob != null) {
                    previewJob?.cancel()
                    // Clearing first is required, since ensureLoaded does nothing while a bitmap
                    // is set.
                    setBitmap(null)
                    ensureLoaded()
                }
            }

            fun ensureLoaded() {
                // A finished job leaves previewJob non-null but inactive, so a slot whose
                // generator returned null is retried on the next call.
                if (bitmap == null && previewJob?.isActive != true) {
                    previewJob = scope.launch {
                        setBitmap(generator()?.asImageBitmap())
                    }
                }
            }
        }
    }

    /**
     * Non-null once preset collection has started, which stops a later loadImage call from
     * starting a second collection.
     */
    private var previewJob: Job? = null
    private var imageLoadJob: Job? = null
    private var imageUri: Uri? = null

    /**
     * Stays null until an image load succeeds, and while it is null buildPreviews returns an empty
     * list.
     */
    private var sourceBitmap: Bitmap? = null
    private val state = MutableStateFlow(Screen(onAction = ::handleAction))
    val screenState = state.asStateFlow()

    // Reuses existing preview slots by index so their state survives updates.
    private fun buildPreviews(
        presets: List<CurvesPresetEntity>,
    ) = sourceBitmap?.let {
        // For example, with three existing slots and four presets, slots 0 to 2 get the new
        // generator and slot 3 is created fresh; old slots beyond the preset count are dropped.
        presets.mapIndexed { index, preset ->
            preset.values.let { values ->
                state.value.previews.getOrNull(index).let { previewSlot ->
                    val block: suspend () -> Bitmap? = {
                        runCatching {
                            processBitmap(
                                bitmap = it,
                                context = application,
                                filter = toneCurveFilter(values)
                            )
                        }.getOrNull()
                    }
                    if (previewSlot == null) {
                        Screen.PreviewSlot(
                            scope = viewModelScope,
                            generator = block
                        )
                    } else {
                        previewSlot.update(block)
                        previewSlot
                    }
                }
            }
        }
    } ?: listOf()

    /**
     * imageSize is used for both width and height, and the bitmap's width is later compared with
     * it to decide whether to reload.
     */
    fun loadImage(
        newUri: Uri,
        imageSize: Int
    ) {
        if (previewJob == null) {
            previewJob = viewModelScope.launch {
                repository.observeHasMorePresets(
                    scope = viewModelScope
                ).flow.collectLatest { presets ->
                    state.updateAndGet {
                        it.copy(
                            presets = presets,
                            presetsValues = presets.map { preset ->
                                repository.getPreset(
                                    id = preset.id
                                ) ?: preset.values
                            },
                            previews = buildPreviews(presets)
                        )
                    }
                }
            }
        }
        // Reloads when the URI changed or the loaded width differs, e.g. the same URI at size 256
        // after 512; a missing bitmap always reloads.
        if (newUri != imageUri || sourceBitmap?.width != imageSize) {
            imageLoadJob?.cancel()
            imageLoadJob = viewModelScope.launch {
                // A failed load leaves sourceBitmap and imageUri unchanged, so repeating the same
                // call retries it.
                runCatching {
                    sourceBitmap = loadBitmap(
                        context = application,
                        resource = newUri,
                        resolution = Size(imageSize, imageSize),
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    )
                    imageUri = newUri
                    // Rebuilding with the current presets gives every slot a generator bound to
                    // the new bitmap.
                    state.updateAndGet {
                        it.copy(
                            previews = buildPreviews(
                                presets = state.value.presets
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Saves the edited values, then replaces the presetsValues entry with the same id; other
     * entries are kept, and the list is unchanged when no id matches.
     */
    private fun handleAction(action: Action) {
        when (action) {
            is Action.SaveChanges -> {
                viewModelScope.launch {
                    repository.savePreset(
                        preset = action.changes
                    )
                    // The in-memory list changes only after savePreset has returned.
                    state.updateAndGet {
                        it.copy(
                            presetsValues = it.presetsValues.map { values ->
                                if (values.id == action.changes.id) {
                                    action.changes
                                } else {
                                    values
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Hands delayMs to repository.unlockPreset in a ViewModel-scoped coroutine and returns without
     * waiting for it.
     */
    fun applyDelay(
        delayMs: Long
    ) {
        viewModelScope.launch {
            repository.unlockPreset(
                delayMs
            )
        }
    }

    sealed interface Action {
        data class SaveChanges(
            val changes: CurvesEntity
        ): Action
    }
}
