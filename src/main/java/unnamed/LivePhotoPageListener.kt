/*
 * Forwards each ViewPager2 page selection to the callback currently held in a Compose State.
 */
package unnamed

import androidx.compose.runtime.State
import androidx.viewpager2.widget.ViewPager2

/** Reports selected pages to the caller. */
class LivePhotoPageListener(
    private val pageChanged: State<(Int) -> Unit>
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Reading the State at selection time means a replaced callback runs without
        // re-registering this listener.
        pageChanged.value.invoke(position)
    }
}
