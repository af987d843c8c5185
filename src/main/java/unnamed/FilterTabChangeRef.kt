/*
 * Binds onFilterTabChange to a view model so the tab row can report the chosen tab.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import unnamed.FilterState.Tab

class FilterTabChangeRef(
    private val receiver: VideoEditorMenuViewModel
) : (Tab) -> Unit {
    override fun invoke(tab: Tab) {
        receiver.onFilterTabChange(tab)
    }
}
