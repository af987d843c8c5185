// Stand-in for ML Kit's internal image-info log message (InferenceResult's field), not served by any registry.
package unnamed;

public final class ImageInfo extends GeneratedMessage implements ServiceInterface {
    private static final ImageInfo DEFAULT_INSTANCE = new ImageInfo();

    public static ImageInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
