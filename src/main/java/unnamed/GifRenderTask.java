/*
 * Runnable base that lets a subclass draw the next GIF frame only while the drawable is not
 * recycled, and reports any failure to the default uncaught-exception handler.
 */
package unnamed;

public abstract class GifRenderTask implements Runnable {
    public final pl.droidsonroids.gif.GifDrawable gifDrawable;

    public GifRenderTask(pl.droidsonroids.gif.GifDrawable gifDrawable) {
        this.gifDrawable = gifDrawable;
    }

    @Override
    public final void run() {
        try {
            // drawNextFrame runs only while the drawable is not recycled.
            if (!gifDrawable.isRecycled()) {
                drawNextFrame();
            }
        } catch (Throwable t) {
            final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), t);
            }
            // The throwable is rethrown after reporting, so the running thread still fails as it
            // would without this handler.
            throw t;
        }
    }

    public abstract void drawNextFrame();
}
