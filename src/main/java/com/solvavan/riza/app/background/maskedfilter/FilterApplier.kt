package com.solvavan.riza.app.background.maskedfilter

import unnamed.FilterGroup
import unnamed.ShaderFilter

private class FilterApplier(
    private val activity: MaskedFilterActivity,
    private val filters: List<ShaderFilter>
) : suspend () -> Unit {
  override suspend fun invoke() {
    val binding = activity.requireViewBinding()
    // No filters gives a bare ShaderFilter; one is used directly; more are grouped.
    val f = when (filters.size) {
      0 -> ShaderFilter()
      1 -> filters.first()
      else -> FilterGroup(filters)
    }

    binding.imageView.setFilter(f)
  }
}
