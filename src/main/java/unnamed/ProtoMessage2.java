/*
 * Protocol-buffer message holding a name, four lists and a settings object. One shared default
 * instance is created and registered when the class loads. dynamicMethod dispatches on an integer
 * code to report or set the memoized initialization state, describe the fields, or create
 * instances and builders.
 */
package unnamed;

public final class ProtoMessage2 extends GeneratedMessage implements MessageLite {
    private int bitField;
    private String name = "";
    private ProtoList entries;
    private ProtoList values;
    private ProtoList keys;
    private ProtoList labels;
    private ProtoSettings settings;
    private byte memoizedIsInitialized = 2;
    private static final ProtoMessage2 DEFAULT_INSTANCE;

    /**
     * Every list starts as the shared empty list, so none of the list fields is null after
     * construction.
     */
    public ProtoMessage2() {
        this.entries = GeneratedMessage.emptyList();
        this.values = GeneratedMessage.emptyList();
        this.keys = GeneratedMessage.emptyList();
        this.labels = GeneratedMessage.emptyList();
    }

    @Override
    public final Object dynamicMethod(int method, Object arg, Object extraArg) {
        switch (method) {
            case 1:
                return memoizedIsInitialized;
            case 3:
                Object[] objects = new Object[]{"", "", "", "", "", "", ""};

                String info = "";

                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            case 4:
                return new ProtoMessage2();
            case 5:
                return new MessageBuilder(null);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                // Codes not listed, such as 2 or 7, land here: a non-null arg stores 1 and a null
                // arg stores 0, replacing the initial 2.
                memoizedIsInitialized = arg == null ? (byte) 0 : (byte) 1;
                return null;
        }

    }

    public static ProtoMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        ProtoMessage2 defaultInstance = new ProtoMessage2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage.registerDefaultInstance(ProtoMessage2.class, defaultInstance);
    }


}
