/*
 * Sends the callback a copy of the preset with its checked flag inverted.
 */
package unnamed

class ToggleStateUpdater(
  private val onPresetChanged: (FilterPreset) -> Unit,
  private val filterPreset: FilterPreset,
) : () -> Unit {
  fun toggleState() {
    onPresetChanged(filterPreset.copy(isChecked = !filterPreset.isChecked()))
  }

  override fun invoke() = toggleState()
}
