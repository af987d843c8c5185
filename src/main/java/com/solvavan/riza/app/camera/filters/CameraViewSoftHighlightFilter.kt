/*
 * Screen-blends the camera frame with a blurred copy of its brighter parts, then mixes that with
 * the original by alpha. The blur is a 7 × 7 weighted grid whose weights come from
 * BlurFilter.blurWeightMatrix, and samples darker than lightnessThreshold add nothing. onCreate
 * fetches seven uniform locations and setSize records the frame size. onPreDraw uploads every
 * uniform each frame, and onDestroy resets the locations to -1.
 */
package com.solvavan.riza.app.camera.filters

import android.opengl.GLES20
import com.otaliastudios.cameraview.filter.BaseFilter
import unnamed.BlurFilter
import unnamed.FrameSize
import com.otaliastudios.opengl.core.Egloo

/**
 * Does not implement OneParameterFilter, unlike the other filters shown. Strength changes through
 * setAlpha or setIntensity.
 */
class CameraViewSoftHighlightFilter(
    private var alpha: Float,
    private var lightnessThreshold: Float = 0.2f,
    private var blurredAlpha: Float = 1.0f
) : BaseFilter(), FrameSize {
    companion object {}

    override var width: Int = 0
    override var height: Int = 0
    /**
     * One pixel per axis in texture space. Each tap position is clamped to 0..1, so taps past the
     * frame edge repeat border pixels; zero sizes send a 0 step and every tap reads the centre.
     */
    private var blurOffsetLocation = -1
    /**
     * Uploads BlurFilter.blurWeightMatrix with its own size as the count. The shader declares 49
     * entries and reads index i × 7 + j.
     */
    private var blurWeightsLocation = -1
    /**
     * Radius 5 and 7 samples, both fixed in onPreDraw, put taps at (i − 3) × 5 pixels per axis, so
     * the grid spans −15 to +15 pixels.
     */
    private var blurRadiusLocation = -1
    private var blurSamplesLocation = -1
    /**
     * Mix factor between the frame and its screen blend 1 − (1 − blur) × (1 − frame). With blur
     * and frame both 0.5 the blend is 0.75, and alpha 0.5 gives 0.625.
     */
    private var alphaLocation = -1
    /**
     * A sample is zeroed, alpha included, when its lightness (max + min) / 2 is below this value.
     * With the default 0.2, the colour (0.1, 0.2, 0.3) has lightness exactly 0.2 and is kept.
     */
    private var lightnessThresholdLocation = -1
    /**
     * Replaces every sample's alpha before the threshold test and weighting, so the blurred alpha
     * is this value times the summed weights of the kept samples.
     */
    private var blurredAlphaLocation = -1

    /**
     * Uses alpha 1.0 with the default threshold and blurred alpha.
     */
    constructor() : this(1.0f)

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

uniform float lightnessThreshold;
uniform float blurredAlpha;

float getLightness(vec4 color) {
    float max = max(color.r, max(color.g, color.b));
    float min = min(color.r, min(color.g, color.b));
    return (max + min) / 2.0;
}

vec4 blur() {
    vec4 sum = vec4(0.0);
    int multiplier = 0;
    for (int i = 0; i < blurSamples; ++i) {
        float iOffset = blurOffset.x * float(i - ((blurSamples - 1) / 2)) * blurRadius;
        for (int j = 0; j < blurSamples; ++j) {
            vec2 blurStep = vec2(iOffset, blurOffset.y * float(j - ((blurSamples - 1) / 2)) * blurRadius);
            vec4 sampleColor = texture2D(sTexture, clamp(vTextureCoord + blurStep, 0.0, 1.0));
            sampleColor = vec4(sampleColor.rgb, blurredAlpha);
            if (getLightness(sampleColor) < lightnessThreshold) {
                sampleColor = vec4(0.0);
            }
            sum += sampleColor * blurWeights[i * blurSamples + j];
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
        lightnessThresholdLocation = GLES20.glGetUniformLocation(program, "lightnessThreshold")
        Egloo.checkGlProgramLocation(lightnessThresholdLocation, "lightnessThreshold")
        blurredAlphaLocation = GLES20.glGetUniformLocation(program, "blurredAlpha")
        Egloo.checkGlProgramLocation(blurredAlphaLocation, "blurredAlpha")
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
        lightnessThresholdLocation = -1
        blurredAlphaLocation = -1
    }

    /**
     * All three settings are copied; the size stays 0 until setSize runs.
     */
    override fun onCopy(): BaseFilter = CameraViewSoftHighlightFilter(alpha, lightnessThreshold, blurredAlpha)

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
        GLES20.glUniform1f(lightnessThresholdLocation, lightnessThreshold)
        Egloo.checkGlError("glUniform1f")
        GLES20.glUniform1f(blurredAlphaLocation, blurredAlpha)
        Egloo.checkGlError("glUniform1f")
    }

    /**
     * Takes effect at the next onPreDraw, which uploads alpha on every frame.
     */
    fun setAlpha(alpha: Float) {
        this.alpha = alpha
    }

    /**
     * The intensity the adjustments set is the blend alpha.
     */
    fun setIntensity(intensity: Float) = setAlpha(intensity)
}
