package unnamed

import androidx.core.graphics.BlendModeCompat

/**
 * What the sticker edit view (StickerEditView) shows under its tools: nothing, the eraser (its
 * size bar's progress), the opacity (0..1), the flip, or the blend modes (null is normal).
 */
sealed interface EditState

data object HiddenState : EditState

data class EraseState(val progress: Float) : EditState

data class OpacityState(val alpha: Float) : EditState

data object FlipState : EditState

data class SelectState(val blendMode: BlendModeCompat?) : EditState
