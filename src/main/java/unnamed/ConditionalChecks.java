package unnamed;

public abstract class ConditionalChecks {
    /**
     * Returns checkCondition. appSettings.get() is checked only when checkCondition is true.
     */
    public static final boolean requireIfEnabled(AppSettings appSettings, boolean checkCondition) {
        if (checkCondition) {
            ObjectChecks.check(appSettings.get());
            return true;
        }
        return false;
    }
}
