/*
 * Wraps a receiver as a Bitmap-producing function; invoking it casts to BaseMoveController,
 * throwing if the receiver is anything else, null included.
 */
package com.solvavan.riza.app.background

import android.graphics.Bitmap
import unnamed.BaseMoveController

class CreateBitmapRef2(private val receiver: Any?) : Function0<Bitmap> {
  override fun invoke(): Bitmap {
    return (receiver as BaseMoveController).createBitmap()
  }
}
