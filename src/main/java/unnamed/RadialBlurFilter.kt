/*
 * Blurs the image with a rotational blur around a centre point, and uses a second texture as a
 * mask to keep parts of the image sharp. The shader averages samples taken along an arc on both
 * sides of each pixel. The Kotlin side looks up uniform locations in onInit, pushes the stored
 * settings in onInitialized, and sets the aspect ratio whenever the output size changes.
 */
package unnamed

import android.graphics.PointF
import android.opengl.GLES20

/**
 * In the shader, an opaque pure-black mask pixel, or a mask alpha below 0.2, gives weight 0 and
 * full blur. Higher alpha maps linearly to (a-0.2)/0.8, so 0.6 becomes 0.5 and gives half blurred,
 * half original. rotateBy scales y by 1/ratio before rotating, so the arc stays circular on
 * non-square output. The angle is in degrees, and 0.0174532925 is π/180. Each pixel averages
 * 1+2·samples reads. With the defaults of 4 samples and size 1, it reads at ±0.25, ±0.5, ±0.75 and
 * ±1 degrees, 9 reads in all.
 */
open class RadialBlurFilter :
    EffectContent(
        """
        precision mediump float;
        varying vec2 textureCoordinate;
        varying vec2 textureCoordinate2;

        uniform sampler2D inputImageTexture;
        uniform sampler2D inputImageTexture2;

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
            vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);
            vec4 maskColor = texture2D(inputImageTexture2, textureCoordinate2);
            float maskPossibility = maskColor.a;
            if (maskColor.r == 0.0 && maskColor.g == 0.0 && maskColor.b == 0.0 && maskColor.a == 1.0) {
                maskPossibility = 0.0;
            } else {
                if (maskPossibility >= 0.2) {
                    maskPossibility = (maskPossibility - 0.2) / 0.8;
                } else {
                    maskPossibility = 0.0;
                }
            }
            
            vec4 fragmentColor = textureColor;
            for (int i = 1; i <= samples; ++i) {
                float step = blurSize * (float(i) / float(samples));
                fragmentColor += texture2D(inputImageTexture, rotateBy(blurCenter, textureCoordinate, step));
                fragmentColor += texture2D(inputImageTexture, rotateBy(blurCenter, textureCoordinate, -step));
            }
            fragmentColor = fragmentColor / (1.0 + float(samples) * 2.0);
            
            gl_FragColor = mix(fragmentColor, textureColor, maskPossibility);
        }
        """
    ) {

    companion object

    // Uniform handles stay 0 until onInit fills them from the linked program.
    private var blurCenterLocation: Int = 0

    private var blurSizeLocation: Int = 0

    private var samplesLocation: Int = 0

    private var ratioLocation: Int = 0

    // Each setting is kept on the Kotlin side so onInitialized can send it to the shader once the
    // program exists.
    private var blurCenter: PointF = PointF(0.5f, 0.5f)

    private var blurSize: Float = 1f

    private var samples: Int = 4

    // Each setter stores the value and sends it to its uniform. A call made before onInit targets
    // location 0, because the handles are not set yet.
    fun setBlurCenter(blurCenter: PointF) {
        this.blurCenter = blurCenter
        setPoint(blurCenterLocation, blurCenter)
    }

    fun setBlurSize(blurSize: Float) {
        this.blurSize = blurSize
        setFloat(blurSizeLocation, blurSize)
    }

    fun setSamples(samples: Int) {
        this.samples = samples
        setInteger(samplesLocation, samples)
    }


    override fun onInit() {
        super.onInit()
        blurCenterLocation = GLES20.glGetUniformLocation(program, "blurCenter")
        blurSizeLocation = GLES20.glGetUniformLocation(program, "blurSize")
        samplesLocation = GLES20.glGetUniformLocation(program, "samples")
        ratioLocation = GLES20.glGetUniformLocation(program, "ratio")
    }

    // This runs after onInit, so the handles are valid when the default centre, sample count and
    // blur size are pushed here.
    override fun onInitialized() {
        super.onInitialized()
        setBlurCenter(blurCenter)
        setSamples(samples)
        setBlurSize(blurSize)
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        // A zero dimension would make the ratio infinite or NaN, so the old ratio is kept instead.
        // For example, 1920×1080 gives a ratio of about 1.78.
        if (width == 0 || height == 0) return
        setFloat(ratioLocation, width.toFloat() / height)
    }
}
