/*
 * Defines a protobuf-lite message that holds two MessageValue fields and tracks their presence in
 * a bit field: bit 1 for the first value and bit 2 for the second. A shared default instance is
 * registered at class load and backs newBuilder, getDefaultInstance and the dynamicMethod
 * dispatch.
 */
package unnamed;

public final class ProtoMessagePair extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final ProtoMessagePair DEFAULT_INSTANCE = new ProtoMessagePair();
    private int bitField0;
    private MessageValue firstValue;
    private MessageValue secondValue;


    static {
        GeneratedMessageLite.registerDefaultInstance(ProtoMessagePair.class, DEFAULT_INSTANCE);
    }

    public static void setFirstValue(ProtoMessagePair message, MessageValue value) {
        // null check
        value.getClass();
        message.firstValue = value;
        message.bitField0 |= 1;
    }

    public static void setSecondValue(ProtoMessagePair message, MessageValue value) {
        // null check
        value.getClass();
        message.secondValue = value;
        message.bitField0 |= 2;
    }

    public static ProtoMessagePairBuilder newBuilder() {
        return (ProtoMessagePairBuilder) DEFAULT_INSTANCE.toBuilder();
    }

    public static ProtoMessagePair getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The method code is shifted down by one; for example, code 4 reaches case 3 and returns a
        // new message, code 5 returns a builder, and code 6 returns the default instance.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] args = {"", "", ""};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", args);
            case 3:
                return new ProtoMessagePair();
            case 4:
                return new ProtoMessagePairBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

}
