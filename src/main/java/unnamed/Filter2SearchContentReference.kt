/*
 * Turns CameraViewModel.onChangeFilter2SearchContent into a bound String callback. invoke passes
 * the text to dispatch, which casts the receiver and forwards the text unchanged.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import kotlin.jvm.internal.FunctionReference

class Filter2SearchContentReference(
    receiver: Any?
) : FunctionReference(
    1,
    receiver,
    CameraViewModel::class.java,
    "onChangeFilter2SearchContent",
    "onChangeFilter2SearchContent(Ljava/lang/String;)V",
    0
), Function1<String, Any?> {
    fun dispatch(content: String) {
        (this.receiver as CameraViewModel).onChangeFilter2SearchContent(content)
    }

    override fun invoke(content: String) {
        dispatch(content)
    }
}
