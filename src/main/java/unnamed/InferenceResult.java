/*
 * Protobuf-style message for an inference result. It holds image info, options, a log event, a
 * result code and a repeated list of detected items. A single default instance is registered with
 * GeneratedMessage when the class loads, and the getters fall back to the nested default instances
 * when a field is unset.
 */
package unnamed;

@SuppressWarnings("all")
public final class InferenceResult extends GeneratedMessage implements ServiceInterface {
    private static final InferenceResult DEFAULT_INSTANCE;
    private int bitField0;
    private int resultCode;
    /**
     * Starts at 2, which is neither of the values dynamicMethod writes (0 or 1), so "not yet set"
     * can be told apart from a stored answer.
     */
    private byte memoizedIsInitialized = 2;
    private ImageInfo imageInfo;
    private BoundingBox detectorOptions;
    private LogEvent logEvent;
    private ProtoList itemList;

    static {
        InferenceResult inferenceResult = new InferenceResult();
        DEFAULT_INSTANCE = inferenceResult;
        GeneratedMessage.registerDefaultInstance(InferenceResult.class, inferenceResult);
    }

    public InferenceResult() {
        // The item list starts as GeneratedMessage's empty protobuf list instead of null.
        this.itemList = GeneratedMessage.emptyProtobufList();
    }

    public static InferenceResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static InferenceResult getDefault() {
        return DEFAULT_INSTANCE;
    }

    public final ImageInfo getImageInfo() {
        // An unset field reads as ImageInfo's default instance, so this getter never returns null.
        return this.imageInfo == null ? ImageInfo.getDefaultInstance() : this.imageInfo;
    }

    public final BoundingBox getDetectorOptions() {
        return this.detectorOptions == null ? BoundingBox.getDefaultInstance() : this.detectorOptions;
    }

    public final int getKind() {
        // A result code whose number is 0 is reported as 1. For example, toNumber 0 gives 1 and
        // toNumber 3 gives 3.
        int number = ResultCodeHelper.toNumber(this.resultCode);
        if (number == 0) {
            return 1;
        }
        return number;
    }

    @Override
    public final Object dynamicMethod(int i, Object arg, Object arg2) {
        // Method codes start at 1: 1 reads the initialized flag, 2 sets it based on whether arg is
        // null, 3 returns schema info, 4 returns a new message, 5 a builder and 6 the default
        // instance. Any other code also sets the flag.
        switch (i - 1) {
            case 0:
                return this.memoizedIsInitialized;
            case 1:
                this.memoizedIsInitialized = arg == null ? (byte) 0 : (byte) 1;
                return null;
            case 2:
                // ResultCodeVerifier and DetectedItem.class are the only entries in this schema
                // array that are not strings.
                Object[] objects = {"", "", ResultCodeVerifier.INSTANCE, "", "", "", "", DetectedItem.class};
                return GeneratedMessage.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new InferenceResult();
            case 4:
                return new InferenceResultBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                this.memoizedIsInitialized = arg == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }
}
