package com.solvavan.riza.app.camera.filters

import android.graphics.Bitmap
import android.opengl.GLES20
import com.otaliastudios.opengl.core.Egloo
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter

/**
 * Colour grading through a 512x512 lookup table in the second texture. The table applies in full;
 * the intensity mixes the graded frame over the original.
 */
class CameraViewLookUpTableFilter : CameraViewBaseFilter() {
    private var intensityLocation = -1

    override fun getFragmentShader(): String =
        convertBlendShader(GPUImageLookupFilter.LOOKUP_FRAGMENT_SHADER)

    fun setLut(lut: Bitmap?) {
        setBitmap(lut)
    }

    override fun onCreate(programId: Int) {
        super.onCreate(programId)
        intensityLocation = GLES20.glGetUniformLocation(programId, "intensity")
        Egloo.checkGlProgramLocation(intensityLocation, "intensity")
    }

    override fun onDestroy() {
        super.onDestroy()
        intensityLocation = -1
    }

    override fun onPreDraw(timestamp: Long, matrix: FloatArray) {
        super.onPreDraw(timestamp, matrix)
        GLES20.glUniform1f(intensityLocation, 1f)
        Egloo.checkGlError("glUniform1f")
    }
}
