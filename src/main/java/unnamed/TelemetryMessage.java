/*
 * Protobuf-lite style message whose generic operations run through dispatchMethod, keyed by
 * methodToInvoke minus one. The constructor fills the list and map fields with empty instances and
 * both strings with empty text; the static block builds DEFAULT_INSTANCE and registers it with
 * GeneratedMessage. parser() and getDefaultInstance() route through that default instance.
 */
package unnamed;

/**
 * Generated message class for TelemetryMessage.
 */
public final class TelemetryMessage extends GeneratedMessage implements ServiceInterface {
    private int bitField0;

    public TelemetryMessage() {
        this.eventCounts = GeneratedMessage.emptyProtoList();
        this.durations = GeneratedMessage.emptyFieldList();
        this.values = GeneratedMessage.emptyMap();
        this.modelName = "";
        this.modelVersion = "";
        this.counts = GeneratedMessage.emptyProtoList();
        this.buckets = GeneratedMessage.emptyProtoList();
    }

    private ProtoList eventCounts;
    private ProtoFieldList durations;
    private ProtoMap values;
    private String modelName;
    private String modelVersion;
    private InferenceResult metadata;
    private ProtoList counts;
    private ProtoList buckets;
    private long startTimeMillis;
    private long endTimeMillis;

    /**
     * Returns the default instance.
     */
    public static TelemetryMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the parser for this message type.
     */
    public static Parser parser() {
        // Code 7 lands on case 6, which builds the parser on first use.
        return (Parser) DEFAULT_INSTANCE.dispatchMethod(7, null, null);
    }

    /**
     * Gets the metadata field value.
     */
    public final InferenceResult getMetadata() {
        // An unset metadata field reads as InferenceResult's default rather than null.
        return this.metadata == null ? InferenceResult.getDefault() : this.metadata;
    }

    @Override
    public final Object dispatchMethod(int methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke - 1) {
            case 0:
                // Code 1 reads the cached initialization state, which starts at 2 until code 2
                // stores 0 or 1.
                return Byte.valueOf(this.memoizedIsInitialized);
            case 2:
                return GeneratedMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", "", "", LogEvent.class, "", ""});
            case 3:
                return new TelemetryMessage();
            case 4:
                return new TelemetryMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                // Double-checked locking on the class: the volatile PARSER is read without the
                // lock, then rechecked inside it so only one DefaultInstanceParser is stored.
                if (parser == null) {
                    synchronized (TelemetryMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 1:
            default:
                // Code 2 and any unknown code store 1 when arg0 is non-null and 0 when it is null.
                this.memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    private byte memoizedIsInitialized = 2;
    private static final TelemetryMessage DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    static {
        // Field initializers run inside this constructor call, so the default instance starts with
        // memoizedIsInitialized 2 and empty fields.
        TelemetryMessage defaultMessage = new TelemetryMessage();
        DEFAULT_INSTANCE = defaultMessage;
        GeneratedMessage.registerDefaultInstance(TelemetryMessage.class, DEFAULT_INSTANCE);
    }
}
