/*
 * Builds a View from a layout resource, in the shape of a view factory that takes a Context.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View

/**
 * Inflates the layout [layoutId] without a parent.
 */
class InflateViewFactory(private val layoutId: Int) : Function1<Context, View> {

    override fun invoke(context: Context): View = createView(context)

    /**
     * With a null root, the inflated view gets no layout params from a parent.
     */
    fun createView(context: Context): View =
        LayoutInflater.from(context).inflate(layoutId, null)
}
