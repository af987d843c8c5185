/*
 * Runs a three-level blur-and-composite over a source texture with OpenGL ES 2.0, or only copies
 * the texture when the strength is outside 0..4, exactly zero or NaN, or when the stroke list is
 * non-null but empty. applySmoothing first maps stroke coordinates into the visible window and has
 * maskRasterizer build a mask texture. For the full, half and quarter levels it then optionally
 * downsamples, and runs a horizontal pass and then a vertical pass taken from blurCache. A
 * composite pass then draws into the caller's framebuffer. The caller's framebuffer, viewport,
 * scissor and texture bindings are saved before this work and restored after it. release() frees
 * every GL object and zeroes the sizes, so the next call reallocates everything.
 */
package unnamed

import android.graphics.Rect
import android.opengl.GLES20
import androidx.collection.mutableScatterMapOf
import java.nio.FloatBuffer
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.roundToInt

class SmoothingPipeline {

    // ── Shaders ──
    private var copyProgram: ShaderProgram? = null
    /**
     * Each program is created lazily on first use and released, then nulled, by release().
     */
    private var downsampleProgram: ShaderProgram? = null
    private var halfSizeProgram: ShaderProgram? = null
    private var compositeProgram: ShaderProgram? = null

    // ── Dimension tracking ──
    private var lastWidth = 0
    /**
     * lastWidth and lastHeight hold the full size the targets were last allocated for; zero means
     * nothing is allocated and forces reallocation.
     */
    private var lastHeight = 0
    /**
     * Half and quarter sizes round up and never drop below 1, so odd sizes keep their last row or
     * column.
     */
    private var halfWidth = 0
    private var halfHeight = 0
    private var quarterWidth = 0
    private var quarterHeight = 0

    // ── Fullscreen quad ──
    private val quadVertices = floatArrayOf(
        -1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f,
    ).toFloatBuffer()
    /**
     * These texture coordinates list the corners in the same order as quadVertices, so each vertex
     * samples the matching corner of the texture.
     */
    private val quadTexCoords = floatArrayOf(
        0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f,
    ).toFloatBuffer()
    /**
     * These are scratch arrays filled by glGetIntegerv; they are reused on every call instead of
     * being allocated per frame.
     */
    private val previousFramebuffer = IntArray(1)
    private val savedViewport = IntArray(4)
    private val savedScissor = IntArray(4)

    // ── Full-size targets: index 0 = horizontal pass, 1 = vertical pass ──
    private val fullTex = IntArray(2)
    private val fullFbo = IntArray(2)

    // ── Half-size targets: index 0 = downsampled, 1 = horizontal pass, 2 = vertical pass ──
    private val halfTex = IntArray(3)
    private val halfFbo = IntArray(3)

    // ── Quarter-size targets: index 0 = downsampled, 1 = horizontal pass, 2 = vertical pass ──
    private val quarterTex = IntArray(3)
    private val quarterFbo = IntArray(3)

    /**
     * Per-level arrays are indexed 0 = full, 1 = half and 2 = quarter. coarseRects clip the
     * downsample pass, mediumRects clip the horizontal pass and fineRects clip the vertical pass.
     * blurCache is keyed by a power-of-two kernel size.
     */
    private val maskRasterizer = MaskRasterizer()
    private val strokePaths = ArrayList<FloatArray>()
    private val radii = FloatArray(3)
    private val fineRects = Array(3) { Rect() }
    private val mediumRects = Array(3) { Rect() }
    private val coarseRects = Array(3) { Rect() }
    private val blurCache = mutableScatterMapOf<Int, BlurPassPair>()

    // ── Size management ──

    private fun ensureSize(w: Int, h: Int) {
        // Returns early when the size is unchanged, so targets are rebuilt only on a resize or
        // after release().
        if (lastWidth == w && lastHeight == h) return
        // The current binding is saved because target allocation may bind other framebuffers. The
        // finally block restores it even if an allocation throws.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previousFramebuffer, 0)
        try {
            reallocateTargets(fullTex, fullFbo, w, h)
            // For example, w = 1080 gives half 540 and quarter 270, while w = 1 gives 1 at every
            // level.
            halfWidth = ((w + 1) / 2).coerceAtLeast(1)
            halfHeight = ((h + 1) / 2).coerceAtLeast(1)
            reallocateTargets(halfTex, halfFbo, halfWidth, halfHeight)
            quarterWidth = ((halfWidth + 1) / 2).coerceAtLeast(1)
            quarterHeight = ((halfHeight + 1) / 2).coerceAtLeast(1)
            reallocateTargets(quarterTex, quarterFbo, quarterWidth, quarterHeight)
            // The sizes are recorded only after all three levels are allocated, so an allocation
            // that throws is retried on the next call.
            lastWidth = w
            lastHeight = h
        } finally {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previousFramebuffer[0])
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        }
    }

    fun release() {
        // The handles are zeroed after deletion, so a second release() passes only zero names,
        // which GL ignores.
        GLES20.glDeleteTextures(fullTex.size, fullTex, 0)
        fullTex.fill(0)
        GLES20.glDeleteFramebuffers(fullFbo.size, fullFbo, 0)
        fullFbo.fill(0)
        GLES20.glDeleteTextures(halfTex.size, halfTex, 0)
        halfTex.fill(0)
        GLES20.glDeleteFramebuffers(halfFbo.size, halfFbo, 0)
        halfFbo.fill(0)
        GLES20.glDeleteTextures(quarterTex.size, quarterTex, 0)
        quarterTex.fill(0)
        GLES20.glDeleteFramebuffers(quarterFbo.size, quarterFbo, 0)
        quarterFbo.fill(0)
        lastWidth = 0; lastHeight = 0
        halfWidth = 0; halfHeight = 0
        quarterWidth = 0; quarterHeight = 0
        maskRasterizer.release()
        strokePaths.clear()
        // Each cached pair owns two programs, and both must be released before the map is cleared.
        blurCache.forEachValue {
            it.horizontal.release()
            it.vertical.release()
        }
        blurCache.clear()
        copyProgram?.release(); copyProgram = null
        downsampleProgram?.release(); downsampleProgram = null
        halfSizeProgram?.release(); halfSizeProgram = null
        compositeProgram?.release(); compositeProgram = null
    }

    // ── Public entry point ──

    fun applySmoothing(
        strengthLevel: Float,
        recommendedStrokes: List<FloatArray>?,
        bestEffectWidth: Int,
        bestEffectHeight: Int,
        srcTexture: Int,
        outputWidth: Int,
        outputHeight: Int,
        vertices: FloatBuffer,
        texCoords: FloatBuffer,
        windowNoseReset: Boolean = false
    ) {
        // NaN also takes this path, because it is not in 0f..4f. A null stroke list does not take
        // it; that case runs the full pipeline with no strokes.
        if (strengthLevel !in 0f..4f || strengthLevel == 0f || recommendedStrokes?.isNotEmpty() == false) {
            // The copy draws into whatever framebuffer, viewport and scissor the caller has bound,
            // and only unbinds unit 0 afterwards.
            val copyShader = copyProgram
                ?: ShaderProgram(passthroughShader()).also { copyProgram = it }
            try {
                copyShader.use()
                copyShader.setTexture("inputImageTexture", 0, srcTexture)
                copyShader.draw(vertices, texCoords)
            } finally {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            }
            return
        }

        // With null strokes the base size equals the output size, so previewScale is 1 and the ROI
        // scales are 1.
        val baseWidth = if (recommendedStrokes == null) outputWidth else bestEffectWidth
        val baseHeight = if (recommendedStrokes == null) outputHeight else bestEffectHeight
        require(baseWidth > 0 && baseHeight > 0)

        val visibleWidthPx = outputWidth.toFloat()
        val visibleHeightPx = outputHeight.toFloat()
        val visibleWidthNdc = baseWidth.toFloat()
        val visibleHeightNdc = baseHeight.toFloat()
        // For example, output 1080x1080 with base 720x1280 gives ratios 1.5 and 0.84375, so
        // previewScale is 1.5. The visible extent is then 720x720, roiScaleX is 1 and roiScaleY is
        // 0.5625, which makes the visible window a centred part of the base.
        val previewScale = max(visibleWidthPx / visibleWidthNdc, visibleHeightPx / visibleHeightNdc)
        val previewVisibleExtentWidth = visibleWidthPx / previewScale
        val previewVisibleExtentHeight = visibleHeightPx / previewScale
        val roiScaleX = previewVisibleExtentWidth / visibleWidthNdc
        val roiScaleY = previewVisibleExtentHeight / visibleHeightNdc

        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previousFramebuffer, 0)
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, savedViewport, 0)
        val hadScissor = GLES20.glIsEnabled(GLES20.GL_SCISSOR_TEST)
        GLES20.glGetIntegerv(GLES20.GL_SCISSOR_BOX, savedScissor, 0)
        try {
            // The caller's scissor is switched off so that it cannot clip mask rasterization or
            // the blur passes; applyScissor restores it later.
            GLES20.glDisable(GLES20.GL_SCISSOR_TEST)

            ensureSize(outputWidth, outputHeight)

            val compositeShader = compositeProgram
                ?: ShaderProgram(detailEnhanceShader()).also { compositeProgram = it }

            // Map strokes into the visible region; arrays are reallocated only when a stroke's length changes
            val validStrokes = recommendedStrokes ?: emptyList()
            val needed = validStrokes.size
            // Surplus arrays are dropped from the end, and existing arrays are kept when their
            // length still matches.
            while (strokePaths.size > needed) {
                strokePaths.removeAt(strokePaths.lastIndex)
            }
            for (idx in validStrokes.indices) {
                val src = validStrokes[idx]
                if (idx == strokePaths.size) {
                    strokePaths.add(FloatArray(src.size))
                } else if (strokePaths[idx].size != src.size) {
                    strokePaths[idx] = FloatArray(src.size)
                }
                val dst = strokePaths[idx]
                for (i in src.indices) {
                    // Coordinates are treated as interleaved x,y pairs. With roiScale 0.5625 the
                    // offset is 0.21875, so a source 0.21875 maps to 0 and 0.5 stays 0.5,
                    // stretching the visible window to 0..1.
                    val isX = i % 2 == 0
                    val roiScale = if (isX) roiScaleX else roiScaleY
                    val roiOffset = (1f - roiScale) / 2f
                    dst[i] = (src[i] - roiOffset) / roiScale
                }
            }

            // The rasterizer receives the previous framebuffer and viewport along with the rounded
            // visible extent, which is never below 1.
            maskRasterizer.rasterize(
                if (recommendedStrokes == null) null else strokePaths,
                previewVisibleExtentWidth.roundToInt().coerceAtLeast(1),
                previewVisibleExtentHeight.roundToInt().coerceAtLeast(1),
                windowNoseReset,
                previousFramebuffer[0],
                savedViewport
            )
            val maskTexture = maskRasterizer.maskTexture()

            // This is the largest computeChannelSpread over the strokes, clamped to [0.0001, 1].
            val strokeWidthNormalized = if (recommendedStrokes == null) {
                1f
            } else {
                recommendedStrokes.maxOfOrNull { stroke ->
                    computeChannelSpread(stroke)
                }?.coerceAtLeast(0.0001f)?.coerceAtMost(1f) ?: 1f
            }
            // For example, a spread of 0.5 with base width 720 gives 360, so the radii are 1.08,
            // 4.68 and 16.2. A spread of 0.1 gives 72, where each radius hits its floor: 0.6, 1.8
            // and 5.
            val blurSizeBase = strokeWidthNormalized * visibleWidthNdc

            val minRadBlur0 = 0.6f   // fine
            val minRadBlur1 = 1.8f   // medium
            val minRadBlur2 = 5f     // coarse
            radii[0] = (blurSizeBase * 0.0030f).coerceAtLeast(minRadBlur0)
            radii[1] = (blurSizeBase * 0.013f).coerceAtLeast(minRadBlur1)
            radii[2] = (blurSizeBase * 0.045f).coerceAtLeast(minRadBlur2)

            // With a base of 360 this gives 2.16; it never falls below 1.
            val maskBlurSigma = (blurSizeBase * 0.006f).coerceAtLeast(1f)
            // Restrict each level's passes to scissor rectangles around the stroke mask.
            if (recommendedStrokes != null) {
                // This runs after ensureSize because it reads lastWidth and the half and quarter
                // sizes.
                updateDirtyRects(previewVisibleExtentWidth, previewVisibleExtentHeight, maskBlurSigma)
                GLES20.glEnable(GLES20.GL_SCISSOR_TEST)
            }

            // Levels must run in order, because level 2 downsamples from halfTex[0], which level 1
            // writes.
            for (level in radii.indices) {
                val downsampled = level > 0
                val isLast = level == radii.lastIndex
                val levelWidth = when (level) {
                    0 -> outputWidth
                    1 -> halfWidth
                    else -> quarterWidth
                }
                val levelHeight = when (level) {
                    0 -> outputHeight
                    1 -> halfHeight
                    else -> quarterHeight
                }
                val levelTex = when (level) {
                    0 -> fullTex
                    1 -> halfTex
                    else -> quarterTex
                }
                val levelFbo = when (level) {
                    0 -> fullFbo
                    1 -> halfFbo
                    else -> quarterFbo
                }
                // Level 0 blurs srcTexture straight into fullTex[0] and then fullTex[1]. The
                // downsampled levels write index 0 first and then blur into 1 and 2.
                val firstTarget = if (downsampled) 1 else 0
                val originalTexture = if (downsampled) levelTex[0] else srcTexture

                val radius = radii[level]
                // The radius is measured in visible-extent pixels and is rescaled to level pixels.
                // For example, 4.68 × 540 / 720 gives 3.51.
                val sigmaX = radius * (levelWidth / previewVisibleExtentWidth)
                val sigmaY = radius * (levelHeight / previewVisibleExtentHeight)
                // For example, sigma 3.51 gives ceil(9.36) = 10, which rounds up to kernelSize 16.
                val kernelExtent = ceil(max(sigmaX, sigmaY) * 2.6666667f).toInt().coerceAtLeast(1)
                // Blur passes are cached per power-of-two kernel size
                var kernelSize = 1
                while (kernelSize < kernelExtent) {
                    kernelSize *= 2
                }
                // One pair is built per distinct kernel size and reused on later frames and
                // levels.
                val blurPasses = blurCache.getOrPut(kernelSize) { BlurPassPair(kernelSize) }

                GLES20.glViewport(0, 0, levelWidth, levelHeight)
                if (downsampled) {
                    if (recommendedStrokes != null) {
                        applyScissorRect(coarseRects[level])
                    }
                    // The half-size shader is used only at the quarter level when the half size is
                    // exactly twice the quarter size. Half 540 gives quarter 270, so it matches.
                    // Half 541 gives quarter 271, which would need 542, so the general downsampler
                    // is used instead.
                    val downsampler = if (isLast && halfWidth == levelWidth * 2 && halfHeight == levelHeight * 2) {
                        halfSizeProgram ?: ShaderProgram(halfDownsampleShader()).also { halfSizeProgram = it }
                    } else {
                        downsampleProgram ?: ShaderProgram(downsampleShader()).also { downsampleProgram = it }
                    }
                    downsampler.use()
                    // Level 1 samples the full-size source, and level 2 samples halfTex[0] from
                    // level 1.
                    downsampler.setTexture("inputImageTexture", 0, if (isLast) halfTex[0] else srcTexture)
                    downsampler.setUniform2f(
                        "texelSize",
                        1f / (if (isLast) halfWidth else outputWidth),
                        1f / (if (isLast) halfHeight else outputHeight)
                    )
                    // The scissor set above applies to this draw.
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, levelFbo[0])
                    downsampler.draw(quadVertices, quadTexCoords)
                }

                val horizontal = blurPasses.horizontal
                horizontal.use()
                // The source and the mask are bound on units 1 and 2, and they stay bound for the
                // vertical pass.
                horizontal.setTexture("originalTexture", 1, originalTexture)
                horizontal.setTexture("maskTexture", 2, maskTexture)
                horizontal.setUniform1f("sampleSigma", sigmaX)
                horizontal.setUniform1f("sampleRadius", ceil(sigmaX * 2.6666667f))
                horizontal.setUniform2f("sampleStep", 1f / levelWidth, 0f)
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, levelFbo[firstTarget])
                if (recommendedStrokes != null) {
                    applyScissorRect(mediumRects[level])
                }
                horizontal.draw(quadVertices, quadTexCoords)

                val vertical = blurPasses.vertical
                vertical.use()
                // Only the sampler units are set here, without rebinding, so this pass relies on
                // units 1 and 2 still holding the textures bound by the horizontal pass.
                vertical.setUniform1i("originalTexture", 1)
                vertical.setUniform1i("maskTexture", 2)
                vertical.setTexture("inputImageTexture", 0, levelTex[firstTarget])
                vertical.setUniform1f("sampleSigma", sigmaY)
                vertical.setUniform1f("sampleRadius", ceil(sigmaY * 2.6666667f))
                vertical.setUniform2f("sampleStep", 0f, 1f / levelHeight)
                // The results land in fullTex[1], halfTex[2] and quarterTex[2], which are exactly
                // the textures the composite reads.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, levelFbo[firstTarget + 1])
                if (recommendedStrokes != null) {
                    applyScissorRect(fineRects[level])
                }
                vertical.draw(quadVertices, quadTexCoords)
            }

            // The caller's target, viewport and scissor are restored before compositing, so the
            // result is drawn where the caller expects it.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previousFramebuffer[0])
            GLES20.glViewport(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3])
            applyScissor(hadScissor)
            compositeShader.use()
            compositeShader.setTexture("inputImageTexture", 0, srcTexture)
            compositeShader.setTexture("fineTexture", 1, fullTex[1])
            compositeShader.setTexture("mediumTexture", 2, halfTex[2])
            compositeShader.setTexture("coarseTexture", 3, quarterTex[2])
            compositeShader.setTexture("maskTexture", 4, maskTexture)
            // edgeStep expresses maskBlurSigma as a fraction of the visible extent, per axis.
            compositeShader.setUniform1f("strength", strengthLevel)
            compositeShader.setUniform2f(
                "edgeStep",
                maskBlurSigma / previewVisibleExtentWidth,
                maskBlurSigma / previewVisibleExtentHeight
            )
            compositeShader.draw(vertices, texCoords)
        } finally {
            // The state is restored again here in case a pass throws. Units 0 to 4 are unbound
            // because the composite pass uses exactly those units.
            applyScissor(hadScissor)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previousFramebuffer[0])
            GLES20.glViewport(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3])
            for (unit in 0 until 5) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        }
    }

    /**
     * Each level's rects are computed from the mask bounds. medium pads fine vertically by the
     * reach of the vertical blur, and coarse pads medium horizontally by the reach of the
     * horizontal blur. This way each pass writes every texel that the next pass samples. Mask-blur
     * padding applies only at level 0.
     */
    private fun updateDirtyRects(visibleWidthPx: Float, visibleHeightPx: Float, maskBlurSigma: Float) {
        for (level in radii.indices) {
            val width = when (level) {
                0 -> lastWidth
                1 -> halfWidth
                else -> quarterWidth
            }
            val height = when (level) {
                0 -> lastHeight
                1 -> halfHeight
                else -> quarterHeight
            }
            val fineRect = fineRects[level]
            maskRasterizer.boundsCalculator().computeLevelRect(
                fineRect,
                width,
                height,
                if (level == 0) maskBlurSigma / visibleWidthPx else 0f,
                if (level == 0) maskBlurSigma / visibleHeightPx else 0f
            )
            val mediumRect = mediumRects[level]
            mediumRect.set(fineRect)
            clampRectToBounds(
                rect = mediumRect,
                paddingX = 0,
                paddingY = (ceil(radii[level] * (height / visibleHeightPx) * 2.6666667f).toInt() + 1),
                width = width,
                height = height
            )
            val coarseRect = coarseRects[level]
            coarseRect.set(mediumRect)
            clampRectToBounds(
                rect = coarseRect,
                paddingX = (ceil(radii[level] * (width / visibleWidthPx) * 2.6666667f).toInt() + 1),
                paddingY = 1,
                width = width,
                height = height
            )
        }

        // Grow the half-size rect so it covers the area the quarter-size level reads from.
        val coarsestRect = coarseRects[2]
        val middleRect = coarseRects[1]
        // For example, a quarter-level left edge of 10 with half 540 and quarter 270 maps to 20,
        // and the 2-texel margin brings it to 18, clamped at 0.
        val halfLeft = floor(coarsestRect.left.toFloat() * halfWidth / quarterWidth).toInt() - 2
        val halfTop = floor(coarsestRect.top.toFloat() * halfHeight / quarterHeight).toInt() - 2
        val halfRight = ceil(coarsestRect.right.toFloat() * halfWidth / quarterWidth).toInt() + 2
        val halfBottom = ceil(coarsestRect.bottom.toFloat() * halfHeight / quarterHeight).toInt() + 2
        middleRect.union(
            halfLeft.coerceAtLeast(0),
            halfTop.coerceAtLeast(0),
            halfRight.coerceAtMost(halfWidth),
            halfBottom.coerceAtMost(halfHeight)
        )
    }

    /**
     * Restores both the saved scissor box and its enabled state.
     */
    private fun applyScissor(wasEnabled: Boolean) {
        GLES20.glScissor(
            savedScissor[0],
            savedScissor[1],
            savedScissor[2],
            savedScissor[3]
        )
        if (wasEnabled) {
            GLES20.glEnable(GLES20.GL_SCISSOR_TEST)
        } else {
            GLES20.glDisable(GLES20.GL_SCISSOR_TEST)
        }
    }

    companion object
}
