/*
 * Collects the screen view model's state and passes each emission to a PaletteCollector, and
 * collectLatest cancels an unfinished apply when newer state arrives.
 */
package com.solvavan.riza.app.camera.i

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import unnamed.CameraViewBinding

class FilterCollector(
  private val fragment: CameraIFragment,
  private val binding: CameraViewBinding,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    fragment.screenViewModel.screenState
      .collectLatest(PaletteCollector(binding, fragment))
  }
}
