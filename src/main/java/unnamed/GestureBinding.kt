package unnamed

import android.view.GestureDetector
import android.view.View

/**
 * Makes this detector the view's only touch handler: every touch event goes to it, and the view
 * keeps the gesture while the detector claims it.
 */
fun GestureDetector.bindSingle(view: View) {
    view.setOnTouchListener { _, event -> onTouchEvent(event) }
}
