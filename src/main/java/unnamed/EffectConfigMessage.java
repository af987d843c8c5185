/*
 * Message type with seven scalar fields and one list field, managed by ProtoMessageBase. A single
 * default instance is registered with the base class when the class loads. dynamicMethod then
 * answers the base class's numbered requests with that instance, fresh instances, builders or the
 * field schema.
 */
package unnamed;

public final class EffectConfigMessage extends ProtoMessageBase implements ServiceInterface {

    private static final EffectConfigMessage defaultInstance = new EffectConfigMessage();

    private int rotation;
    private int count;
    private int mode;
    private boolean enabled;
    private boolean flipped;
    private int quality;
    private int format;
    /**
     * Starts as the list returned by emptyProtobufList, so the field is not null after
     * construction.
     */
    private ProtoFieldList items = ProtoMessageBase.emptyProtobufList();

    static {
        ProtoMessageBase.registerDefaultInstance(EffectConfigMessage.class, defaultInstance);
    }

    public static EffectConfigMessage getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        // Requests are numbered from 1: request 1 yields the byte 1, 3 the schema, 4 a new
        // message, 5 a new builder and 6 the default instance; 2 and any other number yield null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objectInfo = new Object[]{
                        "",
                        "",
                        "",
                        PresetField.INSTANCE,
                        "",
                        "",
                        "",
                        "",
                        ReplacementField.INSTANCE,
                        "",
                        DeprecatedField.INSTANCE
                };
                return ProtoMessageBase.newMessageInfo(defaultInstance, "", objectInfo);
            case 3:
                return new EffectConfigMessage();
            case 4:
                return new ProtoBuilder(null);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

}
