/*
 * A horizontal, vertically centred row at least 48 dp tall that inflates its own layout and shows
 * a label taken from its XML attributes; setLabel writes that label into the first child view.
 */
package com.solvavan.riza.app.settings

import com.solvavan.riza.R

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.DensityUtils

class SettingItem(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = DensityUtils.dp(this, 48).toInt()
        orientation = HORIZONTAL
        // The layout is attached into this empty row, so its first view becomes child 0, which
        // setLabel casts to TextView; any other view type there throws ClassCastException.
        View.inflate(context, R.layout.settingItem, this)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItem)
        val label = typedArray.getText(R.styleable.SettingItem_label)
        typedArray.recycle()
        setLabel(label)
    }

    fun setLabel(label: CharSequence?) {
        (getChildAt(0) as TextView).text = label
    }
}
