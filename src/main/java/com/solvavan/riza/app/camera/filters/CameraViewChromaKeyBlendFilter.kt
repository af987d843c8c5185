/*
 * Blends the camera frame with the second texture through GPUImage's chroma-key shader, rewritten
 * by convertBlendShader and keyed on pure green. onCreate looks up the three key uniforms in the
 * linked program. onPreDraw writes fixed values to them before each draw. onDestroy resets them to
 * -1, so onCreate must run on a program before its draws.
 */
package com.solvavan.riza.app.camera.filters

import android.opengl.GLES20
import com.otaliastudios.opengl.core.Egloo
import jp.co.cyberagent.android.gpuimage.filter.GPUImageChromaKeyBlendFilter

/**
 * The camera frame blended with the second texture in GPUImage's ChromaKey blend.
 */
class CameraViewChromaKeyBlendFilter : CameraViewBaseFilter() {
    override fun getFragmentShader(): String =
        convertBlendShader(GPUImageChromaKeyBlendFilter.CHROMA_KEY_BLEND_FRAGMENT_SHADER)

    /**
     * Stays -1 until onCreate runs, and GL ignores uniform writes to location -1.
     */
    private var thresholdLocation = -1
    private var smoothingLocation = -1
    private var colorLocation = -1

    override fun onCreate(programId: Int) {
        super.onCreate(programId)
        thresholdLocation = GLES20.glGetUniformLocation(programId, "thresholdSensitivity")
        Egloo.checkGlProgramLocation(thresholdLocation, "thresholdSensitivity")
        smoothingLocation = GLES20.glGetUniformLocation(programId, "smoothing")
        Egloo.checkGlProgramLocation(smoothingLocation, "smoothing")
        colorLocation = GLES20.glGetUniformLocation(programId, "colorToReplace")
        Egloo.checkGlProgramLocation(colorLocation, "colorToReplace")
    }

    override fun onDestroy() {
        super.onDestroy()
        thresholdLocation = -1
        smoothingLocation = -1
        colorLocation = -1
    }

    /**
     * Green is keyed out with GPUImage's defaults: sensitivity 0.4 and smoothing 0.1.
     */
    override fun onPreDraw(timestamp: Long, matrix: FloatArray) {
        super.onPreDraw(timestamp, matrix)
        GLES20.glUniform1f(thresholdLocation, 0.4f)
        GLES20.glUniform1f(smoothingLocation, 0.1f)
        // RGB (0, 1, 0), with each component in 0..1, makes pure green the key colour.
        GLES20.glUniform3f(colorLocation, 0f, 1f, 0f)
        // This one check covers all three uniform writes above.
        Egloo.checkGlError("glUniform")
    }
}
