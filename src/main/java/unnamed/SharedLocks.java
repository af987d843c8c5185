package unnamed;

public abstract class SharedLocks {
    public static final bf8 sharedLock;

    public static final bf8 getSharedLock() {
        return sharedLock;
    }

    static {
        sharedLock = if8.b(false, 1, null);
    }
}
