package com.solvavan.riza.app.background.frame2

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The photo editor's frame (template) view: the frame's layers are its child views, the layer that
 * shows the photo being an [unnamed.InputImageLayer].
 */
class Frame2View @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
