package unnamed;

import android.opengl.GLES20;

/**
 * A texture with a framebuffer attached to it. Construct and release it on a thread with a current
 * GL context.
 */
public final class GlTextureHolder {
    public final FrameBufferObject frameBuffer;
    public final TextureObject texture;

    public GlTextureHolder(int width, int height) {
        this.texture = new TextureObject(33985, 3553, width, height, 0, 0, 0, 112, null);
        this.frameBuffer = new FrameBufferObject(null, 1, null);
        // If any setup step throws, both objects are released before rethrowing.
        try {
            this.texture.bind();
            // Linear filtering, clamped to the edges.
            GLES20.glTexParameteri(3553, 10241, 9729);
            GLES20.glTexParameteri(3553, 10240, 9729);
            GLES20.glTexParameteri(3553, 10242, 33071);
            GLES20.glTexParameteri(3553, 10243, 33071);
            FrameBufferObject.attachTexture(this.frameBuffer, this.texture, 0, 2, null);
            return;
        } catch (RuntimeException e) {
            release();
            throw e;
        }
    }

    public final FrameBufferObject getFrameBuffer() {
        return this.frameBuffer;
    }

    public final TextureObject getTexture() {
        return this.texture;
    }

    /**
     * The framebuffer is released before the texture attached to it is deleted.
     */
    public final void release() {
        this.frameBuffer.release();
        this.texture.deleteTexture();
    }
}
