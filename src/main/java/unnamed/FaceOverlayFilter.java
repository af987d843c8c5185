package unnamed;

import java.nio.FloatBuffer;
import java.util.List;

public final class FaceOverlayFilter extends ShaderFilter {

    public final FaceFilterRenderer renderer;
    public final List faces;
    public final float strength;
    public final float smoothness;

    public FaceOverlayFilter(List rendererFaces, boolean flipped, List faces, float strength, float smoothness) {
        super();
        this.faces = faces;
        this.strength = strength;
        this.smoothness = smoothness;
        renderer = new FaceFilterRenderer(rendererFaces, () -> passThrough(flipped));
    }

    @Override
    public void release() {
        super.release();
        renderer.release();
    }

    @Override
    public void draw(int textureId, FloatBuffer vertices, FloatBuffer texCoords) {
        super.draw(textureId, vertices, texCoords);
        // The timestamp argument is left at its default value.
        FaceFilterRenderer.drawFaces$default(renderer, faces, strength, smoothness, 0L, 8, null);
    }

    @Override
    public void initGl() {
        super.initGl();
        renderer.initGl();
    }

    @Override
    public void setFrameSize(int width, int height) {
        super.setFrameSize(width, height);
        renderer.setFrameSize(width, height);
    }

    public static boolean passThrough(boolean flipped) {
        return flipped;
    }
}
