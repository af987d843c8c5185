/*
 * Holds a list of makeup layers and carries it through Android Parcels. The parcel form is the
 * layer count as an int followed by each layer in list order, and each layer writes its detail,
 * its detail layer and then its intensity float; the creators read the same values back in the
 * same order, so the write and read sides must change together. Both classes are value types:
 * equals and hashCode use every field, and copyWith builds a new instance instead of changing one.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class FaceMakeupSetting implements Parcelable {
    public final List layers;
    public static final Parcelable.Creator<FaceMakeupSetting> CREATOR = new SettingCreator();

    public final List getLayers() {
        return this.layers;
    }

    /**
     * Returns a new setting holding the given list; the current setting is left as it is.
     */
    public final FaceMakeupSetting copyWith(List layers) {
        return new FaceMakeupSetting(layers);
    }

    @Override
    public String toString() {
        return "FaceMakeupSetting(layers=" + (Object) this.layers + ")";
    }

    @Override
    public int hashCode() {
        return this.layers.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        // Identity is checked first; any other object matches only when it is a FaceMakeupSetting
        // whose layer list is equal, compared null-safely by Intrinsics.areEqual.
        if (this != other) {
            if (other instanceof FaceMakeupSetting) {
                FaceMakeupSetting setting = (FaceMakeupSetting) other;
                if (Intrinsics.areEqual(this.layers, setting.layers)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public FaceMakeupSetting(List layers) {
        super();
        this.layers = layers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        List layers = this.layers;
        int count = layers.size();
        // The count goes first so the reader knows how many layers follow.
        parcel.writeInt(count);

        for (Layer layer : (Iterable<Layer>) layers) {
            layer.writeToParcel(parcel, flags);
        }

    }

    public static final class SettingCreator implements Creator<FaceMakeupSetting> {
        @Override
        public FaceMakeupSetting createFromParcel(Parcel in) {
            // A negative count makes the ArrayList constructor throw IllegalArgumentException; a
            // count of zero gives an empty setting.
            int count = in.readInt();
            List list = (List) (new ArrayList(count));

            // Each layer is read by Layer.CREATOR, which reads back the fields Layer.writeToParcel
            // wrote, in the same order.
            for (int i = 0; i != count; i++) {
                list.add(Layer.CREATOR.createFromParcel(in));
            }

            return new FaceMakeupSetting(list);
        }

        @Override
        public FaceMakeupSetting[] newArray(int size) {
            return new FaceMakeupSetting[size];
        }
    }

    /**
     * One makeup layer: a detail, one of its detail layers and a float intensity, parcelled in
     * that order.
     */
    public static final class Layer implements Parcelable {
        public final MakeupDetail detail;
        public final MakeupDetail.DetailLayer detailLayer;
        public final float intensity;
        public static final Parcelable.Creator<Layer> CREATOR = new LayerCreator();

        public final MakeupDetail getDetail() {
            return this.detail;
        }

        public final MakeupDetail.DetailLayer getDetailLayer() {
            return this.detailLayer;
        }

        public final float getIntensity() {
            return this.intensity;
        }

        public Layer(MakeupDetail detail, MakeupDetail.DetailLayer detailLayer, float intensity) {
            super();
            this.detail = detail;
            this.detailLayer = detailLayer;
            this.intensity = intensity;
        }

        public final MakeupDetail.Kind getDetailKind() {
            return this.detail.getKind();
        }

        public final Layer copyWith(MakeupDetail detail, MakeupDetail.DetailLayer detailLayer, float intensity) {
            return new Layer(detail, detailLayer, intensity);
        }

        // each set bit in mask keeps the matching value of the given layer
        public static Layer copyWith$default(Layer layer, MakeupDetail detail, MakeupDetail.DetailLayer detailLayer, float intensity, int mask, Object unused) {
            // Example: mask 5 (bits 1 and 4) keeps the given layer's detail and intensity and uses
            // the detailLayer argument; mask 0 uses all three arguments.
            if ((mask & 1) != 0) {
                detail = layer.detail;
            }

            if ((mask & 2) != 0) {
                detailLayer = layer.detailLayer;
            }

            if ((mask & 4) != 0) {
                intensity = layer.intensity;
            }

            return layer.copyWith(detail, detailLayer, intensity);
        }

        @Override
        public String toString() {
            return "Layer(detail=" + (Object) this.detail + ", detailLayer=" + (Object) this.detailLayer + ", intensity=" + this.intensity + ")";
        }

        @Override
        public int hashCode() {
            // Combines the three field hashes as (d * 31 + l) * 31 + i in int arithmetic that
            // wraps on overflow; Float.hashCode agrees with Float.compare, so equal layers hash
            // alike.
            return (this.detail.hashCode() * 31 + this.detailLayer.hashCode()) * 31 + Float.hashCode(this.intensity);
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Layer) {
                    Layer layer = (Layer) other;
                    // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0,
                    // unlike ==.
                    if (Intrinsics.areEqual(this.detail, layer.detail) && Intrinsics.areEqual(this.detailLayer, layer.detailLayer) && Float.compare(this.intensity, layer.intensity) == 0) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // This field order must match LayerCreator.createFromParcel.
            this.detail.writeToParcel(parcel, flags);
            this.detailLayer.writeToParcel(parcel, flags);
            parcel.writeFloat(this.intensity);
        }

        public static final class LayerCreator implements Creator<Layer> {
            @Override
            public Layer createFromParcel(Parcel in) {
                MakeupDetail detail = MakeupDetail.CREATOR.createFromParcel(in);
                MakeupDetail.DetailLayer detailLayer = MakeupDetail.DetailLayer.CREATOR.createFromParcel(in);
                float intensity = in.readFloat();
                return new Layer(detail, detailLayer, intensity);
            }

            @Override
            public Layer[] newArray(int size) {
                return new Layer[size];
            }
        }
    }
}
