/*
 * Packs one face-detection request into a Runnable so it can be handed to an executor. run passes
 * the stored request, payload, timestamp and listener to the owning engine's detect method.
 */
package unnamed;

@SuppressWarnings("all")
public final class FaceDetectTask implements Runnable {
    public final FaceRequest request;
    public final long timestamp;
    public final Object payload;
    public final com.google.mlkit.vision.face.internal.zzg listener;
    public final FaceDetectorEngine owner;

    /**
     * The trailing byte array is ignored; only the other five arguments are kept.
     */
    public FaceDetectTask(FaceDetectorEngine engine, FaceRequest request, Object payload, long timestamp, com.google.mlkit.vision.face.internal.zzg listener, byte[] unused) {
        this.owner = engine;
        this.request = request;
        this.payload = payload;
        this.timestamp = timestamp;
        this.listener = listener;
    }

    @Override
    public final void run() {
        owner.detect(request, payload, timestamp, listener);
    }
}
