/*
 * Overlays film grain on camera frames by sampling a noise bitmap as a second texture, shifted by
 * a new random seed every frame so the grain moves. The bitmap must be supplied before drawing.
 * onPreDraw uploads it to a GL texture on its first call and reuses that texture until onDestroy
 * deletes it. setSize records the frame size, which sets how often the noise tile repeats.
 * strength and colorful are read again every frame, so they can change at any time.
 */
package com.solvavan.riza.app.camera.filters

import android.graphics.Bitmap
import android.opengl.GLES20
import com.otaliastudios.cameraview.filter.BaseFilter
import kotlin.random.Random
import unnamed.FrameSize
import com.otaliastudios.opengl.core.Egloo
import unnamed.Logger3 as Log4
import unnamed.TextureUtils

class CameraViewGrain3Filter(
    var strength: Float = 0f,
    var colorful: Boolean = false,
) : BaseFilter(), FrameSize {

    override var width: Int = 0
    override var height: Int = 0

    /**
     * Source of the noise texture. It is read only while no texture has been uploaded.
     */
    var bitmap: Bitmap? = null

    var textureLocation = -1
    /**
     * GL name of the uploaded noise texture. A value of -1 means the next draw must upload it.
     */
    private var textureId = -1

    private var seedLocation = -1
    private var strengthLocation = -1
    private var colorfulLocation = -1
    private var resolutionLocation = -1

    /**
     * Frame size as floats for the uResolution uniform. setSize fills it, and every frame reuses
     * it.
     */
    private val resolution = FloatArray(2)

    /**
     * The noise tile repeats once per 1024 frame pixels, so a 2048x1024 frame shows it twice
     * across. Each channel samples at its own fixed offset, so the colours get independent grain.
     * A noise sample of 0.75 with strength 0.1 adds 0.05 to the channel. The monochrome path
     * applies the red sample to all three channels.
     */
    override fun getFragmentShader(): String = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform samplerExternalOES sTexture;\n" +
                "uniform sampler2D sTexture2; \n" +
                "uniform float uSeed;\n" +
                "uniform float uStrength;\n" +
                "uniform int uColorful;\n" +
                "uniform vec2 uResolution;\n" +
                "\n" +
                "void main() {\n" +
                "    vec4 originalColor = texture2D(sTexture, vTextureCoord);\n" +
                "    vec2 noiseScale = uResolution / 1024.0; \n" +
                "    vec2 noiseUV = vTextureCoord * noiseScale;\n" +
                "    vec2 noiseOffset = vec2(fract(uSeed * 12.9898), fract(uSeed * 78.233));\n" +
                "    noiseUV += noiseOffset;\n" +
                "    float nR = texture2D(sTexture2, fract(noiseUV)).r;\n" +
                "    float nG = texture2D(sTexture2, fract(noiseUV + vec2(0.13, 0.52))).r;\n" +
                "    float nB = texture2D(sTexture2, fract(noiseUV + vec2(0.81, 0.24))).r;\n" +
                "    vec3 noiseValue = vec3(nR, nG, nB);\n" +
                "    vec3 grainAmount = (noiseValue - 0.5) * 2.0;\n" +
                "    vec3 finalColor;\n" +
                "    if (uColorful == 1) {\n" +
                "        finalColor = originalColor.rgb + (grainAmount * uStrength);\n" +
                "    } else {\n" +
                "        finalColor = originalColor.rgb + (grainAmount.r * uStrength);\n" +
                "    }\n" +
                "    gl_FragColor = vec4(finalColor, originalColor.a);\n" +
                "}\n"

    override fun onCreate(program: Int) {
        super.onCreate(program)
        textureLocation = GLES20.glGetUniformLocation(program, "sTexture2")
        Egloo.checkGlProgramLocation(textureLocation, "sTexture2")

        seedLocation = GLES20.glGetUniformLocation(program, "uSeed")
        Egloo.checkGlProgramLocation(seedLocation, "uSeed")

        strengthLocation = GLES20.glGetUniformLocation(program, "uStrength")
        Egloo.checkGlProgramLocation(strengthLocation, "uStrength")

        colorfulLocation = GLES20.glGetUniformLocation(program, "uColorful")
        Egloo.checkGlProgramLocation(colorfulLocation, "uColorful")

        resolutionLocation = GLES20.glGetUniformLocation(program, "uResolution")
        Egloo.checkGlProgramLocation(resolutionLocation, "uResolution")
    }

    override fun setSize(
        width: Int,
        height: Int
    ) {
        super.setSize(width, height)
        this.width = width
        this.height = height

        resolution[0] = width.toFloat()
        resolution[1] = height.toFloat()
    }

    override fun onDestroy() {
        super.onDestroy()
        textureLocation = -1
        // Resetting textureId after the delete makes a later onPreDraw upload the bitmap again.
        GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
        textureId = -1
        seedLocation = -1
        strengthLocation = -1
        resolutionLocation = -1
    }

    override fun onCopy(): BaseFilter {
        return CameraViewGrain3Filter(
            strength,
            colorful
        ).also {
            // The copy holds the same Bitmap object but has no texture yet, so it uploads its own
            // on its first draw.
            it.bitmap = bitmap
        }
    }

    override fun onPreDraw(
        timestamp: Long,
        matrix: FloatArray
    ) {
        super.onPreDraw(timestamp, matrix)
        // The noise texture is bound on texture unit 3, and the sampler uniform below points at
        // that same unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3)

        // The noise texture is uploaded lazily on the first draw
        if (textureId == -1) {
            val bitmap = this.bitmap
            if (bitmap == null) {
                Log4.log("Null bitmap")
                // This returns before any of this filter's uniforms are written. textureId stays
                // -1, so a bitmap set later is still picked up.
                return
            }

            textureId = TextureUtils.loadTexture(bitmap, -1, false, false)
        }

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glUniform1i(textureLocation, 3)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)

        // A new seed each frame moves the noise offset, so the grain changes from frame to frame
        // instead of standing still.
        GLES20.glUniform1f(seedLocation, Random.nextFloat())
        Egloo.checkGlError("glUniform1f")

        GLES20.glUniform1f(strengthLocation, strength)
        Egloo.checkGlError("glUniform1f")

        GLES20.glUniform1i(colorfulLocation, if (colorful) 1 else 0)
        Egloo.checkGlError("glUniform1i")

        GLES20.glUniform2fv(resolutionLocation, 1, resolution, 0)
        Egloo.checkGlError("glUniform2fv")
    }

    /**
     * The intensity the adjustments set is the grain strength.
     */
    fun setIntensity(intensity: Float) {
        strength = intensity
    }

    /**
     * The noise bitmap is the filter's bitmap.
     */
    fun getNoiseBitmap(): Bitmap? = bitmap

    /**
     * Replacing the bitmap after the upload has no effect until onDestroy clears textureId.
     */
    fun setNoiseBitmap(noise: Bitmap?) {
        bitmap = noise
    }
}
