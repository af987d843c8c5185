/*
 * Message type with three int values and a bit field. Its default instance is built and registered
 * with GeneratedMessage when the class loads. n dispatches on an operation code to return the
 * cached initialised flag, message info, a new instance, a builder or the default instance.
 */
package unnamed;

public final class ConfigMessage extends GeneratedMessage implements ServiceInterface {
    private static final ConfigMessage defaultInstance;
    private int bitField0;
    private int primaryValue;
    private int secondaryValue;
    private int extraValue;
    /**
     * Starts at 2, a value the default branch of n never writes; that branch only stores 0 or 1.
     */
    private byte memoizedIsInitialized = 2;

    static {
        ConfigMessage configMessage = new ConfigMessage();
        defaultInstance = configMessage;
        GeneratedMessage.g(ConfigMessage.class, configMessage);
    }

    public static ConfigMessage getDefaultInstance() {
        return ConfigMessage.defaultInstance;
    }

    @Override
    public final Object n(int q, Object object0, Object object1) {
        // Codes shift down by one: q 1 returns the flag, 3 the message info, 4 a new message, 5 a
        // builder and 6 the default. Code 2 and any unlisted code fall to the default branch.
        switch(q - 1) {
            case 0: {
                return this.memoizedIsInitialized;
            }
            case 2: {
                Object[] fields = {"", "", "", ""};
                return GeneratedMessage.d(ConfigMessage.defaultInstance, "", fields);
            }
            case 3: {
                return new ConfigMessage();
            }
            case 4: {
                return new ConfigMessageBuilder(null);
            }
            case 5: {
                return ConfigMessage.defaultInstance;
            }
            default: {
                // Records 0 when object0 is null and 1 otherwise, then returns null.
                this.memoizedIsInitialized = object0 == null ? (byte) 0 : (byte) 1;
                return null;
            }
        }
    }
}
