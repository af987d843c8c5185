/*
 * Holds the inpainting screen state as a StateFlow of Screen, and every UI event goes through
 * onAction. Loading an image starts a history list. Each Stroke passes the current bitmap and a
 * mask to Pmi.a.a on the IO dispatcher and appends the result, while Undo, Redo and ShowOriginal
 * move through or peek into that history. Undo, Redo and Stroke are ignored while a stroke job is
 * active.
 */
package com.solvavan.riza.app.background.inpaint

import android.app.Application
import android.graphics.Bitmap
import android.util.Size
import android.widget.ImageView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pmi.Pmi
import unnamed.loadBitmap
import unnamed.logE

class InpaintViewModel(private val application: Application) : AndroidViewModel(application) {

  private val mutableState = MutableStateFlow(Screen(onAction = ::onAction))
  val state = mutableState.asStateFlow()

  private val history = mutableListOf<Screen.Image>()

  /**
   * Points at the shown history entry and is -1 until a load succeeds. Entries after it are redo
   * steps.
   */
  private var historyIndex = -1
  private var loadJob: Job? = null
  private var strokeJob: Job? = null

  data class Screen(
    val image: Image? = null,
    val canUndo: Boolean = false,
    val canRedo: Boolean = false,
    val paintSize: Float = 0.4f,
    val allowUserAction: Boolean = false,
    val onAction: (Action) -> Unit,
  ) {
    data class Image(val bitmap: Bitmap)
  }

  sealed interface Action {
    data class LoadImage(val data: Any, val previewSize: Size) : Action
    data object Undo : Action
    data object Redo : Action

    data class ChangePaintSize(val size: Float) : Action

    data class Stroke(val mask: Bitmap) : Action

    data class ShowOriginal(val show: Boolean) : Action
  }

  private fun onAction(action: Action) {
    when (action) {
      is Action.LoadImage -> {
        val size = action.previewSize
        // loadJob is cleared only on failure, so once a load succeeds, later LoadImage actions are
        // ignored. A zero width or height is also ignored.
        if (loadJob == null && size.width > 0 && size.height > 0) {
          loadJob = viewModelScope.launch {
            try {
              val bitmap =
                checkNotNull(loadBitmap(application, action.data, size, scaleType = ImageView.ScaleType.FIT_CENTER))
              val image = Screen.Image(bitmap)
              history.clear()
              history.add(image)
              historyIndex = 0
              mutableState.update {
                it.copy(
                  image = image,
                  canUndo = false,
                  canRedo = false,
                  allowUserAction = true,
                )
              }
            } catch (e: Exception) {
              // On cancellation this rethrows, so a cancelled load is not logged and loadJob stays
              // set.
              ensureActive()
              e.logE()
              loadJob = null
            }
          }
        }
      }

      Action.Undo -> {
        if (history.isEmpty()) return
        // Blocked while a stroke runs, because the stroke appends its result after whatever
        // historyIndex is when it finishes.
        if (strokeJob?.isActive == true) return
        if (historyIndex > 0) {
          historyIndex--
          mutableState.update {
            it.copy(
              image = history[historyIndex],
              canUndo = historyIndex > 0,
              canRedo = true,
            )
          }
        }
      }

      Action.Redo -> {
        if (history.isEmpty()) return
        if (strokeJob?.isActive == true) return
        if (historyIndex != history.lastIndex) {
          historyIndex++
          mutableState.update {
            it.copy(
              image = history[historyIndex],
              canUndo = true,
              canRedo = historyIndex < history.lastIndex,
            )
          }
        }
      }

      is Action.ChangePaintSize -> {
        mutableState.update {
          it.copy(
            paintSize = action.size.coerceIn(0f, 1f),
          )
        }
      }

      is Action.Stroke -> {
        if (history.isEmpty()) return
        if (strokeJob?.isActive == true) return
        // Input stays disabled until the job ends, and both the success and failure paths set it
        // back to true.
        mutableState.update { it.copy(allowUserAction = false) }
        strokeJob = viewModelScope.launch {
          val bitmap = try {
            withContext(Dispatchers.IO) {
              Pmi.a.a(history[historyIndex].bitmap, action.mask, 3, 500)
            }
          } catch (e: Throwable) {
            mutableState.update { it.copy(allowUserAction = true) }
            ensureActive()
            e.logE()
            return@launch
          }
          // Drops redo entries past the current index. For example, size 5 with index 2 shrinks to
          // size 3, and the new image then lands at index 3.
          while (historyIndex < history.lastIndex) {
            history.removeLastOrNull()
          }
          val image = Screen.Image(bitmap)
          history.add(image)
          historyIndex += 1
          // Trimming starts at index 1 so the loaded image at index 0 is kept.
          if (history.size > 10) {
            // With a cap of 10, adding an 11th entry at index 10 removes entry 1 and moves the
            // index to 9, which still points at the new image.
            history.removeAt(1)
            historyIndex -= 1
          }
          mutableState.update {
            it.copy(
              image = image,
              canUndo = true,
              canRedo = false,
              allowUserAction = true,
            )
          }
        }
      }

      is Action.ShowOriginal -> {
        if (history.isNotEmpty()) {
          mutableState.update {
            it.copy(
              image =
                if (action.show) {
                  // While show is true the loaded image is displayed. Releasing it restores the
                  // current entry, and canUndo and canRedo are left unchanged.
                  history.first()
                } else {
                  history[historyIndex]
                }
            )
          }
        }
      }
    }
  }
}
