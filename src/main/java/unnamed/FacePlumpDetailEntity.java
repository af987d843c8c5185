/*
 * Carries the settings for one face-plump effect entry: an id, makeup detail, an optional blend
 * overlay, intensities for the default LUT, the overlay and smoothing, and whether the overlay is
 * applied first. It is an immutable value type whose equals and hashCode cover every field, and it
 * is passed through Android Parcels. writeToParcel and CREATOR must keep the same field order,
 * with an int marker saying whether an overlay follows.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class FacePlumpDetailEntity implements Parcelable {
    public final long entityId;
    /**
     * Treated as non-null, because hashCode and writeToParcel dereference it without a check.
     */
    public final MakeupDetail makeup;
    /**
     * May be null; equals, hashCode and parcelling each handle the absent case.
     */
    public final BlendModes.Overlay overlay;
    public final float defaultLutIntensity;
    public final boolean applyOverlayFirst;
    public final float overlayIntensity;
    public final float smoothIntensity;

    public FacePlumpDetailEntity(
            long entityId, MakeupDetail makeup, BlendModes.Overlay overlay,
            float defaultLutIntensity, boolean applyOverlayFirst,
            float overlayIntensity, float smoothIntensity
    ) {
        this.entityId = entityId;
        this.makeup = makeup;
        this.overlay = overlay;
        this.defaultLutIntensity = defaultLutIntensity;
        this.applyOverlayFirst = applyOverlayFirst;
        this.overlayIntensity = overlayIntensity;
        this.smoothIntensity = smoothIntensity;
    }

    public final BlendModes.Overlay getOverlay() {
        return this.overlay;
    }

    public final MakeupDetail getMakeup() {
        return this.makeup;
    }

    public final float getOverlayIntensity() {
        return this.overlayIntensity;
    }

    public final float getSmoothIntensity() {
        return this.smoothIntensity;
    }

    public final boolean isApplyOverlayFirst() {
        return this.applyOverlayFirst;
    }

    public final float getDefaultLutIntensity() {
        return this.defaultLutIntensity;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference returns true at once; otherwise every field must match, checked in
        // declaration order.
        if (this != other) {
            if (other instanceof FacePlumpDetailEntity) {
                FacePlumpDetailEntity that = (FacePlumpDetailEntity) other;
                if (this.entityId != that.entityId) {
                    return false;
                } else if (!Intrinsics.areEqual(this.makeup, that.makeup)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.overlay, that.overlay)) {
                    return false;
                } else if (Float.compare(this.defaultLutIntensity, that.defaultLutIntensity) != 0) {
                    return false;
                } else if (this.applyOverlayFirst != that.applyOverlayFirst) {
                    return false;
                } else if (Float.compare(this.overlayIntensity, that.overlayIntensity) != 0) {
                    return false;
                } else {
                    return Float.compare(this.smoothIntensity, that.smoothIntensity) == 0;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public final long getEntityId() {
        return this.entityId;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with the usual multiplier 31, and a null overlay
        // contributes 0. For id 1 the first step gives 1 * 31 + the makeup hash; int overflow in
        // later steps only wraps the value.
        int result = Long.valueOf(this.entityId).hashCode() * 31 + this.makeup.hashCode();
        int overlayHash = 0;
        int scaled = result * 31;
        BlendModes.Overlay overlay = this.overlay;
        if (overlay != null) {
            overlayHash = overlay.hashCode();
        }
        return ((((scaled + overlayHash) * 31
                + Float.hashCode(this.defaultLutIntensity)) * 31
                + Boolean.hashCode(this.applyOverlayFirst)) * 31
                + Float.hashCode(this.overlayIntensity)) * 31
                + Float.hashCode(this.smoothIntensity);
    }

    @Override
    public String toString() {
        long id = this.entityId;
        MakeupDetail makeup = this.makeup;
        BlendModes.Overlay overlay = this.overlay;
        float defaultLutIntensity = this.defaultLutIntensity;
        boolean applyOverlayFirst = this.applyOverlayFirst;
        float overlayIntensity = this.overlayIntensity;
        float smoothIntensity = this.smoothIntensity;
        return "FacePlumpDetailEntity(id=" + id + ", makeup=" + makeup
                + "" + overlay + ", defaultLutIntensity=" + defaultLutIntensity
                + ", applyOverlayFirst=" + applyOverlayFirst
                + ", overlayIntensity=" + overlayIntensity
                + ", smoothIntensity=" + smoothIntensity + ")";
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // This write order is the parcel format, and createFromParcel reads the same sequence.
        out.writeLong(this.entityId);
        this.makeup.writeToParcel(out, flags);
        BlendModes.Overlay overlay = this.overlay;
        // Writes 0 for an absent overlay, or 1 followed by its contents, so the reader knows
        // whether to parse an overlay.
        if (overlay == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            overlay.writeToParcel(out, flags);
        }

        out.writeFloat(this.defaultLutIntensity);
        // The boolean is written as an int, 1 for true and 0 for false.
        out.writeInt(this.applyOverlayFirst ? 1 : 0);
        out.writeFloat(this.overlayIntensity);
        out.writeFloat(this.smoothIntensity);
    }

    /**
     * Rebuilds an entity by reading fields in exactly the order writeToParcel wrote them. Java
     * evaluates constructor arguments left to right, which keeps the reads in sequence.
     */
    public static final Parcelable.Creator<FacePlumpDetailEntity> CREATOR = new Parcelable.Creator<FacePlumpDetailEntity>() {

        @Override
        public FacePlumpDetailEntity createFromParcel(Parcel in) {
            return new FacePlumpDetailEntity(
                    in.readLong(),
                    MakeupDetail.CREATOR.createFromParcel(in),
                    (BlendModes.Overlay) (in.readInt() == 0 ? null : BlendModes.Overlay.CREATOR.createFromParcel(in)),
                    in.readFloat(),
                    in.readInt() != 0,
                    in.readFloat(),
                    in.readFloat()
            );
        }

        @Override
        public FacePlumpDetailEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable.Creator expects.
            return new FacePlumpDetailEntity[size];
        }
    };
}
