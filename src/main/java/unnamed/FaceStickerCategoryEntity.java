/*
 * Immutable value that holds a face sticker category's id, name and product info. equals, hashCode
 * and toString are all built from those three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class FaceStickerCategoryEntity {

    public final long id;

    public final String name;

    public final ProductInfo product;

    public FaceStickerCategoryEntity(long j, String str, ProductInfo productInfo) {
        this.id = j;
        this.name = str;
        this.product = productInfo;
    }

    public final long getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final ProductInfo getProduct() {
        return this.product;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FaceStickerCategoryEntity)) {
            return false;
        }
        FaceStickerCategoryEntity faceStickerCategoryEntity = (FaceStickerCategoryEntity) obj;
        // Two entities are equal only when id, name and product all match; Intrinsics.areEqual
        // treats two nulls as equal.
        if (this.id != faceStickerCategoryEntity.id || !Intrinsics.areEqual(this.name, faceStickerCategoryEntity.name) || !Intrinsics.areEqual(this.product, faceStickerCategoryEntity.product)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination, e.g. id 1, name hash 2 and product hash 3 give
        // ((1*31)+2)*31+3 = 1026. A null name or product makes this throw NullPointerException,
        // while equals accepts nulls.
        return (((Long.hashCode(this.id) * 31) + this.name.hashCode()) * 31) + this.product.hashCode();
    }

    @Override
    public String toString() {
        return "FaceStickerCategoryEntity(id=" + this.id + ", name=" + this.name + ", product=" + this.product + ')';
    }
}
