/*
 * AndroidView factory that creates a LottieAnimationView and loads the given animation resource
 * into it once.
 */
package unnamed

import android.content.Context
import com.airbnb.lottie.LottieAnimationView

class LottieViewFactory(
    private val recordButtonResId: Int
) : (Context) -> LottieAnimationView {
    override fun invoke(context: Context): LottieAnimationView {
        return LottieAnimationView(context).apply {
            setAnimation(recordButtonResId)
        }
    }
}
