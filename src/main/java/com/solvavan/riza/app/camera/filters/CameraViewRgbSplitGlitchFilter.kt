/*
 * Produces an RGB-split glitch by sampling red and blue at texture coordinates shifted sideways by
 * intensity in opposite directions. Green and alpha come from the unshifted coordinate. The
 * offsets are computed per vertex, so the intensity uniform lives in the vertex shader and is
 * written in onPreDraw. The single-parameter accessors map intensity onto a 0-to-1 range.
 */
package com.solvavan.riza.app.camera.filters

import android.opengl.GLES20
import com.otaliastudios.cameraview.filter.BaseFilter
import com.otaliastudios.opengl.core.Egloo
import unnamed.MathUtils
import com.otaliastudios.cameraview.filter.OneParameterFilter

class CameraViewRgbSplitGlitchFilter(var intensity: Float = 1f) : BaseFilter(),
    OneParameterFilter {

    var location = -1

    /**
     * Maps intensity from -1..1 onto 0..1, so an intensity of 0 reads as 0.5.
     */
    override fun getParameter1(): Float = MathUtils.inverseLerp(-1f, 1f, intensity)

    override fun setParameter1(value: Float) {
            // A value of 0.75 gives intensity 0.5. A value of 0.5 gives 0, which means no split.
            intensity = MathUtils.lerp(-1f, 1f, value)
        }

    override fun onCreate(program: Int) {
        super.onCreate(program)
        location = GLES20.glGetUniformLocation(program, "intensity")
        Egloo.checkGlProgramLocation(location, "intensity")
    }

    override fun onDestroy() {
        super.onDestroy()
        location = -1
    }

    override fun onCopy(): BaseFilter {
        return CameraViewRgbSplitGlitchFilter(intensity)
    }

    override fun onPreDraw(timestamp: Long, matrix: FloatArray) {
        super.onPreDraw(timestamp, matrix)
        GLES20.glUniform1f(location, intensity)
        Egloo.checkGlError("glUniform1f")
    }

    companion object {}

    /**
     * The shift is added before uTexMatrix, so it is measured in untransformed texture units. An
     * intensity of 0.1 moves red one tenth of the texture one way and blue the same amount the
     * other way.
     */
    override fun getVertexShader(): String = ("""uniform mat4 uMVPMatrix;
uniform mat4 uTexMatrix;
attribute vec4 aPosition;
attribute vec4 aTextureCoord;
varying vec2 vTextureCoord;

uniform float intensity;
varying vec2 vTextureCoordR;
varying vec2 vTextureCoordB;

void main() {
    gl_Position = uMVPMatrix * aPosition;
    vTextureCoord = (uTexMatrix * aTextureCoord).xy;
    vTextureCoordR = (uTexMatrix * (aTextureCoord + vec4(intensity, 0, 0, 0))).xy;
    vTextureCoordB = (uTexMatrix * (aTextureCoord - vec4(intensity, 0, 0, 0))).xy;
}
""")

    override fun getFragmentShader(): String = """#extension GL_OES_EGL_image_external : require
precision mediump float;
uniform samplerExternalOES sTexture;
varying vec2 vTextureCoord;

varying vec2 vTextureCoordR;
varying vec2 vTextureCoordB;

void main() {
  vec4 colorR = texture2D(sTexture, vTextureCoordR);
  vec4 colorB = texture2D(sTexture, vTextureCoordB);
  vec4 color = texture2D(sTexture, vTextureCoord);
  gl_FragColor = vec4(colorR.r, color.g, colorB.b, color.a);
}
"""
}
