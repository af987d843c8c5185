/*
 * Creates an offscreen render target: a texture of the given size on texture unit 1, with linear
 * filtering and edge clamping, attached to a new framebuffer so drawing into the framebuffer fills
 * the texture. release frees both objects, and the constructor calls it itself when setup fails.
 * Like any GLES20 call, it needs a current GL context on the calling thread.
 */
package unnamed;

import android.opengl.GLES20;

import com.otaliastudios.opengl.texture.GlFramebuffer;
import com.otaliastudios.opengl.texture.GlTexture;

public final class GlTextureHolder {
    public final GlFramebuffer frameBuffer;
    public final GlTexture texture;

    public GlTextureHolder(int width, int height) {
        this.texture = new GlTexture(GLES20.GL_TEXTURE1, GLES20.GL_TEXTURE_2D, width, height);
        this.frameBuffer = new GlFramebuffer();
        try {
            // The texture must be bound first, because glTexParameteri applies to whatever texture
            // is bound to GL_TEXTURE_2D.
            this.texture.bind();
            // Linear filtering, clamped to the edges.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            this.frameBuffer.attach(this.texture);
            return;
        } catch (RuntimeException e) {
            // On failure both GL objects are released before the exception is rethrown, so a
            // failed construction does not keep them allocated.
            release();
            throw e;
        }
    }

    public final GlFramebuffer getFrameBuffer() {
        return this.frameBuffer;
    }

    public final GlTexture getTexture() {
        return this.texture;
    }

    public final void release() {
        this.frameBuffer.release();
        this.texture.release();
    }
}
