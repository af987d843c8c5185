/*
 * Holds a home banner as a value made of an id, an image URL and a Redirection, with equals,
 * hashCode and toString over all three. Redirection is a marker interface. Its two nested
 * singletons, NoneRedirection and EmptyRedirection, each equal any instance of their own class and
 * return a fixed hash code.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class HomeBannerEntity {
    public final long id;

    public final String imageUrl;

    public final Redirection redirection;

    public HomeBannerEntity(long id, String imageUrl, Redirection redirection) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.redirection = redirection;
    }

    public final long getId() {
        return this.id;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final Redirection getRedirection() {
        return this.redirection;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof HomeBannerEntity)) {
            return false;
        } else {
            HomeBannerEntity other = (HomeBannerEntity) o;
            // Compares id by value, then imageUrl and redirection with areEqual, which treats two
            // nulls as equal.
            if (this.id != other.id) {
                return false;
            } else if (!Intrinsics.areEqual(this.imageUrl, other.imageUrl)) {
                return false;
            } else if (!Intrinsics.areEqual(this.redirection, other.redirection)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(this.id);
        // Unlike equals, hashing calls methods on imageUrl and redirection, so both must be
        // non-null here.
        result = result * 31 + this.imageUrl.hashCode();
        result = result * 31 + this.redirection.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "HomeBannerEntity(id=" + this.id + ", imageUrl=" + this.imageUrl + ", redirection=" + this.redirection + ")";
    }

    public interface Redirection {
        final class NoneRedirection implements Redirection {
            public static final NoneRedirection INSTANCE = new NoneRedirection();

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                } else {
                    // Any NoneRedirection is equal, so an instance other than INSTANCE still
                    // matches.
                    return !(o instanceof NoneRedirection) ? false : true;
                }
            }

            @Override
            public int hashCode() {
                // A fixed value, which stays consistent with equals because all instances are
                // equal.
                return 673473659;
            }

            @Override
            public String toString() {
                return "None";
            }
        }

        final class EmptyRedirection implements Redirection {
            public static final EmptyRedirection INSTANCE = new EmptyRedirection();

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                } else {
                    return !(o instanceof EmptyRedirection) ? false : true;
                }
            }

            @Override
            public int hashCode() {
                return 575916298;
            }

            @Override
            public String toString() {
                return "";
            }
        }
    }
}
