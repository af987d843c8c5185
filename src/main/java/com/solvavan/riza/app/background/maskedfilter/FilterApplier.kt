package com.solvavan.riza.app.background.maskedfilter

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

private class FilterApplier(
    private val activity: MaskedFilterActivity,
    private val filters: List<GPUImageFilter>
) : suspend () -> Unit {
  override suspend fun invoke() {
    val binding = activity.requireViewBinding()
    // No filters gives a bare GPUImageFilter; one is used directly; more are grouped.
    val f = when (filters.size) {
      0 -> GPUImageFilter()
      1 -> filters.first()
      else -> GPUImageFilterGroup(filters)
    }

    binding.imageView.setFilter(f)
  }
}
