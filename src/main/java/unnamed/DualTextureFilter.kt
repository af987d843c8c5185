/*
 * A GPUImage two-input filter that colours the photo with one of two look-up tables per pixel. The
 * second input is the person mask, and its alpha picks the table. A table bitmap is stored when
 * set and uploaded to a GL texture on the draw thread once the filter is initialized. Both tables
 * and the current uniforms are bound before each draw. For example, a mask alpha of 0.5 gives a
 * colour halfway between the background result and the person result.
 */
package unnamed

import android.graphics.Bitmap
import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils

/**
 * Two look-up tables over the photo: [setTexture] behind the person, [setOverlay] on the person,
 * each at its intensity; the person mask is the second image ([setBitmap]); without a mask the
 * photo counts as background.
 */
class DualTextureFilter : GPUImageTwoInputFilter(FRAGMENT_SHADER) {
    private var texture: Bitmap? = null
    private var overlay: Bitmap? = null
    /**
     * Index 0 is the background table (setTexture) and index 1 is the person table (setOverlay).
     * Each holds NO_TEXTURE until its table is uploaded.
     */
    private val textureIds = intArrayOf(OpenGlUtils.NO_TEXTURE, OpenGlUtils.NO_TEXTURE)
    /**
     * The samplers name texture units 4 and 5, the units onDrawArraysPre binds. An intensity of 1
     * applies the full table. masked stays 0 until a mask is set.
     */
    private val uniforms = ShaderUniforms().apply {
        this["lutTexture"] = 4
        this["lutOverlay"] = 5
        this["textureIntensity"] = 1f
        this["overlayIntensity"] = 1f
        this["masked"] = 0
    }

    override fun onInitialized() {
        super.onInitialized()
        // Tables set before GL setup are uploaded now, since loadTable skipped them then.
        loadTable(0, texture)
        loadTable(1, overlay)
    }

    private fun loadTable(index: Int, bitmap: Bitmap?) {
        // A null, recycled or early bitmap is not uploaded; before initialization the stored
        // bitmap is picked up later by onInitialized.
        if (bitmap == null || bitmap.isRecycled || !isInitialized) return
        // Runs on the GL thread at the next draw. It reuses the index's existing texture id when
        // there is one and does not recycle the bitmap.
        runOnDraw { textureIds[index] = OpenGlUtils.loadTexture(bitmap, textureIds[index], false) }
    }

    fun setTexture(bitmap: Bitmap?) {
        texture = bitmap
        loadTable(0, bitmap)
    }

    fun setOverlay(bitmap: Bitmap?) {
        overlay = bitmap
        loadTable(1, bitmap)
    }

    fun setTextureIntensity(value: Float) {
        uniforms["textureIntensity"] = value
    }

    fun setOverlayIntensity(value: Float) {
        uniforms["overlayIntensity"] = value
    }

    override fun setBitmap(bitmap: Bitmap?) {
        super.setBitmap(bitmap)
        // Tells the shader whether to read the mask's alpha. With 0, every pixel counts as
        // background.
        uniforms["masked"] = if (bitmap != null) 1 else 0
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        // The units must match the lutTexture and lutOverlay sampler values set in uniforms.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE4)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0])
        GLES20.glActiveTexture(GLES20.GL_TEXTURE5)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[1])
        // The setters only change stored values, and they reach the program here on each draw.
        uniforms.apply(program)
    }

    override fun onDestroy() {
        super.onDestroy()
        GLES20.glDeleteTextures(2, textureIds, 0)
        // Resetting the ids makes a later initialization upload new textures instead of reusing
        // deleted ids.
        textureIds.fill(OpenGlUtils.NO_TEXTURE)
    }

    companion object {
        /** The 512x512 look-up table layout GPUImage's lookup filter reads (8x8 tiles of 64x64). */
        const val FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 textureCoordinate;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform sampler2D lutTexture;
uniform sampler2D lutOverlay;
uniform float textureIntensity;
uniform float overlayIntensity;
uniform int masked;
vec3 lookup(sampler2D table, vec3 color) {
    float blue = color.b * 63.0;
    vec2 quad1 = vec2(floor(mod(floor(blue), 8.0)), floor(floor(blue) / 8.0));
    vec2 quad2 = vec2(floor(mod(ceil(blue), 8.0)), floor(ceil(blue) / 8.0));
    vec2 pos1 = quad1 * 0.125 + 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * color.rg;
    vec2 pos2 = quad2 * 0.125 + 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * color.rg;
    return mix(texture2D(table, pos1).rgb, texture2D(table, pos2).rgb, fract(blue));
}
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    float person = masked == 1 ? texture2D(inputImageTexture2, textureCoordinate2).a : 0.0;
    vec3 back = mix(color.rgb, lookup(lutTexture, color.rgb), textureIntensity);
    vec3 front = mix(color.rgb, lookup(lutOverlay, color.rgb), overlayIntensity);
    gl_FragColor = vec4(mix(back, front, person), color.a);
}"""
    }
}
