package com.solvavan.riza.app.background

import android.graphics.Bitmap
import kotlin.jvm.internal.FunctionReference
import unnamed.BaseMoveController

/**
 * Bound reference to createBitmap; a receiver that is not a BaseMoveController fails the cast.
 */
class CreateBitmapRef1(receiver: Any?): FunctionReference(0, receiver, BaseMoveController::class.java, "createBitmap", "createBitmap()Landroid/graphics/Bitmap;", 0), Function0<Bitmap> {
  override fun invoke(): Bitmap {
    return (receiver as BaseMoveController).createBitmap()
  }
}
