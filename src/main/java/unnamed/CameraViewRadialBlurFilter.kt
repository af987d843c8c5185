/*
 * Applies a radial (spin) blur to camera frames: each output pixel averages the source sampled at
 * its own position and at positions rotated around blurCenter by evenly spaced angles up to plus
 * and minus blurSize degrees. onCreate looks up the shader's uniform locations once the program
 * exists, and setSize records the frame dimensions. onPreDraw then uploads the center, angle,
 * sample count and aspect ratio before every draw. The ratio lets the shader rotate in
 * aspect-corrected space, so the blur stays circular on frames that are not square.
 */
package unnamed

import android.opengl.GLES20
import com.otaliastudios.cameraview.filter.BaseFilter
import com.otaliastudios.opengl.core.Egloo

class CameraViewRadialBlurFilter : BaseFilter(), FrameSize {

    companion object {
        /**
         * With samples = 4 and blurSize = 1.0, the steps are 0.25, 0.5, 0.75 and 1.0 degrees in
         * both directions, so 9 reads are summed and divided by 1 + 4 * 2 = 9. rotateBy scales y
         * by 1/ratio before rotating and undoes that afterwards; for a 1920x1080 frame, ratio is
         * about 1.778 and y is scaled by 0.5625.
         */
        private const val FRAGMENT_SHADER = """#extension GL_OES_EGL_image_external : require
precision mediump float;
varying vec2 vTextureCoord;

uniform samplerExternalOES sTexture;

uniform vec2 blurCenter;
uniform float blurSize;
uniform int samples;
uniform float ratio;

vec2 rotateBy(vec2 center, vec2 point, float rotation) {
    float height = 1.0 / ratio;
    vec2 pixel = vec2(point.x, (point.y) * height);
    vec2 centerPixel = vec2(center.x, center.y * height);
    vec2 translated = vec2(pixel.x - centerPixel.x, pixel.y - centerPixel.y);
    
    float radians = rotation * 0.0174532925;
    float s = sin(radians);
    float c = cos(radians);
    
    float rotateX = translated.x * c - translated.y * s;
    float rotateY = translated.x * s + translated.y * c;
    
    vec2 rotatePoint = vec2(rotateX + centerPixel.x, rotateY + centerPixel.y);
    
    return vec2(rotatePoint.x, (rotatePoint.y) / height);
}

void main()
{
    vec4 fragmentColor = texture2D(sTexture, vTextureCoord);
    for (int i = 1; i <= samples; ++i) {
        float step = blurSize * (float(i) / float(samples));
        fragmentColor += texture2D(sTexture, rotateBy(blurCenter, vTextureCoord, step));
        fragmentColor += texture2D(sTexture, rotateBy(blurCenter, vTextureCoord, -step));
    }
    fragmentColor = fragmentColor / (1.0 + float(samples) * 2.0);
    
    gl_FragColor = fragmentColor;
}"""
    }

    override var width = 0
    override var height = 0
    /**
     * In the same coordinate space as vTextureCoord, so (0.5, 0.5) is the middle of the sampled
     * texture.
     */
    private var blurCenter = floatArrayOf(0.5f, 0.5f)
    /**
     * Largest rotation angle in degrees; the shader converts it to radians.
     */
    private var blurSize = 1.0f
    private var samples = 4

    /**
     * These stay -1 until onCreate resolves them, and onDestroy resets them to -1; GL silently
     * ignores uniform uploads to location -1.
     */
    private var blurCenterLocation = -1
    private var blurSizeLocation = -1
    private var samplesLocation = -1
    private var ratioLocation = -1

    override fun getFragmentShader(): String {
        return FRAGMENT_SHADER
    }

    override fun onCreate(programId: Int) {
        super.onCreate(programId)

        blurCenterLocation = GLES20.glGetUniformLocation(programId, "blurCenter")
        Egloo.checkGlProgramLocation(blurCenterLocation, "blurCenter")

        blurSizeLocation = GLES20.glGetUniformLocation(programId, "blurSize")
        Egloo.checkGlProgramLocation(blurSizeLocation, "blurSize")

        samplesLocation = GLES20.glGetUniformLocation(programId, "samples")
        Egloo.checkGlProgramLocation(samplesLocation, "samples")

        ratioLocation = GLES20.glGetUniformLocation(programId, "ratio")
        Egloo.checkGlProgramLocation(ratioLocation, "ratio")
    }

    override fun setSize(width: Int, height: Int) {
        super.setSize(width, height)
        this.width = width
        this.height = height

    }

    override fun onDestroy() {
        super.onDestroy()
        blurCenterLocation = -1
        blurSizeLocation = -1
        samplesLocation = -1
        ratioLocation = -1
    }

    override fun onPreDraw(eglNanos: Long, texMatrix: FloatArray) {
        super.onPreDraw(eglNanos, texMatrix)
        GLES20.glUniform2fv(blurCenterLocation, 1, blurCenter, 0)
        Egloo.checkGlError("glUniform2fv")

        GLES20.glUniform1f(blurSizeLocation, blurSize)
        Egloo.checkGlError("glUniform1f")

        GLES20.glUniform1i(samplesLocation, samples)
        Egloo.checkGlError("glUniform1i")

        // The ratio is uploaded only after setSize has supplied positive dimensions, which also
        // avoids dividing by a zero height.
        if (width > 0 && height > 0) {
            GLES20.glUniform1f(ratioLocation, width.toFloat() / height)
            Egloo.checkGlError("glUniform1i")
        }
    }

    /**
     * Only the blur parameters are carried over. The copy's width and height stay 0 until setSize
     * is called on it, so no ratio is uploaded for it before then.
     */
    override fun onCopy(): BaseFilter {
        val blurFilter = CameraViewRadialBlurFilter()
        blurFilter.blurCenter = blurCenter
        blurFilter.blurSize = blurSize
        blurFilter.samples = samples
        return blurFilter
    }

    fun setBlurSize(blurSize: Float) {
        this.blurSize = blurSize
    }


    fun setSamples(samples: Int) {
        this.samples = samples
    }
}
