/*
 * Sizes a view to the top system-bar inset. It starts hidden, and each time window insets arrive
 * it takes the inset's top as its height and shows itself only when that is positive. In the
 * layout editor it stays visible at 24 dp.
 */
package com.solvavan.riza.app.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import unnamed.dpToPx

class StatusBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs) {

    init {
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        visibility = if (isInEditMode) VISIBLE else GONE
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            val inset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            (layoutParams as ViewGroup.LayoutParams).apply {
                height = inset.top
                visibility = if (inset.top > 0) VISIBLE else GONE
                // Reassigning the edited params is what makes the new height take effect.
                layoutParams = this
            }
            // Returning the insets unconsumed lets other views still receive them.
            insets
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isInEditMode) {
            // Fixed placeholder height for the layout preview
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(context.dpToPx(24), MeasureSpec.EXACTLY)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
