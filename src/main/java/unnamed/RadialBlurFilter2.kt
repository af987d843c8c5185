package unnamed

import android.opengl.GLES20

/**
 * Blurs by averaging the centre texel with `samples` pairs taken at angles rotated up to ±blurSize
 * degrees around blurCenter. With samples = 4 and blurSize = 1, the steps are 0.25, 0.5, 0.75 and
 * 1.0 degrees each way, so 9 texels are summed and divided by 9.
 */
class RadialBlurFilter2 : BaseGlFilter(), FrameSize {

    companion object {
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

    private var width = 0
    private var height = 0
    private var blurCenter = floatArrayOf(0.5f, 0.5f)
    private var blurSize = 1.0f
    private var samples = 4

    private var blurCenterLocation = -1
    private var blurSizeLocation = -1
    private var samplesLocation = -1
    private var ratioLocation = -1

    override fun getShaderSource(): String {
        return FRAGMENT_SHADER
    }

    override fun onProgramReady(programId: Int) {
        super.onProgramReady(programId)

        blurCenterLocation = GLES20.glGetUniformLocation(programId, "blurCenter")
        checkGlLocation(blurCenterLocation, "blurCenter")

        blurSizeLocation = GLES20.glGetUniformLocation(programId, "blurSize")
        checkGlLocation(blurSizeLocation, "blurSize")

        samplesLocation = GLES20.glGetUniformLocation(programId, "samples")
        checkGlLocation(samplesLocation, "samples")

        ratioLocation = GLES20.glGetUniformLocation(programId, "ratio")
        checkGlLocation(ratioLocation, "ratio")
    }

    override fun onSizeChanged(width: Int, height: Int) {
        super.onSizeChanged(width, height)
        this.width = width
        this.height = height

    }

    override fun getWidth(): Int {
        return width
    }

    override fun getHeight(): Int {
        return height
    }

    /**
     * Location -1 makes later glUniform calls do nothing under GL rules until onProgramReady sets
     * the locations again.
     */
    override fun onDestroy() {
        super.onDestroy()
        blurCenterLocation = -1
        blurSizeLocation = -1
        samplesLocation = -1
        ratioLocation = -1
    }

    override fun onDraw(eglNanos: Long, texMatrix: FloatArray?) {
        super.onDraw(eglNanos, texMatrix)
        GLES20.glUniform2fv(blurCenterLocation, 1, blurCenter, 0)
        checkGlError("glUniform2fv")

        GLES20.glUniform1f(blurSizeLocation, blurSize)
        checkGlError("glUniform1f")

        GLES20.glUniform1i(samplesLocation, samples)
        checkGlError("glUniform1i")

        // The shader divides by ratio, so ratio is only uploaded once both sides are positive.
        // Until then the uniform keeps whatever value it had.
        if (getWidth() > 0 && getHeight() > 0) {
            GLES20.glUniform1f(ratioLocation, getWidth().toFloat() / getHeight())
            checkGlError("glUniform1i")
        }
    }

    /**
     * Size and uniform locations are not copied; the copy starts at 0 and -1.
     */
    override fun copy(): BaseGlFilter {
        val blurFilter = RadialBlurFilter2()
        // Only the array reference is copied, so both filters share the same blurCenter elements.
        blurFilter.blurCenter = blurCenter
        blurFilter.blurSize = blurSize
        blurFilter.samples = samples
        return blurFilter
    }

    fun setBlurSize(blurSize: Float) {
        this.blurSize = blurSize
    }


    /**
     * With 0 the shader loop is skipped and the divisor is 1, so frames pass through unblurred.
     */
    fun setSamples(samples: Int) {
        this.samples = samples
    }


    override fun setWidth(width: Int) {
        this.width = width
    }


    override fun setHeight(height: Int) {
        this.height = height
    }
}
