/*
 * Applies a directional motion blur to camera frames as a CameraView OpenGL filter. The fragment
 * shader samples the texture at evenly spaced points along a direction vector on both sides of
 * each pixel and averages them. onPreDraw builds that vector from blurSize, angle and the frame
 * size that setSize stores, and uploads it and the sample count. onCreate must look up the uniform
 * locations before any draw, and onDestroy resets them to -1.
 */
package unnamed

import android.opengl.GLES20
import com.otaliastudios.cameraview.filter.BaseFilter
import com.otaliastudios.opengl.core.Egloo
import kotlin.math.cos
import kotlin.math.sin

class MotionBlurFilter : BaseFilter(), FrameSize {
    private var uDirectionalTexelStepLocation = 0
    private var samplesLocation = 0
    /**
     * Blur length in units of the horizontal texel size (1/width), so 10 spans about ten texels
     * when the angle is 0.
     */
    var blurSize = 0f
    /**
     * Direction in degrees, where 0 points along x and 90 along y.
     */
    var angle = 0f
    override var width = 0
    override var height = 0
    /**
     * Number of tap pairs per side. 10 gives 21 reads per pixel: the center, plus two at i = 0
     * where the step is zero, plus 19 offset taps.
     */
    var samples = 10
    /**
     * The sum is divided by 1 + 2 * samples, which matches the number of reads, so the output
     * keeps the input brightness. The center pixel counts three times because the step is zero at
     * i = 0.
     */
    override fun getFragmentShader(): String {
        return "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "\n" +
                "uniform samplerExternalOES sTexture;\n" +
                "varying highp vec2 vTextureCoord;\n" +
                "uniform int samples;\n" +
                "varying vec2 vDirectionalTexelStep;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    vec4 fragmentColor = texture2D(sTexture, vTextureCoord);\n" +
                "\n" +
                "    float xStep = vDirectionalTexelStep.x;\n" +
                "    float yStep = vDirectionalTexelStep.y;\n" +
                "    float samplesFloat = float(samples);\n" +
                "    for (int i = 0; i < samples; ++i) {\n" +
                "        float iFloat = float(i);\n" +
                "        vec2 step = vec2(xStep * iFloat / samplesFloat, yStep * iFloat / samplesFloat);\n" +
                "        fragmentColor += texture2D(sTexture, vTextureCoord + step);\n" +
                "        fragmentColor += texture2D(sTexture, vTextureCoord - step);\n" +
                "    }\n" +
                "\n" +
                "    gl_FragColor = fragmentColor / (1.0 + samplesFloat * 2.0);\n" +
                "}"
    }

    /**
     * The direction uniform passes through uTexMatrix, just as the texture coordinates do, so the
     * step is expressed in the same texture space that the fragment shader samples.
     */
    override fun getVertexShader(): String {
        return "uniform mat4 uMVPMatrix;\n" +
                "uniform mat4 uTexMatrix;\n" +
                "attribute vec4 aPosition;\n" +
                "attribute vec4 aTextureCoord;\n" +
                "varying vec2 vTextureCoord;\n" +
                "\n" +
                "uniform vec2 uDirectionalTexelStep;\n" +
                "varying vec2 vDirectionalTexelStep;\n" +
                "\n" +
                "void main() {\n" +
                "    gl_Position = uMVPMatrix * aPosition;\n" +
                "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
                "\n" +
                "    vDirectionalTexelStep = (uTexMatrix * vec4(uDirectionalTexelStep.x, uDirectionalTexelStep.y, 0, 1)).xy;\n" +
                "}"
    }

    /**
     * Uniform locations are read once per program link. Egloo checks each one, so a missing
     * uniform fails here rather than during drawing.
     */
    override fun onCreate(program: Int) {
        super.onCreate(program)
        uDirectionalTexelStepLocation = GLES20.glGetUniformLocation(program, "uDirectionalTexelStep")
        Egloo.checkGlProgramLocation(uDirectionalTexelStepLocation, "uDirectionalTexelStep")
        samplesLocation = GLES20.glGetUniformLocation(program, "samples")
        Egloo.checkGlProgramLocation(samplesLocation, "samples")
    }

    /**
     * onPreDraw needs the stored size, because the blur step is scaled by it.
     */
    override fun setSize(width: Int, height: Int) {
        super.setSize(width, height)
        this.width = width
        this.height = height
    }

    override fun onDestroy() {
        super.onDestroy()
        // GL ignores uniform calls with location -1, so a draw after destroy does not write to a
        // stale location.
        uDirectionalTexelStepLocation = -1
        samplesLocation = -1
    }

    override fun onCopy(): BaseFilter {
        // Output size is not copied. The copy gets it from setSize.
        val filter = MotionBlurFilter()
        filter.blurSize = blurSize
        filter.angle = angle
        filter.samples = samples
        return filter
    }

    override fun onPreDraw(time: Long, color: FloatArray) {
        super.onPreDraw(time, color)
        // Until setSize supplies a positive size, the direction is not uploaded and the uniform
        // keeps whatever value the program already has.
        if (width > 0 && height > 0) {
            val aspectRatio: Float = width * 1.0f / height
            // Example: at 1080x1920 with blurSize 10 and angle 0, aspectRatio is 0.5625, so x is
            // 10 * 0.5625 / 1080, about 0.0052, and y is 0. At angle 90, x is 0 and y is 10 /
            // 1080, about 0.0093.
            val widthRatio: Float = 1.0f / width
            // Blur direction from the angle in degrees, scaled to texel steps.
            val values = floatArrayOf(
                (blurSize * cos(angle * Math.PI / 180.0).toFloat() * aspectRatio) * widthRatio,
                (blurSize * sin(angle * Math.PI / 180.0).toFloat()) * widthRatio
            )
            // values holds two floats, so the count is 1, meaning a single vec2.
            GLES20.glUniform2fv(uDirectionalTexelStepLocation, values.size / 2, values, 0)
            Egloo.checkGlError("glUniform2fv")
        }
        // The sample count is uploaded on every draw, even when the direction is not, so changes
        // to samples take effect on the next frame.
        GLES20.glUniform1i(samplesLocation, samples)
        Egloo.checkGlError("glUniform1i")
    }

    companion object
}
