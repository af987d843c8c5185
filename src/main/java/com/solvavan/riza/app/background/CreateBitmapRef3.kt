package com.solvavan.riza.app.background

import android.graphics.Bitmap
import kotlin.jvm.internal.FunctionReference
import unnamed.BaseMoveController

/**
 * Bound reference to createBitmap; the receiver must be a BaseMoveController or the cast throws.
 */
class CreateBitmapRef3(receiver: Any?): FunctionReference(0, receiver, BaseMoveController::class.java, "createBitmap", "createBitmap()Landroid/graphics/Bitmap;", 0), Function0<Bitmap> {
  override fun invoke(): Bitmap {
    return (receiver as BaseMoveController).createBitmap()
  }
}
