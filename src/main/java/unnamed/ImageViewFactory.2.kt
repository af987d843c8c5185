package unnamed

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView

private object ImageViewFactory : Function1<Context, AppCompatImageView> {
    override fun invoke(context: Context): AppCompatImageView {
        return AppCompatImageView(context).apply {
            // -1 is MATCH_PARENT, so the image view fills its container both ways.
            layoutParams = ViewGroup.LayoutParams(-1, -1)
        }
    }
}
