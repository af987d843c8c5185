/*
 * Blends each camera frame between its greyscale luminance and its original colour by a saturation
 * factor. The uniform is located at program creation, refreshed from the field before every draw
 * and forgotten on destroy. onCopy yields a filter with the same saturation, which finds its own
 * uniform.
 */
package com.solvavan.riza.app.camera.filters

import android.opengl.GLES20
import com.otaliastudios.cameraview.filter.BaseFilter
import com.otaliastudios.opengl.core.Egloo

// Values from "Graphics Shaders: Theory and Practice" by Bailey and Cunningham
class CameraViewSaturationFilter(
    var saturation: Float = 1.0f
) : BaseFilter() {

    /**
     * Uniform handle for saturation. It is -1 whenever no program exists.
     */
    var location = -1

    override fun onCreate(program: Int) {
        super.onCreate(program)
        location = GLES20.glGetUniformLocation(
            program, "saturation"
        )
        Egloo.checkGlProgramLocation(location, "saturation")
    }

    override fun onDestroy() {
        super.onDestroy()
        location = -1
    }

    override fun onCopy(): BaseFilter {
        return CameraViewSaturationFilter(saturation)
    }

    override fun onPreDraw(timestamp: Long, matrix: FloatArray) {
        super.onPreDraw(timestamp, matrix)
        GLES20.glUniform1f(
            location,
            saturation
        )
        Egloo.checkGlError("glUniform1f")

    }

    /**
     * A saturation of 0 gives pure luminance grey, 1 returns the frame unchanged, and values above
     * 1 push colours further from grey. The weights favour green, so pure green becomes a grey of
     * 0.7154 and pure blue only 0.0721.
     */
    override fun getFragmentShader(): String = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "uniform samplerExternalOES sTexture;\n" +
                "varying vec2 vTextureCoord;\n" +
                "\n" +
                " uniform float saturation;\n" +
                " \n" +
                " // Values from \"Graphics Shaders: Theory and Practice\" by Bailey and Cunningham\n" +
                " const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
                " \n" +
                " void main()\n" +
                " {\n" +
                "    vec4 textureColor = texture2D(sTexture, vTextureCoord);\n" +
                "    float luminance = dot(textureColor.rgb, luminanceWeighting);\n" +
                "    vec3 greyScaleColor = vec3(luminance);\n" +
                "    \n" +
                "    gl_FragColor = vec4(mix(greyScaleColor, textureColor.rgb, saturation), textureColor.w);\n" +
                " }"

    companion object
}
