/*
 * Flips a preset's capture mode and passes a mode code and an updated copy to the two callbacks.
 */
package unnamed

import unnamed.ScreenMenuOptions as FilterPreset

class SelectionStateUpdater(
  private val filterPreset: FilterPreset,
  private val onModeChanged: (Int) -> Unit,
  private val onPresetChanged: (FilterPreset) -> Unit,
) : () -> Unit {
  fun updateSelection() {
    // Mode 0 (or any mode other than 1) reports 2 and a copy with mode 1; mode 1 reports 0 and a
    // copy with mode 0.
    if (filterPreset.captureMode != 1) {
      onModeChanged(2)
      onPresetChanged(filterPreset.copy(captureMode = 1))
    } else {
      onModeChanged(0)
      onPresetChanged(filterPreset.copy(captureMode = 0))
    }
  }

  override fun invoke() = updateSelection()
}
