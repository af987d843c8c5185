/*
 * Sharpens and lightens two eye regions of an image in a fragment shader, limited to where a
 * second texture's red channel is above 0.01. The companion process turns a flat landmark array
 * into an EyesData and a bitmap holding two white filled eye contours. Uniform locations are
 * looked up in onInit, and onInitialized then sends alpha, sets hasFace to 0 and replays any
 * EyesData stored earlier. This keeps values set through setAlpha or setEyesData before
 * initialization.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.opengl.GLES20
import androidx.core.graphics.createBitmap
import kotlin.math.hypot

/**
 * The shader averages a 5x5 neighbourhood (25 samples times 0.04), boosts the pixel's difference
 * from that average by 2.8, and never darkens it (max with the original). It then blends that
 * result in using the nearer eye's center and radius: adj is 1 up to d/r = 0.5 and 0 from 1.0, so
 * d/r = 0.75 gives 0.5. Finally it adds up to 0.2 brightness on pixels with luma 0.4 to 0.7,
 * inside an ellipse of radius 2r whose vertical axis is halved.
 */
class EyeEnhanceFilter : EffectContent(
    "precision mediump float;\nvarying vec2 textureCoordinate;\nvarying vec2 textureCoordinate2;\n\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\n\nuniform float alpha;\nuniform vec2 center1;\nuniform vec2 center2;\nuniform float radius1;\nuniform float radius2;\nuniform int hasFace;\n\nvoid main() {\n    vec4 origColor = texture2D(inputImageTexture, textureCoordinate);\n    if (hasFace == 0) {\n        gl_FragColor = origColor;\n        return;\n    }\n\n    vec4 texColor = texture2D(inputImageTexture2, textureCoordinate2);\n    if (texColor.r <= 0.01) {\n        gl_FragColor = vec4(origColor.rgb, 1.0);\n        return;\n    }\n\n    vec3 sumColor = vec3(0.0);\n    const vec2 texelSize = vec2(0.00208, 0.001388);\n    for (float t = -2.0; t < 2.5; t += 1.0) {\n        for (float p = -2.0; p < 2.5; p += 1.0) {\n            sumColor += texture2D(inputImageTexture, textureCoordinate + vec2(t, p) * texelSize).rgb;\n        }\n    }\n    sumColor *= 0.04;\n    sumColor = max(clamp(sumColor + (origColor.rgb - sumColor) * 2.8, 0.0, 1.0), origColor.rgb);\n\n    float d1 = distance(textureCoordinate, center1);\n    float d2 = distance(textureCoordinate, center2);\n    bool useRight = d1 > d2;\n    vec2 center = useRight ? center2 : center1;\n    float r = useRight ? radius2 : radius1;\n    float d = useRight ? d2 : d1;\n\n    float maskAlpha = alpha * texColor.r;\n    float adj = 1.0 - smoothstep(0.5, 1.0, d / r);\n    vec3 color = mix(origColor.rgb, sumColor, adj * maskAlpha);\n\n    vec2 scleraDiff = textureCoordinate - center;\n    float ellipticDist = length(vec2(scleraDiff.x, scleraDiff.y * 2.0));\n    float spatialFalloff = 1.0 - smoothstep(0.5, 1.0, ellipticDist / (r * 2.0));\n    float luma = dot(origColor.rgb, vec3(0.299, 0.587, 0.114));\n    color += spatialFalloff * smoothstep(0.4, 0.7, luma) * maskAlpha * 0.2;\n\n    gl_FragColor = vec4(clamp(color, 0.0, 1.0), 1.0);\n}"
) {
    // When hasFace is false, updateUniforms sends 0, and the shader returns the input colour
    // unchanged.
    data class EyesData(
        val leftCenter: PointF,
        val rightCenter: PointF,
        val leftRadius: Float,
        val rightRadius: Float,
        val hasFace: Boolean
    )

    // Kept so onInitialized can send it again; the shader scales it by the mask's red value.
    private var alpha = 0.8f
    // These stay -1 until onInit runs.
    private var alphaLocation = -1
    private var center1Location = -1
    private var center2Location = -1
    private var radius1Location = -1
    private var radius2Location = -1
    private var hasFaceLocation = -1
    private var eyesData: EyesData? = null

    override fun onInit() {
        super.onInit()
        alphaLocation = GLES20.glGetUniformLocation(getProgram(), "alpha")
        center1Location = GLES20.glGetUniformLocation(getProgram(), "center1")
        center2Location = GLES20.glGetUniformLocation(getProgram(), "center2")
        radius1Location = GLES20.glGetUniformLocation(getProgram(), "radius1")
        radius2Location = GLES20.glGetUniformLocation(getProgram(), "radius2")
        hasFaceLocation = GLES20.glGetUniformLocation(getProgram(), "hasFace")
    }

    override fun onInitialized() {
        super.onInitialized()
        setFloat(alphaLocation, alpha)
        // The shader passes the input through until eye data arrives; the next line overrides this
        // when data was stored.
        setInteger(hasFaceLocation, 0)
        eyesData?.let { updateUniforms(it) }
    }

    fun updateUniforms(eyes: EyesData) {
        // Left eye goes to center1/radius1 and right to center2/radius2; the shader picks
        // whichever center is nearer.
        setFloatVec2(center1Location, floatArrayOf(eyes.leftCenter.x, eyes.leftCenter.y))
        setFloatVec2(center2Location, floatArrayOf(eyes.rightCenter.x, eyes.rightCenter.y))
        setFloat(radius1Location, eyes.leftRadius)
        setFloat(radius2Location, eyes.rightRadius)
        setInteger(hasFaceLocation, if (eyes.hasFace) 1 else 0)
    }

    fun setAlpha(a: Float) {
        alpha = a
        setFloat(alphaLocation, a)
    }

    fun setEyesData(data: EyesData) {
        eyesData = data
        updateUniforms(data)
    }

    companion object {
        /**
         * landmark needs at least 174 x,y pairs (348 floats), because contour indices reach 173; a
         * shorter array throws ArrayIndexOutOfBoundsException.
         */
        fun process(landmark: FloatArray, width: Float, height: Float): Pair<EyesData, Bitmap> {
            // Landmarks are stored as interleaved x, y pairs
            fun pointX(i: Int): Float = landmark[i * 2]
            fun pointY(i: Int): Float = landmark[i * 2 + 1]
            // Centers use 1 - y (0.3 becomes 0.7), but the contours below use the unflipped y
            // times height.
            val leftCenter = PointF(pointX(102), 1f - pointY(102))
            val rightCenter = PointF(pointX(103), 1f - pointY(103))
            // Each radius is the distance from a center to one flipped landmark: center (0.40,
            // 0.60) and point (0.45, 0.60) give 0.05.
            val eyes = EyesData(
                leftCenter, rightCenter,
                hypot((leftCenter.x - pointX(68)).toDouble(), (leftCenter.y - (1f - pointY(68))).toDouble()).toFloat(),
                hypot((rightCenter.x - pointX(76)).toDouble(), (rightCenter.y - (1f - pointY(76))).toDouble()).toFloat(),
                true
            )

            // Sizes are truncated toward zero.
            val bitmap = createBitmap(width.toInt(), height.toInt())
            val canvas = Canvas(bitmap)
            val paint = Paint().apply {
                isAntiAlias = true
                isFilterBitmap = true
                isDither = true
                color = Color.WHITE
            }

            val path = Path()

            // The one shared Path is reset on each call, so each contour is filled on its own.
            fun eyeContour(range: IntRange) {
                path.reset()
                // The first index starts the polygon and each later one adds an edge, scaled to
                // pixels.
                range.forEachIndexed { idx, j -> (if (idx == 0) path::moveTo else path::lineTo)(pointX(j) * width, pointY(j) * height) }
                path.close()
                canvas.drawPath(path, paint)
            }

            eyeContour(130..151)
            eyeContour(152..173)

            return eyes to bitmap
        }
    }
}
