/*
 * Holds scan settings as a generated message. Each static setter writes one field and sets that
 * field's own bit in bitField0, so set fields can be told apart from defaults. One default
 * instance is created and registered in the static block, and newBuilder starts from it. Mode
 * fields are stored zero-based and read back through fromNumber lookups, while dispatch hands out
 * new instances, builders, the default instance and message info on request.
 */
package unnamed;

public final class ScanConfig extends GeneratedBase implements ProtoMessageType {
    private static final ScanConfig DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 scale, 2 colorMode, 4 aspectMode, 8 sizeMode, 16 useFlash, 32 useAutoFocus,
     * 256 lockExposure, 512 sourceConfig, 1024 pairConfig, 2048 frameConfig; no setter here sets
     * 64 or 128.
     */
    private int bitField0;
    private boolean useFlash;
    private boolean useAutoFocus;
    private boolean lockExposure;
    private SourceConfig sourceConfig;
    private ProtoMessagePair pairConfig;
    private FrameConfig frameConfig;
    private float scale = 0.1f;
    /**
     * The three mode fields start at 1 in stored form, which is what a setter writes for an
     * argument of 2.
     */
    private int colorMode = 1;
    private int aspectMode = 1;
    private int sizeMode = 1;
    private float angle = 45.0f;
    private float threshold = 0.5f;

    static {
        // Registered so the runtime can find the default by class; newBuilder and dispatch both
        // build from or return this same object.
        ScanConfig scanConfig = new ScanConfig();
        DEFAULT_INSTANCE = scanConfig;
        GeneratedBase.registerDefaultInstance(ScanConfig.class, scanConfig);
    }

    public static void setScale(ScanConfig config, float scale) {
        // OR-ing keeps the bits of other fields: after setScale and then setUseFlash, bitField0 is
        // 1 | 16 = 17.
        config.bitField0 |= 1;
        config.scale = scale;
    }

    public static void setUseAutoFocus(ScanConfig config, boolean useAutoFocus) {
        config.bitField0 |= 32;
        config.useAutoFocus = useAutoFocus;
    }

    // Always stores true, whatever the argument.
    public static void setLockExposure(ScanConfig config, boolean enabled) {
        config.bitField0 |= 256;
        config.lockExposure = true;
    }

    public static void setSourceConfig(ScanConfig config, SourceConfig sourceConfig) {
        // getClass throws NullPointerException on a null argument before anything is written, so
        // neither the field nor bit 512 changes; the two setters below work the same way.
        sourceConfig.getClass();
        config.sourceConfig = sourceConfig;
        config.bitField0 |= 512;
    }

    public static void setPairConfig(ScanConfig config, ProtoMessagePair pairConfig) {
        pairConfig.getClass();
        config.pairConfig = pairConfig;
        config.bitField0 |= 1024;
    }

    public static void setFrameConfig(ScanConfig config, FrameConfig frameConfig) {
        frameConfig.getClass();
        config.frameConfig = frameConfig;
        config.bitField0 |= 2048;
    }

    public static void setUseFlash(ScanConfig config, boolean useFlash) {
        config.bitField0 |= 16;
        config.useFlash = useFlash;
    }

    // Enum values arrive one-based and are stored zero-based.
    public static void setColorMode(ScanConfig config, int colorMode) {
        // For example setColorMode(config, 3) stores 2, and an argument of 0 stores -1.
        config.colorMode = colorMode - 1;
        config.bitField0 |= 2;
    }

    public static void setAspectMode(ScanConfig config, int aspectMode) {
        config.aspectMode = aspectMode - 1;
        config.bitField0 |= 4;
    }

    public static void setSizeMode(ScanConfig config, int sizeMode) {
        config.sizeMode = sizeMode - 1;
        config.bitField0 |= 8;
    }

    public static ScanConfigBuilder newBuilder() {
        // Asks the default instance for a builder and casts it to ScanConfigBuilder.
        return (ScanConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ScanConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getAspectMode() {
        // Maps the stored number through AspectModes.fromNumber and replaces a result of 0 with 2,
        // so this getter never returns 0.
        int mode = AspectModes.fromNumber(aspectMode);
        return mode == 0 ? 2 : mode;
    }

    public final int getColorMode() {
        // Same mapping as getAspectMode, through ColorModes, so a 0 from fromNumber is also read
        // back as 2.
        int mode = ColorModes.fromNumber(colorMode);
        return mode == 0 ? 2 : mode;
    }

    // Answers the runtime's requests by method id: initialization state, message info, new instance, builder, default instance.
    @Override
    public final Object dispatch(int methodId, Object arg0, Object arg1) {
        // Ids are one-based: 1 gives the byte 1, 3 the message info, 4 a new ScanConfig, 5 a new
        // builder, 6 the default instance; 2 and any other id give null.
        int index = methodId - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ScanConfigBuilder(null);
                }
                return new ScanConfig();
            }
            Object[] infoValues = {"", "", "", ColorModeVerifier.INSTANCE, "", AspectModeVerifier.INSTANCE, "", SizeModeVerifier.INSTANCE, "", "", "", "", "",
                    "", "", ""};
            return GeneratedBase.newMessageInfo(DEFAULT_INSTANCE,
                    "",
                    infoValues);
        }
        // Returned for id 1 as a byte, which is boxed to Byte because the method returns Object.
        return (byte) 1;
    }
}
