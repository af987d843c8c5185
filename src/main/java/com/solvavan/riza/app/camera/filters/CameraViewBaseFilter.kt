/*
 * Adds a second 2D texture and an intensity uniform to the camera library's base filter, so
 * subclass shaders can read extra image data and blend their result back toward the camera frame.
 * onCreate looks up sTexture2, aTextureCoord2 and textureAlpha and attaches the fixed coordinate
 * buffer to aTextureCoord2. On the first draw, onPreDraw creates the texture on unit 3 from a
 * bitmap or a content source; on later draws it rebinds it, and it uploads the alpha every frame.
 * setBitmap reloads an existing texture in place, while setSource releases it so the next draw
 * rebuilds it.
 */
package com.solvavan.riza.app.camera.filters

import android.graphics.Bitmap
import android.opengl.GLES20
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import com.otaliastudios.cameraview.filter.BaseFilter
import unnamed.ContentModel
import com.otaliastudios.opengl.core.Egloo
import unnamed.TextureUtils

abstract class CameraViewBaseFilter : BaseFilter() {
    companion object

    /**
     * Image for the second texture; when onPreDraw has to create the texture, it is used in
     * preference to textureSource.
     */
    @JvmField internal var bitmap: Bitmap? = null
    /**
     * Alternative content for the second texture: updated every frame, and asked to create the
     * texture only when no bitmap is set.
     */
    private var textureSource: ContentModel.Source? = null
    /**
     * Uniform and attribute locations stay -1 until onCreate and are reset to -1 by onDestroy.
     */
    private var texture2Location = -1
    private var textureCoord2Location = -1
    private var textureAlphaLocation = -1
    /**
     * GL name of the second texture, or -1 when none exists; -1 makes the next onPreDraw try to
     * create one.
     */
    private var textureId = -1

    /**
     * Four (u, v) pairs, one per vertex of the drawn quad, read two floats at a time for
     * aTextureCoord2.
     */
    private val textureCoords =
        floatArrayOf(0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f)
    /**
     * Direct, native-order memory because glVertexAttribPointer reads client memory directly: 8
     * floats × 4 bytes = 32 bytes, flipped so that reading starts at position 0 with limit 8.
     */
    private val textureCoordBuffer: Buffer =
        ByteBuffer.allocateDirect(textureCoords.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(textureCoords)
            .flip()

    /**
     * Blend factor sent as textureAlpha: in mix(original, filtered, t), 1 gives only the filtered
     * color and 0 only the unfiltered camera frame.
     */
    private var textureAlpha = 1.0f

    /**
     * Only stores the value; the shader receives it on the next onPreDraw.
     */
    fun setIntensity(textureAlpha: Float) {
        this.textureAlpha = textureAlpha
    }

    /**
     * Also passes aTextureCoord2 through for sampling the second texture.
     */
    override fun getVertexShader(): String {
        // Only the camera coordinate goes through uTexMatrix; vTextureCoord2 is passed through
        // unchanged, so the transform applied to the camera frame does not affect the second
        // texture.
        return """uniform mat4 uMVPMatrix;
uniform mat4 uTexMatrix;
attribute vec4 aPosition;
attribute vec4 aTextureCoord;
attribute vec4 aTextureCoord2;
varying vec2 vTextureCoord;
varying vec2 vTextureCoord2;

void main() {
    gl_Position = uMVPMatrix * aPosition;
    vTextureCoord = (uTexMatrix * aTextureCoord).xy;
    vTextureCoord2 = aTextureCoord2.xy;
}"""
    }

    /**
     * Each lookup goes through Egloo's location check, so every subclass fragment shader must
     * declare and actually use sTexture2 and textureAlpha, or the compiler may drop them and the
     * lookup returns -1.
     */
    override fun onCreate(programId: Int) {
        super.onCreate(programId)
        texture2Location = GLES20.glGetUniformLocation(programId, "sTexture2")
        Egloo.checkGlProgramLocation(texture2Location, "sTexture2")

        textureCoord2Location = GLES20.glGetAttribLocation(programId, "aTextureCoord2")
        Egloo.checkGlProgramLocation(textureCoord2Location, "aTextureCoord2")
        textureAlphaLocation = GLES20.glGetUniformLocation(programId, "textureAlpha")
        Egloo.checkGlProgramLocation(textureAlphaLocation, "textureAlpha")

        // Rewinds the buffer, because GL starts reading at the buffer's current position.
        textureCoordBuffer.position(0)
        // The second coordinate attribute is set up once at program creation, not on every draw.
        GLES20.glVertexAttribPointer(
            textureCoord2Location,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureCoordBuffer
        )
        GLES20.glEnableVertexAttribArray(textureCoord2Location)
        Egloo.checkGlError("glVertexAttribPointer")
    }

    /**
     * Clears the locations and deletes the GL texture, so a later onCreate and onPreDraw start
     * from scratch; the source is destroyed but stays assigned.
     */
    override fun onDestroy() {
        super.onDestroy()
        texture2Location = -1
        textureCoord2Location = -1
        textureAlphaLocation = -1
        releaseTexture()
        textureSource?.destroy()
    }

    override fun onPreDraw(timestamp: Long, matrix: FloatArray) {
        super.onPreDraw(timestamp, matrix)
        // Updates the source before any texture is created from it, so a texture made this frame
        // shows current content.
        textureSource?.update()

        // The second texture lives on unit 3; unit 0 is made active again afterwards, so later
        // binds land there.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3)
        // First draw after creation or release: the bitmap wins over the source, and with neither
        // set textureId stays -1, so creation is attempted again next frame.
        if (textureId == -1) {
            textureId = if (bitmap != null) {
                TextureUtils.loadTexture(bitmap!!, textureId /*-1*/, false, false)
            } else if (textureSource != null) {
                checkNotNull(textureSource).createTexture()
            } else {
                -1
            }
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        }
        // Points the sTexture2 sampler at unit 3.
        GLES20.glUniform1i(texture2Location, 3)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)

        GLES20.glUniform1f(textureAlphaLocation, textureAlpha)
        Egloo.checkGlError("glUniform1f")
    }

    /**
     * Deletes the texture only if one exists; like every GLES20 call here, it needs the GL context
     * current on the calling thread.
     */
    fun releaseTexture() {
        if (textureId == -1) {
            return
        }
        GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
        textureId = -1
    }

    fun getBitmap(): Bitmap? {
        return bitmap
    }

    fun getSource(): ContentModel.Source? {
        return textureSource
    }

    /**
     * The cast requires super.onCopy to return the same subclass; the copy shares the bitmap
     * object, takes the source's copy(), and gets its own texture on its first draw.
     */
    override fun onCopy(): BaseFilter {
        val filter = super.onCopy() as CameraViewBaseFilter
        filter.setBitmap(bitmap)
        filter.setSource(textureSource?.copy())
        filter.textureAlpha = textureAlpha
        return filter
    }

    /**
     * Adapts a shader written with the textureCoordinate and inputImageTexture names to the names
     * used by this filter's vertex shader and onCreate. Every replacement is an exact text match,
     * so any difference in spacing or qualifiers leaves that line unchanged. Example: a main
     * ending "gl_FragColor = c;\n}" becomes "gl_FragColor = c;\ngl_FragColor = mix(...);\n}".
     */
    fun convertFragmentShader(fragmentShader: String): String {
        val sb = StringBuilder()
        sb.append("#extension GL_OES_EGL_image_external : require\n")
        if (!sb.contains("precision ")) {
            sb.append("precision mediump float;")
            sb.append('\n')
        }
        sb.append(fragmentShader)
        var newFragmentShader = sb.toString()

        newFragmentShader = newFragmentShader.replace(
            "varying highp vec2 textureCoordinate;",
            "varying vec2 vTextureCoord;"
        )
        newFragmentShader = newFragmentShader.replace(
            "varying highp vec2 textureCoordinate2;",
            "varying vec2 vTextureCoord2;"
        )
        // The camera frame is sampled as an external OES texture, which is why the extension line
        // is prepended.
        newFragmentShader = newFragmentShader.replace(
            "uniform sampler2D inputImageTexture;",
            "uniform samplerExternalOES sTexture;"
        )
        newFragmentShader = newFragmentShader.replace(
            "uniform sampler2D inputImageTexture2;",
            "uniform sampler2D sTexture2;"
        )
        newFragmentShader = newFragmentShader.replace(
            "texture2D(inputImageTexture, textureCoordinate);",
            "texture2D(sTexture, vTextureCoord);"
        )
        newFragmentShader = newFragmentShader.replace(
            "texture2D(inputImageTexture2, textureCoordinate2);",
            "texture2D(sTexture2, vTextureCoord2);"
        )
        // Declares textureAlpha just before main so the blend appended below can use it; every
        // occurrence of "void main()" is rewritten.
        newFragmentShader = newFragmentShader.replace(
            "void main()",
            "uniform float textureAlpha;\nvoid main()"
        )
        // Everything from the last "}" to the end becomes the alpha blend plus a closing brace.
        // main must therefore be the last braced block and must end by writing gl_FragColor. With
        // no "}" at all, the shader is returned without the blend.
        val index = newFragmentShader.lastIndexOf("}")
        if (index == -1) {
            return newFragmentShader
        }
        newFragmentShader = newFragmentShader.replaceRange(
            index, newFragmentShader.length,
            "gl_FragColor = mix(texture2D(sTexture, vTextureCoord), gl_FragColor, textureAlpha);\n}"
        )
        return newFragmentShader
    }

    /**
     * The check compares identity, so passing the same Bitmap object after changing its pixels
     * does not upload again. With an existing texture the new image is loaded into it; otherwise
     * it waits for onPreDraw. Null leaves the current texture in place.
     */
    fun setBitmap(value: Bitmap?) {
        if (bitmap !== value) {
            bitmap = value
            if (bitmap != null && textureId != -1) {
                TextureUtils.loadTexture(bitmap!!, textureId, false, false)
            }
        }
    }

    /**
     * Releases the texture even when the new value is null, so if a bitmap is set, the next draw
     * rebuilds the texture from the bitmap.
     */
    fun setSource(value: ContentModel.Source?) {
        if (textureSource === value) {
            return
        }
        textureSource = value
        releaseTexture()
    }
}
