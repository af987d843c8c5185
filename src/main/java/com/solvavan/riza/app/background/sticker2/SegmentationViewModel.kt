package com.solvavan.riza.app.background.sticker2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The second matting screen's model (this package's SegmentationActivity): the photo being cut
 * out, the eraser, the cut-out's place on the screen (moved, scaled, rotated, mirrored, as the
 * slider of the chosen mode or a drag sets it; an edit is committed when the drag ends) and what
 * the matting view shows.
 */
class SegmentationViewModel : ViewModel() {

    /** The cut-out's place: its offset, scale, rotation in degrees and whether it is mirrored. */
    data class ImageInfo(
        val x: Float = 0f,
        val y: Float = 0f,
        val scale: Float = 1f,
        val rotate: Float = 0f,
        val mirrored: Boolean = false,
    )

    /** The photo the screen works on. */
    data class OriginalData(val workBitmap: Bitmap)

    /**
     * What the screen shows: the photo, the cut-out's place, the result or the sticker view, the
     * removed parts (null: none shown), the dark background and the eraser.
     */
    data class Options(
        val originalData: OriginalData,
        val currentImage: ImageInfo,
        val showResult: Boolean = false,
        val imageStickerMode: Boolean = false,
        val removeStirred: Bitmap? = null,
        val darkMode: Boolean = false,
        val isEraseMode: Boolean = false,
    )

    private val imageState = MutableStateFlow(ImageInfo())

    /** The cut-out's place while it is being edited. */
    val currentImage: StateFlow<ImageInfo> = imageState.asStateFlow()

    private val optionsSource = MutableLiveData<Options>()

    /** What the screen shows; nothing until the photo is set. */
    val options: LiveData<Options> = optionsSource

    /** The slider's mode: 0 moves, 1 scales, 2 rotates the cut-out. */
    var mode = 0
        private set

    var darkMode = false
        private set

    /** The places committed, the latest last: a deleted stroke goes back to the one before it. */
    private val history = mutableListOf(ImageInfo())

    fun setOriginalBitmap(bitmap: Bitmap) {
        optionsSource.value = Options(OriginalData(bitmap), imageState.value, darkMode = darkMode)
    }

    /** The cut-out back where it started, the eraser off and nothing removed. */
    fun reset() {
        history.clear()
        history += ImageInfo()
        imageState.value = ImageInfo()
        update { it.copy(currentImage = ImageInfo(), removeStirred = null, isEraseMode = false) }
    }

    fun setEraseMode(erasing: Boolean) = update { it.copy(isEraseMode = erasing) }

    fun isEraseMode(): Boolean = optionsSource.value?.isEraseMode == true

    fun moveByX(value: Int) {
        imageState.value = history.last().let { it.copy(x = it.x + value) }
    }

    fun scaleBy(factor: Float) {
        imageState.value = history.last().let { it.copy(scale = it.scale * factor) }
    }

    fun rotateBy(degrees: Float) {
        imageState.value = history.last().let { it.copy(rotate = it.rotate + degrees) }
    }

    fun setXY(x: Float, y: Float) {
        imageState.value = imageState.value.copy(x = x, y = y)
    }

    /** The place being edited becomes the cut-out's. */
    fun commitEdit() {
        history += imageState.value
        update { it.copy(currentImage = imageState.value) }
    }

    /** The last committed edit is taken back. */
    fun deleteCurrentStroke() {
        if (history.size > 1) history.removeAt(history.lastIndex)
        imageState.value = history.last()
        update { it.copy(currentImage = history.last()) }
    }

    /** The parts the eraser took off show again. */
    fun restoreCurrentStroke() = update { it.copy(removeStirred = null) }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun mirror() {
        imageState.value = imageState.value.copy(mirrored = !imageState.value.mirrored)
        commitEdit()
    }

    fun setDarkMode(dark: Boolean) {
        darkMode = dark
        update { it.copy(darkMode = dark) }
    }

    private fun update(change: (Options) -> Options) {
        optionsSource.value = optionsSource.value?.let(change)
    }
}

/** The photo with [removed]'s parts shown over it, dimmed dark or light. */
fun Bitmap.overlay(removed: Bitmap, darkMode: Boolean): Bitmap {
    val result = copy(Bitmap.Config.ARGB_8888, true)
    val paint = Paint(Paint.FILTER_BITMAP_FLAG).apply {
        alpha = 160
        colorFilter = PorterDuffColorFilter(if (darkMode) Color.BLACK else Color.WHITE, PorterDuff.Mode.SRC_IN)
    }
    Canvas(result).drawBitmap(removed, null, android.graphics.Rect(0, 0, width, height), paint)
    return result
}
