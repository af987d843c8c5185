/*
 * Immutable value holding a filter category's id and name. Equality, hashing and the text form all
 * use both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("all")
public final class FilterCategoryEntity {
    public final long id;
    public final String name;

    public FilterCategoryEntity(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public final long getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FilterCategoryEntity)) {
            return false;
        }

        FilterCategoryEntity that = (FilterCategoryEntity) other;
        if (this.id != that.id) {
            return false;
        }
        // Intrinsics.areEqual compares the names with equals and also treats two null names as
        // equal.
        if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 scheme. For example, id 5 and name "a" give 5*31 + 97 =
        // 252.
        int result = Long.hashCode(this.id);
        // name must be non-null here, because calling hashCode on a null name throws
        // NullPointerException.
        result = result * 31 + this.name.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // The label printed is VideoEditorFilterCategoryEntity, not this class's name. For
        // example: VideoEditorFilterCategoryEntity(id=5, name=a).
        return "VideoEditorFilterCategoryEntity(id=" + id + ", name=" + name + ")";
    }
}
