/*
 * Draws frames that arrive in a SurfaceTexture through a cameraview Filter onto a GLTextureView.
 * onSurfaceCreated builds a GlTextureDrawer and creates a SurfaceTexture on its texture, then
 * hands that texture to onTextureReady on the view's thread. Each new frame calls
 * onFrameAvailable, which requests a render, and onDrawFrame latches the frame and draws it
 * through the filter. The fields width, height, filter, filterRenderer and surfaceTexture are
 * shared between the UI-side setters and the GL callbacks.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import com.otaliastudios.cameraview.filter.Filter;
import com.otaliastudios.cameraview.filter.NoFilter;
import com.otaliastudios.cameraview.internal.GlTextureDrawer;

import jp.co.cyberagent.android.gpuimage.GLTextureView;

import kotlin.jvm.functions.Function1;

import com.solvavan.riza.app.camera.videoeditor.FiltersData;
import com.solvavan.riza.app.camera.videoeditor.VideoEditorPreviewFilterKt;

public final class GlFilterRenderer implements GLTextureView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    public final GLTextureView glView;

    public final Function1 onTextureReady;
    public Filter filter;
    public SurfaceTexture surfaceTexture;

    public GlTextureDrawer filterRenderer;
    public int width, height;

    // What the player plays, when it was handed one.
    public CompositePlaybackSource source;

    public GlFilterRenderer(GLTextureView glView, Function1 onTextureReady) {

        this.glView = glView;
        this.onTextureReady = onTextureReady;
    }

    public final void configureView() {
        // The client version is set before setRenderer, as the view requires, so the context is
        // created for OpenGL ES 2.0.
        glView.setEGLContextClientVersion(2);
        glView.setRenderer(this);
        // Mode 0 draws only on request, so frames appear only when onFrameAvailable or setFilter
        // calls requestRender.
        glView.setRenderMode(0);
    }

    /**
     * Releases the drawer and the SurfaceTexture, detaching the frame listener first so that no
     * callback arrives for a released texture. Each field is nulled, so a second call does
     * nothing.
     */
    public final void releaseResources() {
        GlTextureDrawer renderer = filterRenderer;
        if (renderer != null) {
            renderer.release();
            this.filterRenderer = null;
        }

        SurfaceTexture texture = surfaceTexture;
        if (texture != null) {
            texture.setOnFrameAvailableListener(null);
            texture.release();
            this.surfaceTexture = null;
        }

    }

    /**
     * Passes whatever surfaceTexture holds when the posted task runs, which may be null if the
     * texture was released in between.
     */
    public static void notifyTextureReady(GlFilterRenderer renderer) {
        renderer.onTextureReady.invoke(renderer.surfaceTexture);
    }

    public final Filter getFilter() {
        return filter;
    }

    /**
     * Shows the edits on the preview: the filter built from them replaces the current one.
     */
    public final void setRenderParams(FiltersData params) {
        setFilter(VideoEditorPreviewFilterKt.createPreviewFilter(params));
    }

    public final CompositePlaybackSource currentSource() {
        return source;
    }

    public final void requestRender() {
        glView.requestRender();
    }

    /**
     * The filter only gets a size once onSurfaceChanged has recorded one; otherwise
     * onSurfaceChanged sizes it later. A render is requested so the change shows even when no new
     * frame arrives.
     */
    public final void setFilter(Filter filter) {
        this.filter = filter;
        if (width > 0 && height > 0) {
            filter.setSize(width, height);
        }

        GlTextureDrawer renderer = filterRenderer;
        if (renderer != null) {
            renderer.setFilter(filter);
        }

        requestRender();
    }

    public final void onDrawFrame(GL10 gl10) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GlTextureDrawer renderer = filterRenderer;
        if (renderer != null) {
            SurfaceTexture texture = surfaceTexture;
            if (texture != null && width > 0 && height > 0) {
                // updateTexImage latches the newest frame before the transform is read. The matrix
                // is written straight into the drawer's array, so draw uses it. The nanosecond
                // timestamp becomes microseconds, for example 33,366,000 ns becomes 33,366.
                float[] arr = renderer.getTextureTransform();
                texture.updateTexImage();
                texture.getTransformMatrix(arr);
                long timestamp = texture.getTimestamp() / 1000L;
                renderer.draw(timestamp);
            }
        }

    }

    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        requestRender();
    }

    public final void onSurfaceChanged(GL10 gl10, int surfaceWidth, int surfaceHeight) {
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
        width = surfaceWidth;
        height = surfaceHeight;
        Filter current = filter;
        if (current != null) {
            current.setSize(surfaceWidth, surfaceHeight);
        }

    }

    public final void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        Filter current = filter;
        // A new surface brings a new GL context. With no filter, a NoFilter is used; otherwise a
        // copy replaces the old instance, and the old one is destroyed with any exception ignored.
        if (current == null) {
            this.filter = new NoFilter();
        } else {
            if (current == null) {
                throw new IllegalStateException("Required value was null.");
            }
            filter = current.copy();

            try {
                current.onDestroy();
            } catch (Exception ignored) {
            }
        }

        SurfaceTexture oldTexture = surfaceTexture;
        // A texture from an earlier surface is released and onTextureReady receives null, so the
        // consumer stops feeding the old texture before the new one arrives.
        if (oldTexture != null) {
            oldTexture.setOnFrameAvailableListener(null);
            oldTexture.release();
            onTextureReady.invoke(null);
            this.surfaceTexture = null;
        }

        GlTextureDrawer newRenderer = filterRenderer = new GlTextureDrawer();
        Filter activeFilter = filter;
        if (activeFilter != null) {
            newRenderer.setFilter(activeFilter);
            GlTextureDrawer renderer = filterRenderer;
            if (renderer != null) {
                int textureId = renderer.getTexture().getId();
                this.surfaceTexture = new SurfaceTexture(textureId);
                surfaceTexture.setOnFrameAvailableListener(this);
                // onSurfaceCreated runs on the GL thread, so the callback is posted to the view's
                // thread.
                glView.post(() -> notifyTextureReady(this));
                return;
            }
            throw new IllegalStateException("Required value was null.");
        }

        throw new IllegalStateException("Required value was null.");
    }

}
