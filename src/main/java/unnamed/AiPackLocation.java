/*
 * Immutable value holding a pack storage method code and two path strings, exposed through the
 * AiPackLocationBase getters. Equality and hashing cover all three fields and treat two null
 * strings as equal. equals accepts any AiPackLocationBase and reads the other object through its
 * getters, not its fields.
 */
package unnamed;

public final class AiPackLocation extends AiPackLocationBase {

    public final int packStorageMethod;

    public final String path;

    public final String assetsPath;

    public AiPackLocation(
            int packStorageMethod,
            String path,
            String assetsPath
    ) {
        this.packStorageMethod = packStorageMethod;
        this.path = path;
        this.assetsPath = assetsPath;
    }

    @Override
    public final String getAssetsPath() {
        return assetsPath;
    }

    @Override
    public final int getPackStorageMethod() {
        return packStorageMethod;
    }

    @Override
    public final String getPath() {
        return path;
    }

    /**
     * Compares the storage method first, then path, then assetsPath, each one null-safe. Any
     * mismatch, or an argument that is not an AiPackLocationBase (including null), yields false.
     * The labelled block exits early when the paths match; otherwise it reaches the return false
     * inside it.
     */
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }

        if (other instanceof AiPackLocationBase) {
            AiPackLocationBase location = (AiPackLocationBase) other;
            if (packStorageMethod == location.getPackStorageMethod()) {
                String ownValue;
                String otherValue;
                checkPath:
                {
                    ownValue = path;
                    otherValue = location.getPath();
                    if (ownValue == null) {
                        if (otherValue == null) {
                            break checkPath;
                        }
                    } else if (ownValue.equals(otherValue)) {
                        break checkPath;
                    }

                    return false;
                }

                ownValue = assetsPath;
                otherValue = location.getAssetsPath();
                if (ownValue == null) {
                    if (otherValue == null) {
                        return true;
                    }
                } else if (ownValue.equals(otherValue)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Null strings hash as 0, and the int multiplications wrap on overflow, so the result can be
     * any int. Objects that are equal under equals get the same hash, because both methods use
     * exactly the same three fields.
     */
    public final int hashCode() {
        int pathHash = path == null ? 0 : path.hashCode();
        int assetsPathHash = assetsPath == null ? 0 : assetsPath.hashCode();
        return (pathHash ^ (packStorageMethod ^ 1000003) * 1000003) * 1000003 ^ assetsPathHash;
    }

    public final String toString() {
        int storageMethod = packStorageMethod;
        String pathValue = path;
        String assetsPathValue = assetsPath;
        return "AiPackLocation{packStorageMethod=" + storageMethod + ", path=" + pathValue + ", assetsPath=" + assetsPathValue + "}";
    }
}
