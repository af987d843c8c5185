package com.solvavan.riza.app.camera.i

import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.GPUImage
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * This host has no OpenGL: GPUImage's off-screen drawing hands back a copy of the picture as it
 * is (a phone draws the filters into it).
 */
@Implements(GPUImage::class)
open class HostGpuImage {
    @Implementation
    fun getBitmapWithFilterApplied(bitmap: Bitmap, recycle: Boolean): Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
}
