/*
 * Abstract options made of a model name, an enabled flag and a priority. Companion starts a
 * builder with the given model name, enabled set to true and priority 1.
 */
package unnamed;

public abstract class ModuleDetectorOptions {
    public static ModuleDetectorOptionsImpl Companion(String modelName) {
        ModuleDetectorOptionsBuilder builder = new ModuleDetectorOptionsBuilder();
        builder.setModelName(modelName);
        builder.setEnabled(true);
        builder.setPriority(1);
        return builder;
    }

    public abstract int getPriority();

    public abstract String getModelName();

    public abstract boolean isEnabled();
}
