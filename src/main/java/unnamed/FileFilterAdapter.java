package unnamed;

import java.io.File;

/**
 * Passes each file to the source together with the target and options.
 */
public class FileFilterAdapter implements FileCache.FileFilter {
    public final FileFilterSource source;
    public final Object target;
    public final Options sourceSelection;

    public FileFilterAdapter(FileFilterSource source, Object target, Options sourceSelection) {
        this.source = source;
        this.target = target;
        this.sourceSelection = sourceSelection;
    }

    @Override public boolean accept(File pathname) {
        return source.accept(target, pathname, sourceSelection);
    }
}
