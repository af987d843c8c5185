package unnamed;

import android.opengl.GLES20;

import com.otaliastudios.opengl.texture.GlFramebuffer;
import com.otaliastudios.opengl.texture.GlTexture;

/**
 * A texture with a framebuffer attached to it. Construct and release it on a thread with a current
 * GL context.
 */
public final class GlTextureHolder {
    public final GlFramebuffer frameBuffer;
    public final GlTexture texture;

    public GlTextureHolder(int width, int height) {
        this.texture = new GlTexture(33985, 3553, width, height);
        this.frameBuffer = new GlFramebuffer();
        // If any setup step throws, both objects are released before rethrowing.
        try {
            this.texture.bind();
            // Linear filtering, clamped to the edges.
            GLES20.glTexParameteri(3553, 10241, 9729);
            GLES20.glTexParameteri(3553, 10240, 9729);
            GLES20.glTexParameteri(3553, 10242, 33071);
            GLES20.glTexParameteri(3553, 10243, 33071);
            this.frameBuffer.attach(this.texture);
            return;
        } catch (RuntimeException e) {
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

    /**
     * The framebuffer is released before the texture attached to it is deleted.
     */
    public final void release() {
        this.frameBuffer.release();
        this.texture.release();
    }
}
