/*
 * Parcelable value types for a list of plump layers. FacePlumpSetting writes the layer count and
 * then each layer. FacePlumpLayer writes its id, detail layer, detail entity and intensity in that
 * order. The nested creators read the same sequence back, so each writeToParcel and its matching
 * createFromParcel must change together. equals, hashCode and toString are value-based over every
 * field, and copy and copy$default build modified instances.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FacePlumpSetting implements Parcelable {

    /**
     * Android looks up this static CREATOR field to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<FacePlumpSetting> CREATOR = new FacePlumpSettingCreator();
    public final List<FacePlumpLayer> layers;

    public static final class FacePlumpLayer implements Parcelable {

        public static final Parcelable.Creator<FacePlumpLayer> CREATOR = new FacePlumpLayerCreator();
        public final float intensity;
        public final long id;
        /**
         * Must be non-null, like detail: hashCode and writeToParcel call methods on both fields
         * directly.
         */
        public final MakeupDetail.DetailLayer detailLayer;
        public final FacePlumpDetailEntity detail;

        public static final class FacePlumpLayerCreator implements Parcelable.Creator {
            @Override // android.os.Parcelable.Creator
            public final FacePlumpLayer createFromParcel(Parcel parcel) {
                // Reads in the order writeToParcel writes: long, detail layer, detail entity,
                // float.
                long signatureValue = parcel.readLong();
                // Nested objects are read straight through their creators with no null marker,
                // matching the unconditional writes in writeToParcel.
                MakeupDetail.DetailLayer detailLayerValue = MakeupDetail.DetailLayer.CREATOR.createFromParcel(parcel);
                FacePlumpDetailEntity detailValue = FacePlumpDetailEntity.CREATOR.createFromParcel(parcel);
                float intensity = parcel.readFloat();
                return new FacePlumpLayer(signatureValue, detailLayerValue, detailValue, intensity);
            }

            @Override // android.os.Parcelable.Creator
            public final FacePlumpLayer[] newArray(int size) {
                return new FacePlumpLayer[size];
            }
        }

        /**
         * Each set bit in i takes that field from facePlumpLayer instead of the argument: 1 for
         * id, 2 for detailLayer, 4 for detail and 8 for intensity. For example, i = 9 copies id
         * and intensity from the source and keeps the given detailLayer and detail.
         */
        public static FacePlumpLayer copy$default(FacePlumpLayer facePlumpLayer, long j, MakeupDetail.DetailLayer detailLayer, FacePlumpDetailEntity facePlumpDetailEntity, float f, int i, Object obj) {
            if ((i & 1) != 0) {
                j = facePlumpLayer.id;
            }
            long id = j;
            if ((i & 2) != 0) {
                detailLayer = facePlumpLayer.detailLayer;
            }
            MakeupDetail.DetailLayer detailLayer2 = detailLayer;
            if ((i & 4) != 0) {
                facePlumpDetailEntity = facePlumpLayer.detail;
            }
            FacePlumpDetailEntity detail = facePlumpDetailEntity;
            if ((i & 8) != 0) {
                f = facePlumpLayer.intensity;
            }
            return facePlumpLayer.copy(id, detailLayer2, detail, f);
        }

        /**
         * Parameters map by position to id, detailLayer, detail and intensity, so angle becomes
         * the intensity of the new layer.
         */
        public final FacePlumpLayer copy(long signatureValue, MakeupDetail.DetailLayer destValue, FacePlumpDetailEntity backgroundDetail, float angle) {
            return new FacePlumpLayer(signatureValue, destValue, backgroundDetail, angle);
        }

        @Override // android.os.Parcelable
        public final int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof FacePlumpLayer) {
                    FacePlumpLayer facePlumpLayer = (FacePlumpLayer) other;
                    // Float.compare treats NaN as equal to NaN and tells 0.0f apart from -0.0f,
                    // which stays consistent with Float.hashCode in hashCode.
                    if (this.id != facePlumpLayer.id || !Intrinsics.areEqual(this.detailLayer, facePlumpLayer.detailLayer) || !Intrinsics.areEqual(this.detail, facePlumpLayer.detail) || Float.compare(this.intensity, facePlumpLayer.intensity) != 0) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        public final MakeupDetail.DetailLayer getDetailLayer() {
            return this.detailLayer;
        }

        public final long getId() {
            return this.id;
        }

        public final float getIntensity() {
            return this.intensity;
        }

        public final FacePlumpDetailEntity getDetail() {
            return this.detail;
        }

        @Override
        public int hashCode() {
            // Combines the four fields in declaration order with multiplier 31, using the same
            // fields as equals so that equal layers hash alike.
            return (((((Long.hashCode(this.id) * 31) + this.detailLayer.hashCode()) * 31) + this.detail.hashCode()) * 31) + Float.hashCode(this.intensity);
        }

        @Override
        public String toString() {
            return "Layer(id=" + this.id + ", detailLayer=" + this.detailLayer + ", detail=" + this.detail + ", intensity=" + this.intensity + ")";
        }

        @Override // android.os.Parcelable
        public final void writeToParcel(Parcel parcel, int flags) {
            // This write order is the read order in FacePlumpLayerCreator; reordering either side
            // corrupts every field after the change.
            parcel.writeLong(this.id);
            this.detailLayer.writeToParcel(parcel, flags);
            this.detail.writeToParcel(parcel, flags);
            parcel.writeFloat(this.intensity);
        }

        public FacePlumpLayer(long j, MakeupDetail.DetailLayer detailLayer, FacePlumpDetailEntity facePlumpDetailEntity, float f) {
            this.id = j;
            this.detailLayer = detailLayer;
            this.detail = facePlumpDetailEntity;
            this.intensity = f;
        }
    }

    public static final class FacePlumpSettingCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final FacePlumpSetting createFromParcel(Parcel parcel) {
            // The count comes first and the layers follow, mirroring writeToParcel.
            int nResultSize = parcel.readInt();
            // A negative count makes ArrayList's constructor throw IllegalArgumentException before
            // any layer is read.
            List listRet = new ArrayList(nResultSize);
            int i = 0;
            // With a count of 0 the loop is skipped and an empty list is returned; otherwise the
            // do-while reads exactly nResultSize layers.
            if (nResultSize != 0) {
                do {
                    i++;
                    listRet.add(FacePlumpLayer.CREATOR.createFromParcel(parcel));
                } while (i != nResultSize);
            }
            return new FacePlumpSetting(listRet);
        }

        @Override // android.os.Parcelable.Creator
        public final FacePlumpSetting[] newArray(int size) {
            return new FacePlumpSetting[size];
        }
    }

    public final FacePlumpSetting copy(List layers) {
        return new FacePlumpSetting(layers);
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            // Intrinsics.areEqual compares the lists with equals, which is element-wise and
            // order-sensitive, so the same layers in a different order are not equal.
            return (other instanceof FacePlumpSetting) && Intrinsics.areEqual(this.layers, ((FacePlumpSetting) other).layers);
        }
        return true;
    }

    public final List<FacePlumpLayer> getLayers() {
        return this.layers;
    }

    @Override
    public int hashCode() {
        // Throws NullPointerException if layers is null; the constructor does not reject null.
        return this.layers.hashCode();
    }

    @Override
    public String toString() {
        return "FacePlumpSetting(layers=" + this.layers + ")";
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        List<FacePlumpLayer> list = this.layers;
        // The size goes first so that the creator knows how many layers to read back.
        parcel.writeInt(list.size());
        Iterator<FacePlumpLayer> it = list.iterator();
        while (it.hasNext()) {
            it.next().writeToParcel(parcel, flags);
        }
    }

    public FacePlumpSetting(List list) {
        // Keeps the caller's list reference as given, so later changes to that list show through
        // getLayers.
        this.layers = list;
    }
}
