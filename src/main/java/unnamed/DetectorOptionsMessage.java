/*
 * Declares a message type with a shared default instance, which is registered with
 * GeneratedMessage when the class loads. dynamicMethod maps an integer code to a byte flag,
 * message info, a new instance, a new builder or the default instance.
 */
package unnamed;

public final class DetectorOptionsMessage extends GeneratedMessage implements ServiceInterface {
    private static final DetectorOptionsMessage DEFAULT_INSTANCE = new DetectorOptionsMessage();
    private int type_;
    private int mode_;
    private float threshold_;

    public static DetectorOptionsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Code 2, and any code not listed, returns null.
        switch (method) {
            case 1:
                return (byte) 1;
            case 3:
                Object[] fields = new Object[]{"", "", ""};
                return GeneratedMessage.newMessageInfo(DEFAULT_INSTANCE, "", fields);
            case 4:
                return new DetectorOptionsMessage();
            case 5:
                return new DetectorOptionsBuilder(null);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        GeneratedMessage.registerDefaultInstance(DetectorOptionsMessage.class, DEFAULT_INSTANCE);
    }
}
