/*
 * View factory that inflates the given layout resource from the supplied context; with no parent,
 * the layout root's own layout params are not applied.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class InflateLayoutFactory(private val layoutResId: Int) : Function1<Context, View> {
    fun inflateView(context: Context): View {
        return LayoutInflater.from(context).inflate(layoutResId, null as ViewGroup?)
    }

    override fun invoke(p1: Context): View {
        return inflateView(p1)
    }
}
