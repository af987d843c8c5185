/*
 * Overlays twinkling sparkles on bright spots of an image. detectCandidates scans a bitmap for
 * bright, locally prominent cells and returns them best first. updateStars takes up to 100 of
 * them, gives each a seeded random phase, period and size jitter, and uploads their positions.
 * updateStarFades turns startTimeNanos into a visibility value for each star along a triangle
 * wave. The shader adds each visible star's glow to the source, either drawn procedurally or taken
 * from a sprite set as the second bitmap. Handles are looked up in onInit; onInitialized then
 * pushes size, colour, aspect and stars.
 */
package unnamed

import android.graphics.Bitmap
import android.opengl.GLES20
import androidx.compose.ui.util.lerp
import androidx.core.graphics.ColorUtils
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.random.Random

class StarSparkleFilter(
    private var poolSize: Int = 100,
    private var starSize: Float = 0.5f,
    private var seedTime: Float = 0f,
    private var starColorValue: Int = 0xFFFFFFFF.toInt(),
    private var startTimeNanos: Long = 0,
    private val twinkleSpeed: Float = 0.5f,
    private val candidates: List<Candidate> = emptyList(),
) : GPUImageTwoInputFilter(FRAGMENT_SHADER) {

    /**
     * Scales poolSize by 0.6–1.4 according to starSize and divides by the star count, clamped to
     * 0.1–0.9. For example, poolSize 20, starSize 0.25 and 100 stars give n 0.5, scale 1.0 and a
     * result of 0.2. The defaults with 100 stars give 1.4, which clamps to 0.9. maxOf guards
     * against a count of 0.
     */
    fun computeStarSize(): Float {
        val n = (starSize / 0.5f).coerceIn(0f, 1f)
        val scale = lerp(0.6f, 1.4f, n)
        return (poolSize * scale / maxOf(1f, starCount.toFloat()))
            .coerceIn(0.1f, 0.9f)
    }

    override fun setBitmap(bitmap: Bitmap?) {
        super.setBitmap(bitmap)
        runOnDraw {
            // The sprite is the second input; useSprite is set to 1 when a bitmap is present and 0
            // when it is null.
            updateUseSprite(this, bitmap)
        }
    }

    /**
     * Set by updateStars and bounds the fade loop; it stays 0 until updateStars runs.
     */
    private var starCount: Int = 0

    /**
     * Sized 100 to match the shader's star arrays and the take(100) cap.
     */
    private val starPhases = FloatArray(100)
    private val starPeriods = FloatArray(100)

    fun updateStars() {
        // Seeding with the raw bits of seedTime makes the same seed reproduce the same phases,
        // periods and jitter.
        val rng = Random(seedTime.toRawBits())
        // Candidates from findCandidates come sorted by score, highest first, so this keeps the
        // strongest 100.
        val used = candidates.take(100)
        starCount = used.size

        // Entries past used.size stay 0; the shader stops at starPoolCount.
        val xs = FloatArray(100)
        val ys = FloatArray(100)
        val jitter = FloatArray(100)

        for (i in used.indices) {
            xs[i] = used[i].u
            ys[i] = used[i].v
            starPhases[i] = rng.nextFloat()
            // Each star's twinkle period lies in 1.0–2.4, and its ray length is scaled by a factor
            // in 0.7–1.4.
            starPeriods[i] = lerp(1.0f, 2.4f, rng.nextFloat())
            jitter[i] = lerp(0.7f, 1.4f, rng.nextFloat())
        }

        setFloatArray(starXHandle, xs)
        setFloatArray(starYHandle, ys)
        setFloatArray(starSizeJitterHandle, jitter)
        setInteger(starPoolCountHandle, used.size)
        // The shader returns the source unchanged when this value is 0 or below.
        setFloat(starTargetVisibleHandle, poolSize.toFloat())
        updateStarFades()
    }

    fun updateStarFades() {
        // The result always falls in [0, 1000). For example, 2_500_123_000_000 gives 500.123.
        val audioSeconds = ((startTimeNanos / 1_000_000L) % 1_000_000L) / 1000f
        // Twinkle time advances at twinkleSpeed times real time; 0.5 halves the rate.
        val driftingTime = audioSeconds * twinkleSpeed
        val baseSize = computeStarSize()
        // peak is the distance from the nearest end of the triangle wave, so it lies in 0–0.5. A
        // star is fully visible while peak is below dutyHalfCycle−0.05 and hidden at or above
        // dutyHalfCycle. With baseSize 0.9, stars hide only while the phase is between 0.45 and
        // 0.55. With baseSize 0.2, they show only while the phase is near 0 or 1.
        val dutyHalfCycle = 0.5f * baseSize

        val visibility = FloatArray(100)
        for (i in 0 until starCount) {
            // Each star runs on its own period and starting offset, so stars do not blink
            // together.
            val t = driftingTime / starPeriods[i] + starPhases[i]
            val phase = pingPong(t)
            val peak = minOf(phase, 1f - phase)
            val fade = (1f - smoothstep(dutyHalfCycle - 0.05f, dutyHalfCycle, peak)).pow(1.4f)
            visibility[i] = fade
        }
        setFloatArray(starTwinkleHandle, visibility)
    }

    private var starSizeHandle = 0
    private var aspectHandle = 0
    private var starXHandle: Int = 0
    private var starYHandle: Int = 0
    private var starTwinkleHandle: Int = 0
    private var starSizeJitterHandle: Int = 0
    private var starPoolCountHandle: Int = 0
    private var starTargetVisibleHandle: Int = 0
    private var starColorHandle = 0

    private var useSpriteHandle = 0

    fun setStarColor(v: Int) {
        starColorValue = v
        // Takes the RGB bytes of an ARGB int and ignores alpha; 0xFFFF8000 becomes (1.0, 0.502,
        // 0.0).
        val vec = floatArrayOf((v shr 16 and 0xFF) / 255f, (v shr 8 and 0xFF) / 255f, (v and 0xFF) / 255f)
        setFloatVec3(starColorHandle, vec)
    }

    fun setStarSize(value: Float) {
        starSize = value
        setFloat(starSizeHandle, value)
        // Fades are recomputed because computeStarSize depends on starSize.
        updateStarFades()
    }

    fun updateAspect() {
        val w = outputWidth
        val h = outputHeight
        // An unset size keeps the previous aspect uniform.
        if (w <= 0 || h <= 0) return
        // The longer side maps to 1, so 1080x1920 gives (0.5625, 1). The shader multiplies
        // positions by this, which keeps stars and cull radii round.
        if (w >= h) {
            setFloatVec2(aspectHandle, floatArrayOf(1f, h.toFloat() / w))
        } else {
            setFloatVec2(aspectHandle, floatArrayOf(w.toFloat() / h, 1f))
        }
    }

    override fun onInit() {
        super.onInit()
        starSizeHandle = GLES20.glGetUniformLocation(program, "starSize")
        aspectHandle = GLES20.glGetUniformLocation(program, "aspect")
        starPoolCountHandle = GLES20.glGetUniformLocation(program, "starPoolCount")
        starTargetVisibleHandle = GLES20.glGetUniformLocation(program, "starTargetVisible")
        starXHandle = GLES20.glGetUniformLocation(program, "starX")
        starYHandle = GLES20.glGetUniformLocation(program, "starY")
        starTwinkleHandle = GLES20.glGetUniformLocation(program, "starTwinkle")
        starSizeJitterHandle = GLES20.glGetUniformLocation(program, "starSizeJitter")
        starColorHandle = GLES20.glGetUniformLocation(program, "starColor")

        useSpriteHandle = GLES20.glGetUniformLocation(program, "useSprite")
    }

    override fun onInitialized() {
        super.onInitialized()
        // setStarSize computes fades while starCount is still 0; updateStars runs last and
        // recomputes them with the real stars.
        setStarSize(starSize)
        setStarColor(starColorValue)
        updateAspect()
        updateStars()
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        updateAspect()
    }

    /**
     * u and v are fractions of width and height with v flipped. score mixes brightness and
     * prominence.
     */
    data class Candidate(val u: Float, val v: Float, val score: Float)

    companion object {

        /**
         * The shader maps starSize to a ray length of 0.008–0.10 and a gain of 0.85–1.5. It skips
         * stars with zero twinkle or farther than 1.5 ray lengths. In sprite mode it samples the
         * second texture over a square two ray lengths wide. Otherwise it draws two Gaussian core
         * lobes, long diagonal arms and shorter, thinner axis arms, all added onto the source
         * colour.
         */
        const val FRAGMENT_SHADER: String = """precision mediump float;
varying vec2 textureCoordinate;

uniform sampler2D inputImageTexture;
uniform float starSize;
uniform vec2 aspect;
uniform vec3 starColor;
uniform bool useSprite;
uniform sampler2D inputImageTexture2;
uniform int starPoolCount;
uniform float starTargetVisible;
uniform float starX[100];
uniform float starY[100];
uniform float starTwinkle[100];
uniform float starSizeJitter[100];

float sparkleWedge(vec2 d, float len, float width) {
    float along = abs(d.x);
    float perp = abs(d.y);
    float taper = clamp(1.0 - along / len, 0.0, 1.0);
    float w = max(width * taper, width * 0.12);
    float line = exp(-(perp * perp) / (w * w));
    return line * pow(taper, 1.2);
}

void main() {
    vec4 source = texture2D(inputImageTexture, textureCoordinate);
    if (starSize <= 0.0 || starTargetVisible <= 0.0) {
        gl_FragColor = source;
        return;
    }
    float s = clamp(starSize / 0.5, 0.0, 1.0);
    float rayLength = mix(0.008, 0.10, s);
    float brightnessGain = mix(0.85, 1.5, s);
    vec2 uv = textureCoordinate * aspect;
    vec3 sparkle = vec3(0.0);
    for (int i = 0; i < 100; i++) {
        if (i >= starPoolCount) break;
        float twinkle = starTwinkle[i];
        if (twinkle <= 0.0) continue;
        vec2 starPos = vec2(starX[i], starY[i]) * aspect;
        vec2 d = uv - starPos;
        float rays = rayLength * starSizeJitter[i];
        float cullRadius = rays * 1.5;
        if (dot(d, d) > cullRadius * cullRadius) continue;
        if (useSprite) {
            float spriteExtent = rays * 2.0;
            vec2 spriteUv = d / spriteExtent + 0.5;
            if (spriteUv.x >= 0.0 && spriteUv.x <= 1.0 && spriteUv.y >= 0.0 && spriteUv.y <= 1.0) {
                vec4 spriteColor = texture2D(inputImageTexture2, spriteUv);
                sparkle += spriteColor.rgb * spriteColor.a * twinkle * brightnessGain * starColor;
            }
            continue;
        }
        float dist = length(d);
        float core = exp(-dist * dist / (rays * rays * 0.02)) + 
            0.15 * exp(-dist * dist / (rays * rays * 0.25));
        vec2 dDiag = vec2(d.x + d.y, d.x - d.y) * 0.7071;
        float diagLen = rays;
        float diagWidth = diagLen * 0.14;
        float diagArm = sparkleWedge(dDiag, diagLen, diagWidth) + sparkleWedge(dDiag.yx, diagLen, diagWidth);
        float cardLen = rays * 0.5;
        float cardWidth = cardLen * 0.08;
        float cardArm = (sparkleWedge(d, cardLen, cardWidth) + sparkleWedge(d.yx, cardLen, cardWidth)) * 0.4;
        float star = core + (diagArm + cardArm) * (1.0 - core * 0.5);
        sparkle += star * twinkle * brightnessGain * starColor;
    }
    gl_FragColor = vec4(source.rgb + sparkle, source.a);
}"""

        /**
         * Reads every pixel as ARGB and applies a minimum luminance of 0.25 and a minimum
         * prominence of 0.1. The finally block recycles the bitmap even if detection throws.
         */
        fun detectCandidates(bitmap: Bitmap, recycle: Boolean = false): List<Candidate> {
            try {
                val width = bitmap.width
                val height = bitmap.height
                val pixels = IntArray(width * height)
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
                return findCandidates(pixels, width, height, 0.25f, 0.1f)
            } finally {
                if (recycle) bitmap.recycle()
            }
        }

        // Picks the brightest sampled pixel of each grid cell and keeps those that stand out from their neighbours.
        fun findCandidates(
            pixels: IntArray,
            width: Int,
            height: Int,
            minScore: Float,
            minProminence: Float
        ): List<Candidate> {
            // There are always 28 columns, and the row count keeps cells roughly square. For
            // example, 1080x1920 gives ny = round(49.78) = 50, with cells about 38.6 by 38.4
            // pixels.
            val N = 28
            if (width <= 0 || height <= 0) return emptyList()
            val ny = maxOf((N * height.toFloat() / width).roundToInt(), 1)
            val cellWidth = width / N.toFloat()
            val cellHeight = height / ny.toFloat()
            val bestCandidatesScores = FloatArray(ny * N)
            val bestCandidatesXs = IntArray(ny * N)
            val bestCandidatesYs = IntArray(ny * N)
            for (row in 0 until ny) {
                for (col in 0 until N) {
                    val x0 = (col * cellWidth).roundToInt()
                    val y0 = (row * cellHeight).roundToInt()
                    // The bound is at least x0+1, so each cell spans at least one pixel even when
                    // the image is narrower than 28.
                    val x1 = (((col + 1) * cellWidth).roundToInt()).coerceIn(x0 + 1, width)
                    val y1 = (((row + 1) * cellHeight).roundToInt()).coerceIn(y0 + 1, height)
                    var bestScore = -1f
                    var bestX = x0
                    var bestY = y0
                    // Samples a 5x5 lattice that includes both cell edges. For a cell 39 wide, the
                    // column offsets are 0, 9, 19, 28 and 38.
                    val samples = 4
                    val divisor = samples.coerceAtLeast(1)
                    val rows = samples + 1
                    val cols = samples + 1
                    for (i in 0 until rows) {
                        val rowStep = (i * (y1 - y0 - 1)) / divisor
                        val y = y0 + rowStep.coerceIn(0, y1 - y0 - 1)
                        for (j in 0 until cols) {
                            val colStep = (j * (x1 - x0 - 1)) / divisor
                            val x = x0 + colStep.coerceIn(0, x1 - x0 - 1)
                            // Relative luminance lies in 0–1. Starting bestScore at -1 makes the
                            // first sample win, and the strict comparison keeps the first maximum
                            // in scan order.
                            val s = ColorUtils.calculateLuminance(pixels[y * width + x]).toFloat()
                            if (s > bestScore) {
                                bestScore = s
                                bestX = x
                                bestY = y
                            }
                        }
                    }
                    val idx = row * N + col
                    bestCandidatesScores[idx] = bestScore
                    bestCandidatesXs[idx] = bestX
                    bestCandidatesYs[idx] = bestY
                }
            }

            val out = mutableListOf<Candidate>()
            for (row in 0 until ny) {
                for (col in 0 until N) {
                    val idx = row * N + col
                    val scoreValue = bestCandidatesScores[idx]
                    var sum = 0f
                    var count = 0
                    // Averages over the 8 surrounding cells that exist, so corner cells use 3 and
                    // edge cells use 5.
                    for (dx in -1..1) {
                        for (dy in -1..1) {
                            if (dx == 0 && dy == 0) continue

                            val rx = row + dx
                            val ry = col + dy
                            if (rx in 0 until ny && ry in 0 until N) {
                                val sampleIdx = rx * N + ry
                                sum += bestCandidatesScores[sampleIdx]
                                count++
                            }
                        }
                    }

                    val localAvg = if (count > 0) sum / count else 0f
                    val prominence = scoreValue - localAvg
                    if (scoreValue > minScore && prominence > minProminence) {
                        // For a score of 0.8 with a neighbour average of 0.5, prominence is 0.3
                        // and the candidate score is 0.55.
                        val c = Candidate(
                            bestCandidatesXs[idx] / width.toFloat(),
                            (1f - bestCandidatesYs[idx] / height.toFloat()),
                            0.5f * scoreValue + 0.5f * prominence
                        )
                        out += c
                    }
                }
            }

            // Highest score comes first, which take(100) in updateStars relies on.
            return out.sortedWith(ScoreComparator())
        }

        class ScoreComparator : Comparator<Candidate> {
            override fun compare(x: Candidate, y: Candidate): Int {
                // Swapping the arguments gives descending order.
                return compareValues(y.score, x.score)
            }
        }

        private fun updateUseSprite(filter: StarSparkleFilter, bitmap: Bitmap?) {
            // Selects the program itself before setting the uniform.
            GLES20.glUseProgram(filter.program)
            GLES20.glUniform1i(filter.useSpriteHandle, if (bitmap != null) 1 else 0)
        }
    }
}

/** Triangle wave of period 2: rises from 0 to 1 and falls back to 0. */
private fun pingPong(t: Float): Float {
    // Floor-based modulo keeps m in 0–2 for negative t as well; t=2.5 and t=-0.5 both give 0.5.
    val m = t - 2f * floor(t / 2f)
    return 1f - abs(m - 1f)
}

/** Hermite interpolation between 0 and 1 as x goes from edge0 to edge1, as in GLSL. */
private fun smoothstep(edge0: Float, edge1: Float, x: Float): Float {
    val t = ((x - edge0) / (edge1 - edge0)).coerceIn(0f, 1f)
    return t * t * (3f - 2f * t)
}
