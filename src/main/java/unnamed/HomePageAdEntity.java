/*
 * Immutable value for one home-page ad: an id, an image URL, an integer jump type and a jump URL.
 * Equality, hashing and the string form all use these four fields in declaration order. Either
 * string may be null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class HomePageAdEntity {
    public final long id;
    public final String imageUrl;
    public final int jumpType;
    public final String jumpUrl;

    public HomePageAdEntity(long id, String imageUrl, int jumpType, String jumpUrl) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.jumpType = jumpType;
        this.jumpUrl = jumpUrl;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof HomePageAdEntity)) {
            return false;
        }

        HomePageAdEntity that = (HomePageAdEntity) other;

        // Fields are compared in declaration order; areEqual treats two null strings as equal and
        // a null against a non-null string as different.
        if (this.id != that.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imageUrl, that.imageUrl)) {
            return false;
        }
        if (this.jumpType != that.jumpType) {
            return false;
        }
        return Intrinsics.areEqual(this.jumpUrl, that.jumpUrl);
    }

    @Override
    public int hashCode() {
        // Folds the four fields with the factor 31 and counts a null string as 0, so objects that
        // are equal under equals get the same hash.
        return ((Long.hashCode(this.id) * 31 + (this.imageUrl == null ? 0 : this.imageUrl.hashCode())) * 31 + Integer.hashCode(this.jumpType)) * 31 + (this.jumpUrl == null ? 0 : this.jumpUrl.hashCode());
    }

    @Override
    public String toString() {
        return "HomePageAdEntity(id=" + this.id + ", imageUrl=" + this.imageUrl + ", jumpType=" + this.jumpType + ", jumpUrl=" + this.jumpUrl + ")";
    }
}
