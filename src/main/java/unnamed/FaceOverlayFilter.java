/*
 * Extends a GPUImage filter so that, after the base filter draws each frame, a face renderer draws
 * over it using the stored faces, strength and smoothness. GL lifecycle calls are forwarded to the
 * renderer: init sets up its GL state, size changes pass on the frame size, and destroy releases
 * it. Each override runs the base implementation first.
 */
package unnamed;

import java.nio.FloatBuffer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import java.util.List;

public final class FaceOverlayFilter extends GPUImageFilter {

    public final FaceFilterRenderer renderer;
    public final List faces;
    public final float strength;
    public final float smoothness;

    public FaceOverlayFilter(List rendererFaces, boolean flipped, List faces, float strength, float smoothness) {
        super();
        this.faces = faces;
        this.strength = strength;
        this.smoothness = smoothness;
        // The renderer receives a callback that returns the flipped flag given to this
        // constructor.
        renderer = new FaceFilterRenderer(rendererFaces, () -> passThrough(flipped));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        renderer.release();
    }

    @Override
    public void onDraw(int textureId, FloatBuffer vertices, FloatBuffer texCoords) {
        // The base draw runs first, so the face layer is painted over the filtered frame.
        super.onDraw(textureId, vertices, texCoords);
        // The timestamp argument is left at its default value.
        renderer.drawFaces(faces, strength, smoothness, -1L);
    }

    @Override
    public void onInit() {
        super.onInit();
        renderer.initGl();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        renderer.setFrameSize(width, height);
    }

    /**
     * Returns its argument unchanged and serves as the renderer's callback.
     */
    public static boolean passThrough(boolean flipped) {
        return flipped;
    }
}
