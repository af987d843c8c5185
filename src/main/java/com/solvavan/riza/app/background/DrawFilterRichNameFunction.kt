package com.solvavan.riza.app.background

import android.graphics.Canvas
import unnamed.FunctionReference
import unnamed.FilterRichNameComposables

/**
 * Callable reference to drawFilterRichNameToCanvas bound to one BackgroundActivity, so only the
 * canvas is passed when it is invoked.
 */
class DrawFilterRichNameFunction(
    receiver: BackgroundActivity
) : FunctionReference(
    /* arity = */ 1,
    /* receiver = */ receiver,
    /* owner = */ FilterRichNameComposables::class.java,
    /* name = */ "drawFilterRichNameToCanvas",
    /* signature = */ "drawFilterRichNameToCanvas(Lcom/solvavan/riza/app/background/BackgroundActivity;Landroid/graphics/Canvas;)V",
    /* flags = */ 1
), Function1<Canvas, Unit> {
    override fun invoke(canvas: Canvas) {
        FilterRichNameComposables.drawFilterRichNameToCanvas(
            receiver as BackgroundActivity,
            canvas
        )
    }
}
