/*
 * Models an edit as a parcelable value that reports an EffectType, in two forms. Adjustment wraps
 * a single FilterEffect and reports Plain. Filter carries ids, a type, optional Lut content, an
 * intensity and a list of extra parcelables. Both compare, hash and print field by field, and
 * their copy methods build new instances. Each has a nested Creator that must read fields in
 * exactly the order its writeToParcel writes them, so the two must change together.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public interface EditItem extends Parcelable {
    EffectType getType();

    /**
     * Parcels only the wrapped FilterEffect. No type is written because getType is fixed.
     */
    final class Adjustment implements EditItem {
        public static final Parcelable.Creator<Adjustment> CREATOR =
                new AdjustmentCreator();
        /**
         * equals tolerates null through areEqual, but hashCode calls a method on it, so hashing
         * requires it to be non-null.
         */
        public final FilterEffect adjustment;

        public Adjustment(FilterEffect adjustment) {
            this.adjustment = adjustment;
        }

        /**
         * Uses only the argument; nothing from this instance carries over.
         */
        public final Adjustment copy(FilterEffect adjustment) {
            return new Adjustment(adjustment);
        }

        public final FilterEffect getAdjustment() {
            return this.adjustment;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof Adjustment)) {
                return false;
            } else {
                Adjustment other = (Adjustment) o;
                if (!Intrinsics.areEqual(this.adjustment, other.adjustment)) {
                    return false;
                }
                return true;
            }
        }

        @Override
        public EffectType getType() {
            return EffectType.Plain;
        }

        @Override
        public int hashCode() {
            return this.adjustment.hashCode();
        }

        @Override
        public String toString() {
            return "Adjustment(adjustment=" + this.adjustment + ")";
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            // Written with writeParcelable, so it must be read back with readParcelable and a
            // class loader that can resolve the FilterEffect class.
            dest.writeParcelable(this.adjustment, flags);
        }

        public static final class AdjustmentCreator implements Parcelable.Creator {
            @Override
            public final Adjustment createFromParcel(Parcel in) {
                // Uses Adjustment's class loader to resolve the stored FilterEffect class.
                return new Adjustment((FilterEffect) in.readParcelable(Adjustment.class.getClassLoader()));
            }

            @Override
            public final Adjustment[] newArray(int size) {
                return new Adjustment[size];
            }
        }
    }

    /**
     * Parcels its fields in this order: id, categoryId, the type's name, content, intensity, the
     * extra count, then each extra element.
     */
    final class Filter implements EditItem {
        public static final Parcelable.Creator<Filter> CREATOR =
                new FilterCreator();
        public final long id;
        public final long categoryId;
        public final EffectType type;
        public final BlendModes.Lut content;
        public final float contentIntensity;
        /**
         * A raw List whose elements must be Parcelable for writeToParcel. hashCode and
         * writeToParcel both need it to be non-null.
         */
        public final List extra;

        public Filter(long id, long categoryId, EffectType type, BlendModes.Lut content, float contentIntensity, List extra) {
            this.id = id;
            this.categoryId = categoryId;
            this.type = type;
            this.content = content;
            this.contentIntensity = contentIntensity;
            this.extra = extra;
        }

        /**
         * Each set mask bit keeps the existing field of filter instead of the argument: 1 for id,
         * 2 for categoryId, 4 for type, 8 for content, 16 for contentIntensity and 32 for extra.
         * For example, mask 33 keeps id and extra and takes the other four from the arguments. The
         * last parameter is not read.
         */
        public static Filter copyWithDefaults(Filter filter, long id, long categoryId, EffectType type, BlendModes.Lut content, float contentIntensity, List extra,
                                              int mask, Object unused) {
            return filter.copy((mask
                    & 1) != 0 ? filter.id : id, (mask
                    & 2) != 0 ? filter.categoryId : categoryId, (mask
                    & 4) != 0 ? filter.type : type, (mask
                    & 8) != 0 ? filter.content : content, (mask
                    & 16) != 0 ? filter.contentIntensity : contentIntensity, (mask
                    & 32) != 0 ? filter.extra : extra);
        }

        public final float getContentIntensity() {
            return this.contentIntensity;
        }

        public final List getExtra() {
            return this.extra;
        }

        public final long getId() {
            return this.id;
        }

        public final Filter copy(long id, long categoryId,
                                 EffectType type, BlendModes.Lut content,
                                 float contentIntensity, List extra) {
            return new Filter(id, categoryId, type, content, contentIntensity, extra);
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof Filter)) {
                return false;
            } else {
                Filter other = (Filter) o;
                // Compares all six fields. contentIntensity uses Float.compare, so NaN equals NaN
                // and 0.0f differs from -0.0f, which is consistent with Float.hashCode.
                if (this.id != other.id) {
                    return false;
                } else if (this.categoryId != other.categoryId) {
                    return false;
                } else if (this.type != other.type) {
                    return false;
                } else {
                    if (!Intrinsics.areEqual(this.content, other.content)) {
                        return false;
                    } else if (Float.compare(this.contentIntensity, other.contentIntensity) != 0) {
                        return false;
                    } else {
                        if (!Intrinsics.areEqual(this.extra, other.extra)) {
                            return false;
                        }
                        return true;
                    }
                }
            }
        }

        public final BlendModes.Lut getContent() {
            return this.content;
        }

        @Override
        public EffectType getType() {
            return this.type;
        }

        @Override
        public int hashCode() {
            // Folds the same six fields that equals compares using a multiplier of 31. Only
            // content may be null, and it then contributes 0.
            int result = Long.hashCode(this.id);
            result = result * 31 + Long.hashCode(this.categoryId);
            result = result * 31 + this.type.hashCode();
            BlendModes.Lut content = this.content;
            result = result * 31 + (content == null ? 0 : content.hashCode());
            result = result * 31 + Float.hashCode(this.contentIntensity);
            result = result * 31 + this.extra.hashCode();
            return result;
        }

        @Override
        public String toString() {
            long id = this.id;
            long categoryId = this.categoryId;
            EffectType type = this.type;
            BlendModes.Lut content = this.content;
            float contentIntensity = this.contentIntensity;
            List extra = this.extra;
            return "Filter(id=" + id + ", categoryId=" + categoryId + ", type=" + type + ", content=" + content + ", contentIntensity=" + contentIntensity + ", extra=" + extra + ")";
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.id);
            dest.writeLong(this.categoryId);
            // Stores the type by enum name, so FilterCreator's valueOf needs a constant with that
            // same name to exist.
            dest.writeString(this.type.name());
            dest.writeParcelable(this.content, flags);
            dest.writeFloat(this.contentIntensity);
            List extra = this.extra;
            // The size prefix tells FilterCreator how many elements to read back.
            dest.writeInt(extra.size());
            Iterator iterator = extra.iterator();

            while (iterator.hasNext()) {
                // Throws ClassCastException if an element is not Parcelable.
                Parcelable parcelable = (Parcelable) iterator.next();
                dest.writeParcelable(parcelable, flags);
            }

        }

        public static final class FilterCreator implements Parcelable.Creator {
            @Override
            public final Filter createFromParcel(Parcel in) {
                long id = in.readLong();
                long categoryId = in.readLong();
                // valueOf throws IllegalArgumentException when the name matches no constant.
                EffectType type = EffectType.valueOf(in.readString());
                BlendModes.Lut content = (BlendModes.Lut) in.readParcelable(Filter.class.getClassLoader());
                float contentIntensity = in.readFloat();
                int iterations = in.readInt();
                // The list is presized to the count written by writeToParcel, and the loop reads
                // exactly that many elements, none when the count is 0.
                ArrayList<Parcelable> extra = new ArrayList(iterations);

                for (int i = 0; i != iterations; ++i) {
                    extra.add(in.readParcelable(Filter.class.getClassLoader()));
                }

                return new Filter(id, categoryId, type, content, contentIntensity, extra);
            }

            @Override
            public final Filter[] newArray(int size) {
                return new Filter[size];
            }
        }
    }
}
