/*
 * Keeps the UI state of a blend-paint screen and changes it in response to user actions. Screen
 * holds the current paint type, the selected color, the color list and the brush settings, and its
 * onAction callback sends each Action back into this view model. start loads paint 1 once.
 * loadPaint then collects color pages from ColorRepository and picks a color from the first
 * non-empty page. Maps keyed by paint, and by paint and color, remember the chosen color and
 * alpha, so returning to a paint or color restores them.
 */
package unnamed

import android.graphics.Color
import android.os.Build
import androidx.collection.mutableIntLongMapOf
import androidx.collection.mutableObjectFloatMapOf
import androidx.core.graphics.BlendModeCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

class BlendPaintViewModel(
    private val colorRepository: ColorRepository,
) : ViewModel() {
    /**
     * Immutable snapshot that changes only through copy inside update. The defaults match paint
     * 1's settings in ChangePaint, blendModeFor and defaultAlphaFor.
     */
    data class Screen(
        val paint: Int = 1,
        val erasing: Boolean = false,
        val color: BlendPaintColorEntity? = null,
        val colors: List<BlendPaintColorEntity> = emptyList(), // all colors
        val scrollToColorId: Long? = null,
        val eyedropperColor: Int = 0,
        val paintColor: Int = Color.RED,
        val paintMaxColorAlpha: Float = 0.3f,
        val paintColorAlpha: Float = 0.8f,
        val paintColorBlur: Float = 15f,
        val paintStrokeSizeDp: Float = 35f,
        val paintBlendMode: BlendModeCompat? = BlendModeCompat.OVERLAY,
        val showOriginal: Boolean = false,
        val onAction: (Action) -> Unit,
    ) {
        /**
         * Sealed, so each new variant needs a matching branch in onAction.
         */
        sealed interface Action {
            data class ChangePaint(val paint: Int) : Action
            data object UseEraser : Action
            data class ChangeColor(val color: BlendPaintColorEntity) : Action
            data class UnlockColor(val color: BlendPaintColorEntity) : Action
            data class ChangeEyedropperColor(val color: Int) : Action
            data object UseEyedropperColor : Action
            data class ChangeAlpha(val alpha: Float) : Action
            data class ChangeShowOriginal(val show: Boolean) : Action
            data object ColorScrolled : Action
        }
    }

    /**
     * Passing the bound reference ::onAction lets the UI reach the private handler through the
     * state object alone.
     */
    private val screenState = MutableStateFlow(Screen(onAction = ::onAction))
    val state = screenState.asStateFlow()
    /**
     * Set on the first start call, so any later start call does nothing.
     */
    private var started = false

    /**
     * Maps each paint number to the id of its last chosen color; -1L stands for no choice.
     */
    private val selectedColorIds = mutableIntLongMapOf()
    /**
     * Null until the first loadPaint. Together with the paint number, it tells loadPaint whether
     * that paint's colors are already being collected.
     */
    private var collectJob: Job? = null

    private data class PaintColorPair(val paint: Int, val colorId: Long)
    // Colors chosen alphas are saved per (paint, color).
    // The saved value for each paint-color is restored on selection.
    private val alphas = mutableObjectFloatMapOf<PaintColorPair>()

    val paints = mutableSetOf<Int>()
    val colors = mutableSetOf<Int>()

    fun start() {
        if (started) return
        started = true
        loadPaint(1)
    }

    /**
     * ChangePaint calls this before it writes the new paint into state, so the check compares
     * against the previous paint. For example, choosing paint 2 while on paint 1 reloads; choosing
     * paint 1 again returns early. On the first start the default paint is 1 but collectJob is
     * null, so loading proceeds.
     */
    fun loadPaint(paint: Int) {
        if (
            paint == screenState.value.paint &&
            collectJob != null
        ) return

        val pagination = colorRepository.getColorsPage(viewModelScope, paint)
        // Local to this call, so the automatic color pick happens once per load, not on every
        // later page.
        var first = true
        // Cancelling the old job stops the previous paint's pages from overwriting the colors
        // list.
        collectJob?.cancel()
        collectJob =
            viewModelScope.launch {
                // collectLatest drops handling of an older list as soon as a newer one arrives.
                pagination.flow.collectLatest { colors ->
                    screenState.updateAndGet {
                        it.copy(colors = colors)
                    }
                    // Picks the remembered color for this paint if it is in the list, otherwise
                    // the first unlocked color, otherwise the first color. For example, with paint
                    // 2 mapped to id 7 and no id 7 present, the first entry whose
                    // productInfo.isLocked is false is chosen.
                    if (first && colors.isNotEmpty()) {
                        first = false
                        val selectedColorId = selectedColorIds.getOrDefault(paint, -1L)
                        val color =
                            colors.firstOrNull { it.id == selectedColorId }
                                ?: colors.firstOrNull { !it.productInfo.isLocked }
                                ?: colors.first()

                        // Going through ChangeColor restores the saved alpha and blend mode and
                        // records the choice, the same as a user tap.
                        onAction(Screen.Action.ChangeColor(color))
                    }
                }
            }
    }

    private fun onAction(action: Screen.Action) {
        when (action) {
            Screen.Action.UseEraser -> {
                screenState.update {
                    it.copy(
                        erasing = true,
                    )
                }
            }

            is Screen.Action.ChangePaint -> {
                val paint = action.paint
                // Color alpha is left unchanged here; the color auto-picked from the first
                // non-empty page sets it.
                loadPaint(paint)

                // Each paint type (1 to 4) has its own alpha, blur and stroke defaults.
                screenState.update {
                    // update is inline, so return in the else branch leaves onAction with state
                    // unchanged, after loadPaint has already run.
                    when (paint) {
                        1 ->
                            it.copy(
                                paint = paint,
                                erasing = false,
                                paintMaxColorAlpha = 0.3f,
                                paintColorBlur = 15f,
                                paintStrokeSizeDp = 35f,
                                paintBlendMode = blendModeFor(paint),
                            )
                        2 ->
                            it.copy(
                                paint = paint,
                                erasing = false,
                                paintMaxColorAlpha = 0.35f,
                                paintColorBlur = 12f,
                                paintStrokeSizeDp = 25f,
                                paintBlendMode = blendModeFor(paint),
                            )
                        3 ->
                            it.copy(
                                paint = paint,
                                erasing = false,
                                paintMaxColorAlpha = 0.3f,
                                paintColorBlur = 10f,
                                paintStrokeSizeDp = 25f,
                                paintBlendMode = blendModeFor(paint),
                            )
                        4 ->
                            it.copy(
                                paint = paint,
                                erasing = false,
                                paintMaxColorAlpha = 1f,
                                paintColorBlur = 10f,
                                paintStrokeSizeDp = 25f,
                                paintBlendMode = blendModeFor(paint),
                            )
                        else -> {
                            Logger3.warn("Unsupported paint $paint")
                            return
                        }
                    }
                }
            }

            is Screen.Action.ChangeColor -> {
                val color = action.color
                val id = color.id
                // Alpha falls back to the color's own transparency when none is saved for this
                // paint and color. Blend mode comes from the color's own mode key if it has one,
                // otherwise from the paint's default. Setting scrollToColorId asks the UI to
                // scroll; ColorScrolled clears it.
                screenState.updateAndGet {
                    val paint = it.paint
                    val paintColor = color.color
                    val paintColorAlpha = alphas.getOrDefault(PaintColorPair(paint, id), color.transparency)
                    val paintBlendMode = color.blendMode?.let { mode -> BlendModeUtils.parseBlendMode(mode.key) } ?: blendModeFor(paint)

                    it.copy(
                        erasing = false,
                        color = color,
                        scrollToColorId = id,
                        paintColor = paintColor,
                        paintColorAlpha = paintColorAlpha,
                        paintBlendMode = paintBlendMode,
                    )
                }
                // Recorded under the paint in state after the update, which loadPaint later reads.
                selectedColorIds.put(screenState.value.paint, id)
            }

            Screen.Action.ColorScrolled -> {
                screenState.update {
                    it.copy(
                        scrollToColorId = null,
                    )
                }
            }

            is Screen.Action.UnlockColor -> {
                // Runs in viewModelScope and selects the color only after unlockColor returns.
                viewModelScope.launch {
                    colorRepository.unlockColor(action.color.id)
                    onAction(Screen.Action.ChangeColor(action.color))
                }
            }

            is Screen.Action.ChangeEyedropperColor -> {
                // Clearing color means ChangeAlpha no longer saves alphas. The alpha resets to the
                // paint's default.
                screenState.update {
                    it.copy(
                        erasing = false,
                        color = null,
                        eyedropperColor = action.color,
                        paintColor = action.color,
                        paintColorAlpha = defaultAlphaFor(it.paint),
                    )
                }
            }

            // Reapplies the last sampled color, which is 0 if nothing was sampled yet.
            Screen.Action.UseEyedropperColor -> {
                screenState.update {
                    it.copy(
                        erasing = false,
                        color = null,
                        paintColor = it.eyedropperColor,
                        paintColorAlpha = defaultAlphaFor(it.paint),
                    )
                }
            }

            is Screen.Action.ChangeAlpha -> {
                // Saved only while a catalog color is selected, keyed by the current paint. For
                // example, alpha 0.5 set on paint 2 with color 7 comes back the next time color 7
                // is chosen on paint 2, instead of its transparency.
                screenState.update {
                    it.copy(
                        paintColorAlpha = action.alpha,
                    )
                }

                val color = screenState.value.color
                if (color != null) {
                    alphas.put(PaintColorPair(screenState.value.paint, color.id), action.alpha)
                }
            }

            is Screen.Action.ChangeShowOriginal -> {
                screenState.update {
                    it.copy(
                        showOriginal = action.show,
                    )
                }
            }
        }
    }

    /**
     * Paints 1 and 4 use OVERLAY. Paints 2 and 3 use MULTIPLY on Android Q and later, and null on
     * earlier versions. Unknown paints are logged and get null.
     */
    fun blendModeFor(paint: Int): BlendModeCompat? {
        return when (paint) {
            1 -> BlendModeCompat.OVERLAY
            2,
            3,
            ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    BlendModeCompat.MULTIPLY
                } else {
                    null
                }
            4 -> BlendModeCompat.OVERLAY
            else -> {
                Logger3.warn("Unsupported paint $paint")
                null
            }
        }
    }

    /**
     * Used only for eyedropper colors. Paints 1 to 3 get 0.8, paint 4 gets 0.5, and unknown paints
     * are logged and get 0.
     */
    private fun defaultAlphaFor(paint: Int): Float {
        return when (paint) {
            1,
            2,
            3,
            -> 0.8f

            4 -> 0.5f
            else -> {
                Logger3.warn("Unsupported paint $paint")
                0f
            }
        }
    }
}
