package unnamed;

/**
 * BlurInsetRenderer's two working buffers of one size, each a texture with its framebuffer: the
 * blur passes render from one into the other and back. Construct and release it on a thread with a
 * current GL context.
 */
public final class FramebufferPair {
    private final int width;
    private final int height;
    private final GlTextureHolder primary;
    private final GlTextureHolder secondary;

    public FramebufferPair(int width, int height) {
        this.width = width;
        this.height = height;
        this.primary = new GlTextureHolder(width, height);
        this.secondary = new GlTextureHolder(width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public GlTextureHolder primary() {
        return primary;
    }

    public GlTextureHolder secondary() {
        return secondary;
    }

    public void release() {
        primary.release();
        secondary.release();
    }
}
