/*
 * Builds a FileStorage from seven providers, querying each once per get call, so every call
 * creates a new instance. The file-name provider picks the directory. A non-null name gives a
 * subdirectory of the app's external files directory, and null gives that directory itself. The
 * context provider must be a ContextProvider, because its context is read through getContext
 * rather than get.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class FileStorageProvider implements InstanceFactory {
    public final Provider2 configProvider;
    public final Provider2 contextProvider;
    public final Provider2 encoderProvider;
    public final Provider2 executorProvider;
    public final Provider2 modelProvider;
    public final Provider2 optionsProvider;
    public final Provider2 fileNameProvider;

    public FileStorageProvider(Provider2 fileNameProvider, Provider2 configProvider, Provider2 encoderProvider, Provider2 contextProvider, Provider2 modelProvider, Provider2 executorProvider, Provider2 optionsProvider) {
        this.fileNameProvider = fileNameProvider;
        this.configProvider = configProvider;
        this.encoderProvider = encoderProvider;
        this.contextProvider = contextProvider;
        this.modelProvider = modelProvider;
        this.executorProvider = executorProvider;
        this.optionsProvider = optionsProvider;
    }

    @Override
    public final Object get() {
        String str = (String) this.fileNameProvider.get();
        Object configValue = this.configProvider.get();
        Object encoderValue = this.encoderProvider.get();
        Context context = ((ContextProvider) this.contextProvider).getContext();
        Object modelValue = this.modelProvider.get();
        TimeValue executor = TimeValue.of(ValueExtractor.extract(this.executorProvider));
        Object optionsValue = this.optionsProvider.get();

        // reads the shared static state of FileStorage before building it
        Object sharedState = FileStorage.sharedState;

        // Each cast throws ClassCastException when its provider returns another type, and the
        // file-name cast at the top fails the same way.
        StorageConfig config = (StorageConfig) configValue;
        ConfigState configState = (ConfigState) encoderValue;
        ModelState modelState = (ModelState) modelValue;
        ExtraState extraState = (ExtraState) optionsValue;

        File filesDir;
        // For a name of "logs" the result is the "logs" child of the external files directory.
        // Nothing here creates that directory.
        if (str != null) {
            filesDir = context.getExternalFilesDir(null);
            filesDir = new File(filesDir, str);
        } else {
            filesDir = context.getExternalFilesDir(null);
        }

        return new FileStorage(filesDir, config, configState, context, modelState, executor, extraState);
    }
}
