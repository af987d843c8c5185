package unnamed;

public final class ProtoMessage3 extends GeneratedBase
    implements ServiceInterface {
    private static final ProtoMessage3 DEFAULT_INSTANCE;
    private byte memoizedIsInitialized = 2;

    public static ProtoMessage3 getDefaultInstance() {
        return ProtoMessage3.DEFAULT_INSTANCE;
    }

    static {
        DEFAULT_INSTANCE = new ProtoMessage3();
        GeneratedMessage.registerDefaultInstance(ProtoMessage3.class, ProtoMessage3.DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch(method - 1) {
            case 0: {
                return this.memoizedIsInitialized;
            }
            case 2: {
                return GeneratedMessage.newMessageInfo(ProtoMessage3.DEFAULT_INSTANCE, "\u0001\u0000", null);
            }
            case 3: {
                return new ProtoMessage3();
            }
            case 4: {
                return new ProtoMessage3Builder(null);
            }
            case 5: {
                return ProtoMessage3.DEFAULT_INSTANCE;
            }
            default: {
                this.memoizedIsInitialized = arg0 == null ? ((byte)0) : ((byte)1);
                return null;
            }
        }
    }
}
