/*
 * Smooths the camera preview by blending each pixel toward a local average where the image shows
 * little detail. The fragment shader averages the pixel with 20 neighbours, takes a squared
 * high-pass difference, and combines that with the blue channel and intensity into a mix weight.
 * onCreate fetches the two uniform locations and setSize stores the frame size. onPreDraw uploads
 * both uniforms per frame, and onDestroy resets the locations to -1.
 */
package com.solvavan.riza.app.camera.filters

import android.opengl.GLES20
import com.otaliastudios.cameraview.filter.BaseFilter
import unnamed.FrameSize
import com.otaliastudios.opengl.core.Egloo
import com.otaliastudios.cameraview.filter.OneParameterFilter

/**
 * 美颜磨皮1
 */
class CameraViewSmooth1Filter(private var intensity: Float = 1f) : BaseFilter(), OneParameterFilter, FrameSize {
    companion object {}

    override var width: Int = 0
    override var height: Int = 0
    /**
     * Scales the blend weight (1 − m / (m + 0.2)) × value × intensity, where m is the largest
     * channel of 48 × (pixel − blur)² clamped to 1. A difference of 0.1 gives m = 0.48 and a
     * factor near 0.29, while a flat area gives a factor of 1. value comes from the smaller blue
     * of pixel and blur: 0.2 or below gives 0, 0.3 gives 0.5, and 0.4 or more gives 1.
     */
    private var intensityLocation = -1
    /**
     * One pixel in texture space. The shader scales it by fixed offsets 4 to 10 steps long, adds
     * the 20 samples to the centre and divides by 21. The output alpha is always 1.
     */
    private var singleStepOffsetLocation = -1

    //language=glsl version=100
    override fun getFragmentShader() =
        """#extension GL_OES_EGL_image_external : require
precision highp float;
uniform samplerExternalOES sTexture;
varying vec2 vTextureCoord;

uniform float intensity;

uniform vec2 singleStepOffset;

void main() {
    vec4 currentColor = texture2D(sTexture, vTextureCoord);
    vec3 rgb = currentColor.rgb;

    rgb += texture2D(sTexture, vTextureCoord + singleStepOffset *vec2(0.0, -10.0)).rgb; 
    rgb += texture2D(sTexture, vTextureCoord + singleStepOffset *vec2(0.0, 10.0)).rgb; 
    rgb += texture2D(sTexture, vTextureCoord + singleStepOffset *vec2(-10.0, 0.0)).rgb; 
    rgb += texture2D(sTexture, vTextureCoord + singleStepOffset *vec2(10.0, 0.0)).rgb; 
    rgb += texture2D(sTexture, vTextureCoord + singleStepOffset *vec2(5.0, -8.0)).rgb; 
    rgb += texture2D(sTexture, vTextureCoord + singleStepOffset *vec2(5.0, 8.0)).rgb; 
    rgb += texture2D(sTexture, vTextureCoord + singleStepOffset *vec2(-5.0, 8.0)).rgb; 
    rgb += texture2D(sTexture, vTextureCoord + singleStepOffset *vec2(-5.0, -8.0)).rgb; 
    rgb += texture2D(sTexture, vTextureCoord + singleStepOffset *vec2(8.0, -5.0)).rgb; 
    rgb += texture2D(sTexture, vTextureCoord + singleStepOffset *vec2(8.0, 5.0)).rgb; 
    rgb += texture2D(sTexture, vTextureCoord + singleStepOffset *vec2(-8.0, 5.0)).rgb; 
    rgb += texture2D(sTexture, vTextureCoord + singleStepOffset *vec2(-8.0, -5.0)).rgb; 
    rgb += texture2D(sTexture, vTextureCoord + singleStepOffset *vec2(0.0, -6.0)).rgb; 
    rgb += texture2D(sTexture, vTextureCoord + singleStepOffset *vec2(0.0, 6.0)).rgb; 
    rgb += texture2D(sTexture, vTextureCoord + singleStepOffset *vec2(6.0, 0.0)).rgb; 
    rgb += texture2D(sTexture, vTextureCoord + singleStepOffset *vec2(-6.0, 0.0)).rgb; 
    rgb += texture2D(sTexture, vTextureCoord + singleStepOffset *vec2(-4.0, -4.0)).rgb; 
    rgb += texture2D(sTexture, vTextureCoord + singleStepOffset *vec2(-4.0, 4.0)).rgb; 
    rgb += texture2D(sTexture, vTextureCoord + singleStepOffset *vec2(4.0, -4.0)).rgb; 
    rgb += texture2D(sTexture, vTextureCoord + singleStepOffset *vec2(4.0, 4.0)).rgb; 

    vec4 blur =vec4(rgb *1.0 /21.0, currentColor.a);
    vec4 highPassColor = currentColor - blur;
    highPassColor.r = clamp(2.0 * highPassColor.r * highPassColor.r *24.0, 0.0, 1.0);
    highPassColor.g = clamp(2.0 * highPassColor.g * highPassColor.g *24.0, 0.0, 1.0);
    highPassColor.b = clamp(2.0 * highPassColor.b * highPassColor.b *24.0, 0.0, 1.0);
    vec4 highPassBlur =vec4(highPassColor.rgb, 1.0);
    float b = min(currentColor.b, blur.b);
    float value = clamp((b -0.2) *5.0, 0.0, 1.0);
    float maxChannelColor = max(max(highPassBlur.r, highPassBlur.g), highPassBlur.b);
    float currentIntensity = (1.0 - maxChannelColor / (maxChannelColor +0.2)) * value * intensity;
    vec3 r = mix(currentColor.rgb, blur.rgb, currentIntensity);
    gl_FragColor =vec4(r, 1.0);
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
     * Intensity is stored and returned as is; setParameter1 applies no range check.
     */
    override fun getParameter1(): Float = intensity

    override fun setParameter1(value: Float) {
            this.intensity = value
        }

    /**
     * Runs after the base setup so the program is known. The fetched locations are the ones
     * onPreDraw writes to.
     */
    override fun onCreate(program: Int) {
        super.onCreate(program)
        intensityLocation = GLES20.glGetUniformLocation(program, "intensity")
        Egloo.checkGlProgramLocation(intensityLocation, "intensity")
        singleStepOffsetLocation = GLES20.glGetUniformLocation(program, "singleStepOffset")
        Egloo.checkGlProgramLocation(singleStepOffsetLocation, "singleStepOffset")
    }

    override fun setSize(width: Int, height: Int) {
        super.setSize(width, height)
        this.width = width
        this.height = height
    }

    override fun onDestroy() {
        super.onDestroy()
        intensityLocation = -1
        singleStepOffsetLocation = -1
    }

    /**
     * Only intensity is copied; the copy's size is 0 until setSize runs.
     */
    override fun onCopy(): BaseFilter = CameraViewSmooth1Filter(intensity)

    override fun onPreDraw(timestamp: Long, matrix: FloatArray) {
        super.onPreDraw(timestamp, matrix)

        GLES20.glUniform1f(intensityLocation, intensity)
        Egloo.checkGlError("glUniform1f")
        // A zero size sends a 0 step, so every sample hits the centre, the blur equals the pixel
        // and RGB is unchanged. A 720 × 1280 frame gives about (0.00139, 0.00078).
        GLES20.glUniform2fv(
            singleStepOffsetLocation,
            1,
            floatArrayOf(
                if (this.width > 0) 1.0f / this.width else 0f,
                if (this.height > 0) 1.0f / this.height else 0f
            ), 0
        )
        Egloo.checkGlError("glUniform2fv")
    }
}
