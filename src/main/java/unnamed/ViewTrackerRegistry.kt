/*
 * Installs an observable ArrayList of views through WindowViewsHook in place of an existing list.
 * Each registered ViewVisibilityController is told true when a view is added through add, and
 * false when one is removed by index. The listeners live in a CopyOnWriteArrayList, so each
 * notification loop walks a snapshot even if listeners change meanwhile.
 */
package unnamed

import android.view.View
import java.util.concurrent.CopyOnWriteArrayList

class ViewTrackerRegistry private constructor() {

    val listeners = CopyOnWriteArrayList<ViewVisibilityController>()

    private val viewList: ObservableViewList = ObservableViewList(this)

    private class ObservableViewList(
        private val tracker: ViewTrackerRegistry
    ) : ArrayList<View>() {

        override fun add(element: View): Boolean {
            // Listeners are notified before the view is actually stored in the list.
            for (listener in tracker.listeners) {
                listener.setViewVisibility(element, true)
            }
            return super.add(element)
        }

        // Only index-based removal notifies the listeners
        override fun removeAt(index: Int): View {
            val removed = super.removeAt(index)
            for (listener in tracker.listeners) {
                listener.setViewVisibility(removed, false)
            }
            return removed
        }
    }

    companion object {
        /**
         * The constructor is private, so this is the only way to get a registry.
         */
        fun create(): ViewTrackerRegistry {
            val registry = ViewTrackerRegistry()
            WindowViewsHook.Companion.replaceViewList(
                object : Function1<ArrayList<View>, ArrayList<View>> {
                    override fun invoke(element: ArrayList<View>): ArrayList<View> {
                        // The existing views are copied in with addAll, which java.util.ArrayList
                        // does not route through add, so these views trigger no notifications.
                        return registry.viewList.apply { addAll(element) }
                    }
                }
            )
            return registry
        }
    }
}
