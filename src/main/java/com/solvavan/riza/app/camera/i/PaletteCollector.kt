/*
 * Applies camera defaults to the camera view only when the screen's palette or its rounded config
 * changes. Each emission builds a PaletteKey, compares it with the key stored as a tag on the
 * view, and on a mismatch applies and then stores the new key.
 */
package com.solvavan.riza.app.camera.i

import unnamed.CameraViewBinding
import kotlin.math.roundToInt
import unnamed.FilterFactory
import unnamed.ListItemCallback
import com.solvavan.riza.R
import unnamed.CameraIViewModel as ScreenViewModel

class PaletteCollector(
  private val binding: CameraViewBinding,
  private val fragment: CameraIFragment,
) : suspend (ScreenViewModel.Screen) -> Unit {
  override suspend fun invoke(screen: ScreenViewModel.Screen) {
    val paletteConfig = screen.paletteConfig
    // Values are rounded to two decimals so tiny changes do not re-apply the palette
    PaletteKey(
      screen.palette,
      ListItemCallback(
        (paletteConfig.horizontal * 100).roundToInt() / 100f,
        (paletteConfig.vertical * 100).roundToInt() / 100f,
        (paletteConfig.intensity * 100).roundToInt() / 100f,
      )
    ).let {
      // Uses data-class equality, and the first emission finds no tag and always applies. For
      // example, horizontal values 0.123 and 0.118 both round to 0.12, so that change alone is
      // skipped.
      if (it != binding.cameraView.getTag(R.id.binding_tag_palette)) {
        FilterFactory.applyToCameraDefaults(
          binding.cameraView,
          fragment.viewModel.uiState.value,
          screen
        )
        // The tag is set only after applying, so if applyToCameraDefaults throws, the old key
        // stays and the next emission tries again.
        binding.cameraView.setTag(R.id.binding_tag_palette, it)
      }
    }
  }
}
