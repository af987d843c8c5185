/*
 * Holds the state of a camera screen that cuts a shape out of a captured frame and saves it as a
 * sticker. One MutableStateFlow of Screen is the single source of truth, exposed read-only as
 * uiState. observeState starts collectors that fill in pro status, the latest stored sticker and
 * the snapshot flag, and onAction folds each user action into a copy of that state. A Taken action
 * runs the cutout processor off the main thread, saves the result, and reports the outcome as an
 * event that stays in the list until the UI sends ConsumeEvent.
 */
package unnamed

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import androidx.annotation.ColorInt
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

class SegmentationCameraViewModel(
    private val dispatchers: AppCoroutineDispatchers,
    private val preferences: SharedPreferences,

    private val repository: LiveDataSource,

    private val processor: CutoutProcessor,
    private val bitmapStore: BitmapStore,
    private val storage: SegmentRepository
) : ViewModel() {

    private val state: MutableStateFlow<Screen> = MutableStateFlow(Screen())
    val uiState = state.asStateFlow()

    /**
     * Set on the first observeState call and never reset here, so every later call returns at once
     * and the collectors start only once.
     */
    private var job: Job? = null

    fun observeState() {
        if (job != null) return
        job = viewModelScope.launch(dispatchers.io) {
            launch {
                repository.observe(Unit).asFlow()
                    .collectLatest { isPro -> state.update { it.copy(isPro = isPro.isPro) } }
            }

            launch {
                storage.observeStickers()
                    .collectLatest { item ->
                        if (state.value.hasNewItem) delay(1500.milliseconds)
                        state.update { it.copy(recent = Screen.Recent.Item(item)) }
                    }
            }

            launch {
                // This runs once rather than collecting, so takeSnapshot reflects the preferences
                // only at the moment observeState is called.
                state.update { it.copy(takeSnapshot = AdPolicy.canTakeSnapshot(preferences)) }
            }
        }
    }

    fun onAction(action: Action) {
        when (action) {
            is Action.ChangeShape -> action.run {
                if (shape == state.value.shape) return@run

                // Only Star and Cat need pro; any other shape is applied whatever isPro is.
                val requiresPro =
                    shape == ShapeType.Star || shape == ShapeType.Cat

                // While the pro status is unknown, pro-only shapes are ignored
                val isPro = state.value.isPro
                // Example: with isPro false, choosing Cat appends ProShape(Cat) and keeps the old
                // shape, while choosing a shape that needs no pro applies it at once.
                if (isPro == false && requiresPro) {
                    state.update {
                        val newEvent = Screen.Event.ProShape(shape)
                        it.copy(events = it.events + newEvent)
                    }
                } else if (isPro == true || !requiresPro) {
                    state.update { it.copy(shape = shape) }
                }
            }

            is Action.ChangeBorder -> action.run {
                if (border == state.value.border) return@run

                state.update {
                    it.copy(border = border)
                }
            }

            is Action.ChangeBorderColor -> action.run {
                if (color == state.value.borderColor) return@run
                state.update { it.copy(borderColor = color) }
            }

            is Action.Taken -> {
                processTaken(action)
            }

            Action.ConsumeNewItem -> {
                if (state.value.hasNewItem) {
                    state.update { it.copy(hasNewItem = false) }
                }
            }

            is Action.ConsumeEvent -> action.run {
                state.update {
                    // List minus removes only the first equal element, so if two equal events are
                    // queued, for example two DetectedNothing, each ConsumeEvent removes one of
                    // them.
                    it.copy(events = it.events - event)
                }
            }
        }
    }

    private fun processTaken(action: Action.Taken) {
        // Only one capture is processed at a time; a Taken that arrives while generating is true
        // is dropped, not queued.
        if (state.value.generating) return

        state.update { it.copy(generating = true) }

        viewModelScope.launch(dispatchers.default) {
            try {
                // Shape, border and colour are read once here, so changes made while processing
                // runs do not affect this cutout.
                val snapshot = state.value

                val bitmap = action.bitmap.invoke()
                val result = processor.process(
                    rawScreenshot = bitmap,
                    bitmapStore = bitmapStore,
                    selectionRect = action.normalizedPosition,
                    shapeType = snapshot.shape,
                    cutoutBorder = snapshot.border,
                    cutoutBorderColor = snapshot.borderColor,
                    maxPreviewSideLength = action.maxPreviewSize
                )

                // A null result is reported as DetectedNothing rather than as an error.
                if (result != null) {
                    storage.saveBitmapPair(result.result, result.original)

                    state.update { current ->
                        current.copy(
                            hasNewItem = true,
                            events = current.events +
                                Screen.Event.NewItem(result.preview)
                        )
                    }
                } else {
                    state.update { it.copy(events = it.events + Screen.Event.DetectedNothing) }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                // If the coroutine was cancelled, this rethrows the cancellation, so no Error
                // event is added, though finally still runs.
                ensureActive()

                state.update { it.copy(events = it.events + Screen.Event.Error(e)) }
            } finally {
                // Clearing the flag in finally covers success, failure and cancellation alike, so
                // the next Taken can run.
                state.update { it.copy(generating = false) }
            }
        }
    }

    sealed interface Action {
        data class ChangeShape(val shape: ShapeType) : Action
        data class ChangeBorder(val border: StrokeStyle) : Action
        data class ChangeBorderColor(val color: Int) : Action

        data object ConsumeNewItem : Action
        data class ConsumeEvent(val event: Screen.Event) : Action

        /**
         * The bitmap supplier is invoked inside the processing coroutine on the default
         * dispatcher, not when the action is created.
         */
        data class Taken(
            val bitmap: suspend () -> Bitmap,
            val normalizedPosition: RectF,
            val maxPreviewSize: Int
        ) : Action
    }

    /**
     * isPro null means the status is still unknown. recent stays Loading until the first sticker
     * emission, and Item(null) means that emission carried no item.
     */
    data class Screen(
        val isPro: Boolean? = null,
        val shape: ShapeType = ShapeType.Auto,
        val border: StrokeStyle = StrokeStyle.Solid,
        @ColorInt val borderColor: Int = Color.WHITE,
        val recent: Recent = Recent.Loading,
        val takeSnapshot: Boolean = false,
        val hasNewItem: Boolean = false,
        val generating: Boolean = false,
        val events: List<Event> = emptyList()
    ) {

        sealed interface Recent {
            data object Loading : Recent
            @JvmInline
            value class Item(val item: ImageItem?) : Recent
        }

        /**
         * Events act as a queue of one-shot notices: each one remains in the state until it is
         * removed through ConsumeEvent.
         */
        sealed interface Event {
            data class Error(val throwable: Throwable) : Event
            data object DetectedNothing : Event

            data class NewItem(val bitmap: Bitmap) : Event

            data class ProShape(val shape: ShapeType) : Event
        }
    }
}
