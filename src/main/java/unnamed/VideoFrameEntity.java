/*
 * Immutable data object for one video editor frame item, holding an id, a category id, preview and
 * download links and product info. equals, hashCode and toString are based on all five fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class VideoFrameEntity {
    public final long categoryId;
    public final String downloadUrl;
    public final long id;
    public final String previewImageUrl;
    public final ProductInfo product;

    public VideoFrameEntity(long id, long categoryId, String previewImageUrl, String downloadUrl, ProductInfo productInfo) {
        this.id = id;
        this.categoryId = categoryId;
        this.previewImageUrl = previewImageUrl;
        this.downloadUrl = downloadUrl;
        this.product = productInfo;
    }

    public final long getCategoryId() {
        return this.categoryId;
    }

    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    public final long getId() {
        return this.id;
    }

    public final String getPreviewImageUrl() {
        return this.previewImageUrl;
    }

    public final ProductInfo getProduct() {
        return this.product;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoFrameEntity)) {
            return false;
        }
        VideoFrameEntity videoFrameEntity = (VideoFrameEntity) obj;
        if (this.id != videoFrameEntity.id) {
            return false;
        }
        if (this.categoryId != videoFrameEntity.categoryId) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal, so the reference fields are compared
        // null-safely.
        if (!Intrinsics.areEqual(this.previewImageUrl, videoFrameEntity.previewImageUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.downloadUrl, videoFrameEntity.downloadUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.product, videoFrameEntity.product)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines the field hashes in order with a multiplier of 31, where Long.hashCode folds
        // each long's two halves. For id 1 and categoryId 2, with the three object hashes taken as
        // 0, this gives 33 * 31 * 31 * 31 = 983103.
        return (((((((Long.hashCode(this.id) * 31) + Long.hashCode(this.categoryId)) * 31) + this.previewImageUrl.hashCode()) * 31) + this.downloadUrl.hashCode()) * 31) + this.product.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Output begins with VideoEditorFrameEntity( and lists the fields in constructor order.
        sb.append("VideoEditorFrameEntity(id=");
        sb.append(this.id);
        sb.append(", categoryId=");
        sb.append(this.categoryId);
        sb.append(", previewImageUrl=");
        sb.append(this.previewImageUrl);
        sb.append(", ");
        sb.append("downloadUrl=");
        sb.append(this.downloadUrl);
        sb.append(", product=");
        sb.append(this.product);
        sb.append(')');
        return sb.toString();
    }
}
