/*
 * Blends each pixel toward vignetteColor (a dark gray by default) according to its distance from a
 * center point. In the shader, smoothstep between vignetteStart and vignetteEnd gives the blend
 * amount, and onPreDraw uploads the center, color and both distances every frame. The single
 * OneParameterFilter parameter controls only vignetteStart: setParameter1 and getParameter1
 * convert between progress and start over the range 0 to 0.75.
 */
package com.solvavan.riza.app.camera.filters

import android.opengl.GLES20
import com.otaliastudios.cameraview.filter.BaseFilter
import com.otaliastudios.opengl.core.Egloo
import unnamed.MathUtils as MathUtils3
import com.otaliastudios.cameraview.filter.OneParameterFilter

/**
 * The center is in texture coordinates, (0.5, 0.5) being the middle; start and end are distances
 * in the same units.
 */
class CameraViewVignetteFilter @JvmOverloads constructor(
    private var vignetteCenter: FloatArray = floatArrayOf(0.5f, 0.5f),
    private var vignetteColor: FloatArray = floatArrayOf(0.07421875f, 0.07421875f, 0.07421875f),
    private var vignetteStart: Float = 0.3f,
    private var vignetteEnd: Float = 0.75f
) : BaseFilter(), OneParameterFilter {
    companion object

    private var vignetteCenterLocation = -1
    private var vignetteColorLocation = -1
    private var vignetteStartLocation = -1
    private var vignetteEndLocation = -1

    override fun getFragmentShader(): String {
        // With start 0.3 and end 0.75, a pixel at distance 0.2 keeps its color, one at 0.525 is
        // blended halfway (the midpoint of smoothstep gives 0.5), and beyond 0.75 it becomes pure
        // vignetteColor. The output alpha is always 1.
        return "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "varying vec2 vTextureCoord;\n" +
            " \n" +
            " uniform lowp vec2 vignetteCenter;\n" +
            " uniform lowp vec3 vignetteColor;\n" +
            " uniform highp float vignetteStart;\n" +
            " uniform highp float vignetteEnd;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     /*\n" +
            "     lowp vec3 rgb = texture2D(sTexture, vTextureCoord).rgb;\n" +
            "     lowp float d = distance(vTextureCoord, vec2(0.5,0.5));\n" +
            "     rgb *= (1.0 - smoothstep(vignetteStart, vignetteEnd, d));\n" +
            "     gl_FragColor = vec4(vec3(rgb),1.0);\n" +
            "      */\n" +
            "     \n" +
            "     lowp vec3 rgb = texture2D(sTexture, vTextureCoord).rgb;\n" +
            "     lowp float d = distance(vTextureCoord, vec2(vignetteCenter.x, vignetteCenter.y));\n" +
            "     lowp float percent = smoothstep(vignetteStart, vignetteEnd, d);\n" +
            "     gl_FragColor = vec4(mix(rgb.x, vignetteColor.x, percent), mix(rgb.y, vignetteColor.y, percent), mix(rgb.z, vignetteColor.z, percent), 1.0);\n" +
            " }"
    }

    override fun setParameter1(progress: Float) {
        setVignetteProgress(progress)
    }

    /**
     * Reads the progress back from vignetteStart over the same 0 to 0.75 range that
     * setVignetteProgress uses, reversed with 1 − x.
     */
    override fun getParameter1(): Float {
        return 1.0f - MathUtils3.inverseLerp(0f, 0.75f, vignetteStart)
    }

    override fun onCreate(programId: Int) {
        super.onCreate(programId)
        vignetteCenterLocation = GLES20.glGetUniformLocation(programId, "vignetteCenter")
        Egloo.checkGlProgramLocation(vignetteCenterLocation, "vignetteCenter")

        vignetteColorLocation = GLES20.glGetUniformLocation(programId, "vignetteColor")
        Egloo.checkGlProgramLocation(vignetteColorLocation, "vignetteColor")

        vignetteStartLocation = GLES20.glGetUniformLocation(programId, "vignetteStart")
        Egloo.checkGlProgramLocation(vignetteStartLocation, "vignetteStart")

        vignetteEndLocation = GLES20.glGetUniformLocation(programId, "vignetteEnd")
        Egloo.checkGlProgramLocation(vignetteEndLocation, "vignetteEnd")
    }

    override fun onDestroy() {
        super.onDestroy()
        vignetteCenterLocation = -1
        vignetteColorLocation = -1
        vignetteStartLocation = -1
        vignetteEndLocation = -1
    }

    /**
     * Passes the center and color arrays themselves, not copies of them, so both filters refer to
     * the same arrays.
     */
    override fun onCopy(): BaseFilter {
        return CameraViewVignetteFilter(vignetteCenter, vignetteColor, vignetteStart, vignetteEnd)
    }

    override fun onPreDraw(timestamp: Long, matrix: FloatArray) {
        super.onPreDraw(timestamp, matrix)
        // A count of 1 uploads a single vec2 taken from the start of the array, followed by one
        // vec3 for the color.
        GLES20.glUniform2fv(vignetteCenterLocation, 1, vignetteCenter, 0)
        Egloo.checkGlError("glUniform2fv")
        GLES20.glUniform3fv(vignetteColorLocation, 1, vignetteColor, 0)
        Egloo.checkGlError("glUniform3fv")
        GLES20.glUniform1f(vignetteStartLocation, vignetteStart)
        Egloo.checkGlError("glUniform1f")
        GLES20.glUniform1f(vignetteEndLocation, vignetteEnd)
        Egloo.checkGlError("glUniform1f")
    }

    /**
     * Maps a progress in [0, 1] to a vignette start between 0.75 (progress 0) and 0 (progress 1).
     */
    fun setVignetteProgress(progress: Float) {
        vignetteStart = MathUtils3.lerp(0f, 0.75f, 1.0f - progress)
    }

    /**
     * Takes the raw distance with no range check; vignetteEnd has no setter and keeps its
     * constructor value.
     */
    fun setVignetteStart(vignetteStart: Float) {
        this.vignetteStart = vignetteStart
    }

    /**
     * The adjustments pass the vignette start as the intensity (0.75 at none, 0 at full).
     */
    fun setIntensity(intensity: Float) = setVignetteStart(intensity)
}
