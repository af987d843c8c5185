/*
 * Provider whose get returns a fresh call to StringModule.provide() each time and fails with a
 * message if that value is null. create returns one shared instance held in the nested Holder
 * class.
 */
package unnamed;

public final class StringProvider implements InstanceProvider {
    @Override
    public String get() {
        return provideString();
    }

    public static StringProvider create() {
        return Holder.getInstance();
    }

    public static String provideString() {
        return (String) NullChecks.checkNotNull(StringModule.provide(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public abstract static class Holder {
        public static final StringProvider INSTANCE = new StringProvider();

        public static StringProvider getInstance() {
            return INSTANCE;
        }
    }
}
