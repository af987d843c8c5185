/*
 * Immutable value describing a sticker by id, category, optional blend mode and image, with
 * equality and hashing over all four fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.graphics.BlendModeCompat;

public final class SegmentationStickerDetail {

    public final long id;
    public final long categoryId;
    public final BlendModeCompat blendMode;
    public final ImageSource.EffectFileRef image;

    public SegmentationStickerDetail(long id, long categoryId, BlendModeCompat blendMode, ImageSource.EffectFileRef image) {
        this.id = id;
        this.categoryId = categoryId;
        this.blendMode = blendMode;
        this.image = image;
    }

    public final long getId() {
        return id;
    }

    public final BlendModeCompat getBlendMode() {
        return blendMode;
    }

    public final ImageSource.EffectFileRef getImage() {
        return image;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SegmentationStickerDetail)) {
            return false;
        }
        SegmentationStickerDetail that = (SegmentationStickerDetail) other;
        if (this.id != that.id) {
            return false;
        }
        if (this.categoryId != that.categoryId) {
            return false;
        }
        // BlendModeCompat is an enum, so comparing references matches equals and also handles null
        // on either side.
        if (this.blendMode != that.blendMode) {
            return false;
        }
        // Intrinsics.areEqual is null-safe, so two null images count as equal.
        return Intrinsics.areEqual(this.image, that.image);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination. For id 1, categoryId 2, no blend mode and an image
        // hash h, the result is ((1 * 31 + 2) * 31 + 0) * 31 + h = 31713 + h, since
        // Long.hashCode(1) is 1.
        int result = Long.hashCode(this.id);
        result = result * 31 + Long.hashCode(this.categoryId);
        BlendModeCompat blendModeCompat = this.blendMode;
        // A missing blend mode contributes 0.
        int blendModeHash = blendModeCompat == null ? 0 : blendModeCompat.hashCode();
        result = result * 31 + blendModeHash;
        result = result * 31 + this.image.hashCode();
        return result;
    }

    @Override
    public String toString() {
        long currentId = this.id;
        long currentCategoryId = this.categoryId;
        BlendModeCompat currentBlendMode = this.blendMode;
        ImageSource.EffectFileRef currentImage = this.image;
        return "SegmentationCameraStickerStickerDetailEntity(id=" + currentId + ", categoryId=" + currentCategoryId + ", blendMode=" + currentBlendMode + ", image=" + currentImage + ")";
    }
}
