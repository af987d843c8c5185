/*
 * Finishes a save. It produces the bitmap and its elements, logs analytics about the background,
 * the aspect ratio and the stickers, then stores the bitmap through the processor. Both a failing
 * output and the save result clear isSaving and append one event to shown: Saved with the stored
 * data, or Failed with the exception.
 */
package unnamed

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update
import unnamed.SegmentationStickerViewModel as SegmentationViewModel

internal suspend fun SegmentationViewModel.bitmapExportJob(
    scope: CoroutineScope,
    output: suspend () -> Pair<Bitmap, List<SegmentationViewModel.ViewState.Element>>) {
  val (bitmap, elements) = try {
    output()
  } catch (e: Throwable) {
    // A cancelled scope rethrows here; any other failure is reported in the state
    scope.ensureActive()
    state.update {
      it.copy(isSaving = false, shown = it.shown + SegmentationViewModel.ViewState.Event.Failed(e))
    }
    return
  }
  val params = mutableMapOf<String, String>()
  val backgroundInfo = state.value.background
  when(backgroundInfo) {
    is CanvasBackground.Color -> {
      val bgColor = backgroundInfo.id.toString()
      params["bgColor"] = bgColor
    }
    is CanvasBackground.Image -> {
      val bgColor = backgroundInfo.id.toString()
      params["bg"] = bgColor
    }
    is CanvasBackground.UriImage -> {
      params["bg_import"] = "bg_import"
    }
    else -> {
    }
  }
  val value = state.value.seek
  // The seek value is matched by exact float equality, so only these stored ratios get a named
  // label. For example, 0.75f gives 3_4, while 0.74f is logged as "unknown 0.74".
  val outcome = when(value) {
    0.5625f -> "9_16"
    0.6f -> "3_5"
    0.75f -> "3_4"
    1f -> "1_1"
    1.25f -> "5_4"
    1.3333334f -> "4_3"
    1.5f -> "3_2"
    0.5f -> "1_2"
    else -> "unknown $value"
  }
  params["scale"] = outcome
  // Each sticker element sends its own event carrying only its id. Any number of imported images
  // collapse into a single sticker_import flag in the shared params.
  for(element in elements) {
    when(element) {
      is SegmentationViewModel.ViewState.Element.Sticker -> {
        val info = element.info
        val id = info.id().toString()
        AnalyticsApi.logger.logEventWithParams("save_cutout_collage", mapOf("sticker" to id))
      }
      is SegmentationViewModel.ViewState.Element.Image -> {
        params["sticker_import"] = "sticker_import"
      }
    }
  }
  // Logging happens before saving, so this event is sent even when saveBitmap later returns a
  // failure.
  AnalyticsApi.logger.logEventWithParams("save_cutout_collage", params)
  val image = processor.saveBitmap(bitmap)
  when(image) {
    is Result2.Success -> {
      val value = image.data
      state.update {
        it.copy(isSaving = false, shown = it.shown + SegmentationViewModel.ViewState.Event.Saved(
            value))
      }
    }
    is Result2.Failure -> {
      state.update {
        it.copy(isSaving = false, shown = it.shown + SegmentationViewModel.ViewState.Event.Failed(
            image.exception))
      }
    }
  }
}
