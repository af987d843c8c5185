/*
 * Stateless predicate that is true exactly when its argument is a
 * BackgroundFrame2ContentData.FillImage, so null gives false.
 */
package unnamed

import com.solvavan.riza.data.data.BackgroundFrame2ContentData

internal object IsFillImagePredicate : (Any?) -> Boolean {
    override operator fun invoke(p1: Any?): Boolean {
        return p1 is BackgroundFrame2ContentData.FillImage
    }
}
