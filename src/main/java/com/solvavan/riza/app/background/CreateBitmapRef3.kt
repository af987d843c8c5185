/*
 * Adapts a receiver into a no-argument function whose result is BaseMoveController.createBitmap();
 * a null or other receiver makes the cast throw.
 */
package com.solvavan.riza.app.background

import android.graphics.Bitmap
import unnamed.BaseMoveController

class CreateBitmapRef3(private val receiver: Any?) : Function0<Bitmap> {
  override fun invoke(): Bitmap {
    return (receiver as BaseMoveController).createBitmap()
  }
}
