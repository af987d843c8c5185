/*
 * Scales each camera frame's colour channels toward or away from mid-grey by a contrast factor and
 * keeps alpha. The contrast uniform is located when the program is created, written from the
 * contrast field before every draw and cleared on destroy, so the field can change between frames.
 */
package com.solvavan.riza.app.camera.filters

import android.opengl.GLES20
import com.otaliastudios.cameraview.filter.BaseFilter
import com.otaliastudios.opengl.core.Egloo

class CameraViewContrastFilter(
    var contrast: Float = 1.2f
) : BaseFilter() {

    /**
     * Uniform handle for contrast. It is -1 whenever no program exists.
     */
    var location = -1

    /**
     * Channels pivot around 0.5. With the default 1.2, a 0.7 channel becomes 0.74 and 0.3 becomes
     * 0.26. A contrast of 1 leaves the frame unchanged, and 0 gives flat grey.
     */
    override fun getFragmentShader(): String = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "uniform samplerExternalOES sTexture;\n" +
                "varying vec2 vTextureCoord;\n" +
                "\n" +
                " uniform lowp float contrast;\n" +
                " \n" +
                " void main()\n" +
                " {\n" +
                "     lowp vec4 textureColor = texture2D(sTexture, vTextureCoord);\n" +
                "     \n" +
                "     gl_FragColor = vec4(((textureColor.rgb - vec3(0.5)) * contrast + vec3(0.5)), textureColor.w);\n" +
                " }"

    override fun onCreate(program: Int) {
        super.onCreate(program)
        location = GLES20.glGetUniformLocation(program, "contrast")
        Egloo.checkGlProgramLocation(location, "contrast")
    }

    override fun onDestroy() {
        super.onDestroy()
        location = -1
    }

    override fun onCopy(): BaseFilter {
        return CameraViewContrastFilter(contrast)
    }

    override fun onPreDraw(timestamp: Long, matrix: FloatArray) {
        super.onPreDraw(timestamp, matrix)
        GLES20.glUniform1f(location, contrast)
        Egloo.checkGlError("glUniform1f")
    }

    companion object
}
