/*
 * Screen-blends the camera frame with a blurred copy of itself and mixes the result with the
 * original by alpha. The blur sums a 7 × 7 grid of taps weighted by BlurFilter.blurWeightMatrix.
 * onCreate fetches five uniform locations and setSize stores the frame size. onPreDraw uploads all
 * uniforms per frame, and onDestroy resets the locations to -1.
 */
package com.solvavan.riza.app.camera.filters

import android.opengl.GLES20
import com.otaliastudios.cameraview.filter.BaseFilter
import unnamed.BlurFilter
import unnamed.FrameSize
import com.otaliastudios.opengl.core.Egloo
import com.otaliastudios.cameraview.filter.OneParameterFilter

class CameraViewSoftLightFilter(private var alpha: Float = 1f) : BaseFilter(), OneParameterFilter, FrameSize {

    companion object {}

    override var width: Int = 0
    override var height: Int = 0
    /**
     * One pixel per axis in texture space. Tap positions are clamped to 0..1, and zero sizes send
     * a 0 step, so every tap reads the centre pixel.
     */
    private var blurOffsetLocation = -1
    /**
     * Sent with the array's own size as count. The shader declares 49 weights and reads index i ×
     * 7 + j, so the blurred colour scales with the total of the weights.
     */
    private var blurWeightsLocation = -1
    /**
     * Radius 5 and 7 samples, fixed in onPreDraw, place taps at −15, −10, −5, 0, 5, 10 and 15
     * pixels on each axis.
     */
    private var blurRadiusLocation = -1
    private var blurSamplesLocation = -1
    /**
     * Mix factor toward the screen blend 1 − (1 − blur) × (1 − frame). Here samples keep their own
     * alpha and none are dropped by lightness. With blur 0.4, frame 0.5 and alpha 1, the output is
     * 0.7.
     */
    private var alphaLocation = -1

    //language=glsl version=100
    override fun getFragmentShader() =
        """#extension GL_OES_EGL_image_external : require
precision highp float;
uniform samplerExternalOES sTexture;
varying vec2 vTextureCoord;

uniform vec2 blurOffset;
uniform float blurRadius;
uniform float blurWeights[49];
uniform int blurSamples;

uniform float alpha;

vec4 blur() {
    vec4 sum = vec4(0.0);
    int multiplier = 0;
    for (int i = 0; i < blurSamples; ++i) {
        float iOffset = blurOffset.x * float(i - ((blurSamples - 1) / 2)) * blurRadius;
        for (int j = 0; j < blurSamples; ++j) {
            vec2 blurStep = vec2(iOffset, blurOffset.y * float(j - ((blurSamples - 1) / 2)) * blurRadius);
            sum += texture2D(sTexture, clamp(vTextureCoord + blurStep, 0.0, 1.0)) * blurWeights[i * blurSamples + j];
        }
    }
    return sum;
}

void main() {
    vec4 textureColor = texture2D(sTexture, vTextureCoord);
    
    vec4 blurColor = blur();
    vec4 whiteColor = vec4(1.0);
    vec4 blendColor = whiteColor - ((whiteColor - blurColor) * (whiteColor - textureColor));
    
    gl_FragColor = mix(textureColor, blendColor, alpha);
}
"""

    //language=glsl version=100
    override fun getVertexShader() =
        """uniform mat4 uMVPMatrix;
uniform mat4 uTexMatrix;
attribute vec4 aPosition;
attribute vec4 aTextureCoord;
varying vec2 vTextureCoord;

void main() {
    gl_Position = uMVPMatrix * aPosition;
    vTextureCoord = (uTexMatrix * aTextureCoord).xy;
}
"""

    /**
     * Parameter and alpha are the same raw value, with no range check.
     */
    override fun getParameter1(): Float = alpha

    override fun setParameter1(value: Float) {
            this.alpha = value
        }

    override fun onCreate(program: Int) {
        super.onCreate(program)
        blurOffsetLocation = GLES20.glGetUniformLocation(program, "blurOffset")
        Egloo.checkGlProgramLocation(blurOffsetLocation, "blurOffset")
        blurWeightsLocation = GLES20.glGetUniformLocation(program, "blurWeights")
        Egloo.checkGlProgramLocation(blurWeightsLocation, "blurWeights")
        blurRadiusLocation = GLES20.glGetUniformLocation(program, "blurRadius")
        Egloo.checkGlProgramLocation(blurRadiusLocation, "blurRadius")
        blurSamplesLocation = GLES20.glGetUniformLocation(program, "blurSamples")
        Egloo.checkGlProgramLocation(blurSamplesLocation, "blurSamples")
        alphaLocation = GLES20.glGetUniformLocation(program, "alpha")
        Egloo.checkGlProgramLocation(alphaLocation, "alpha")
    }

    override fun setSize(width: Int, height: Int) {
        super.setSize(width, height)
        this.width = width
        this.height = height
    }

    override fun onDestroy() {
        super.onDestroy()
        blurOffsetLocation = -1
        blurWeightsLocation = -1
        blurRadiusLocation = -1
        blurSamplesLocation = -1
        alphaLocation = -1
    }

    /**
     * Copies alpha only; the copy's size is 0 until setSize runs.
     */
    override fun onCopy(): BaseFilter = CameraViewSoftLightFilter(alpha)

    /**
     * Runs after the base per-frame setup, so a changed alpha reaches the shader on the next draw.
     */
    override fun onPreDraw(timestamp: Long, matrix: FloatArray) {
        super.onPreDraw(timestamp, matrix)
        GLES20.glUniform2fv(
            blurOffsetLocation,
            1,
            floatArrayOf(
                if (this.width > 0) 1.0f / this.width else 0f,
                if (this.height > 0) 1.0f / this.height else 0f
            ), 0
        )
        Egloo.checkGlError("glUniform2fv")
        GLES20.glUniform1fv(
            blurWeightsLocation,
            BlurFilter.blurWeightMatrix.size,
            BlurFilter.blurWeightMatrix,
            0
        )
        Egloo.checkGlError("glUniform1fv")
        GLES20.glUniform1f(blurRadiusLocation, 5f)
        Egloo.checkGlError("glUniform1f")
        GLES20.glUniform1i(blurSamplesLocation, 7)
        Egloo.checkGlError("glUniform1i")
        GLES20.glUniform1f(alphaLocation, alpha)
        Egloo.checkGlError("glUniform1f")
    }

    fun setAlpha(alpha: Float) {
        this.alpha = alpha
    }

    /**
     * The intensity the adjustments set is the blend alpha.
     */
    fun setIntensity(intensity: Float) = setAlpha(intensity)
}
