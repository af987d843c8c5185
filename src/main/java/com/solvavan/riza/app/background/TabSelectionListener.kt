package com.solvavan.riza.app.background

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Tab listener that turns drawing and brush toolbar logic on only for the renderer's seventh tab
 * index. On that tab it observes distinctTab and switches between free drawing and state-driven
 * toolbar visibility.
 */
class TabSelectionListener(
    private val activity: BackgroundActivity,
) : TabLayout.OnTabSelectedListener {
    /**
     * Each emission first cancels any earlier collection, so no more than one collection job runs
     * at a time.
     */
    private val observer = Observer<Int> { state ->
        updateJob?.cancel()
        // State 4 disables drawing and starts a collection that drives toolbar visibility, and any
        // other state enables drawing and shows the toolbar.
        val inputByMask = state == 4
        activity.binding.drawingView.setCanDraw(!inputByMask)
        if (!inputByMask) {
            activity.binding.brushToolbar.isVisible = true
        } else {
            updateJob = activity.lifecycleScope.launch(block = LifecycleCollectionContinuation(activity))
        }
    }
    /**
     * The observer lambda reads this field only when it runs, so declaring the field after the
     * observer is fine.
     */
    private var updateJob: Job? = null

    override fun onTabSelected(tab: TabLayout.Tab?) {
        val b = tab != null && tab.position == activity.renderer.seventhTabIndex
        // The observer is removed and the job cancelled first, so selecting the tab again never
        // stacks observers or jobs.
        activity.brushViewModel.distinctTab.removeObserver(observer)
        updateJob?.cancel()
        if (!b) {
            // A null tab or any other tab disables drawing, hides the toolbar and clears pending
            // brush state.
            activity.binding.drawingView.setCanDraw(false)
            activity.binding.brushToolbar.isVisible = false
            activity.brushViewModel.clearPendingState()
        } else {
            activity.brushViewModel.distinctTab.observe(activity, observer)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
