/*
 * Predicate that accepts only ImageView instances; null and every other type give false.
 */
package com.solvavan.riza.app.background

import android.widget.ImageView

object ImageViewFilter : (Any?) -> Boolean {
    override fun invoke(candidate: Any?): Boolean {
        return candidate is ImageView
    }
}
