package unnamed;

public abstract class SharedScopeHolder {
    /**
     * Unsynchronized static; null until setSharedScope assigns it.
     */
    public static JobHandle sharedScope;

    public static final JobHandle getSharedScope() {
        return sharedScope;
    }

    public static final void setSharedScope(JobHandle job) {
        sharedScope = job;
    }
}
