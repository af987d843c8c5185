package com.solvavan.riza.app.camera.filters

import android.opengl.GLES20
import com.otaliastudios.opengl.core.Egloo
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAlphaBlendFilter

/**
 * The camera frame blended with the second texture in GPUImage's Alpha blend.
 */
class CameraViewAlphaBlendFilter : CameraViewBaseFilter() {
    override fun getFragmentShader(): String =
        convertBlendShader(GPUImageAlphaBlendFilter.ALPHA_BLEND_FRAGMENT_SHADER)

    private var mixLocation = -1

    override fun onCreate(programId: Int) {
        super.onCreate(programId)
        mixLocation = GLES20.glGetUniformLocation(programId, "mixturePercent")
        Egloo.checkGlProgramLocation(mixLocation, "mixturePercent")
    }

    override fun onDestroy() {
        super.onDestroy()
        mixLocation = -1
    }

    /**
     * The texture is blended fully by its own alpha here; the amount comes from the intensity.
     */
    override fun onPreDraw(timestamp: Long, matrix: FloatArray) {
        super.onPreDraw(timestamp, matrix)
        GLES20.glUniform1f(mixLocation, 1f)
        Egloo.checkGlError("glUniform1f")
    }
}
