/*
 * Immutable record of a launch page: its type, id, image URL, jump type and jump URL, with value
 * equality over all five fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class LaunchPageInfo {
   public final int launchType;
   public final String launchPageId;
   public final String imageUrl;
   public final int jumpType;
   public final String jumpUrl;

   @Override
   public String toString() {
      return "LaunchPageInfoEntity(launchType=" + this.launchType + ", launchPageId=" + this.launchPageId + ", imageUrl=" + this.imageUrl + ", jumpType=" + this.jumpType + ", jumpUrl=" + this.jumpUrl + ")";
   }

   @Override
   public int hashCode() {
      // Folds the fields in declaration order with multiplier 31, e.g. launchType 1 gives 1, then
      // 1*31 plus the id's hash, and so on; it calls hashCode on the three strings directly, so
      // hashing needs them non-null, while equals compares them null-safely through areEqual.
      return (((Integer.hashCode(this.launchType) * 31 + this.launchPageId.hashCode()) * 31 + this.imageUrl.hashCode()) * 31 + Integer.hashCode(this.jumpType)) * 31 + this.jumpUrl.hashCode();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof LaunchPageInfo)) {
         return false;
      }
      LaunchPageInfo info = (LaunchPageInfo) other;
      if (this.launchType != info.launchType) {
         return false;
      }
      // areEqual compares strings by content and treats two nulls as equal.
      if (!Intrinsics.areEqual(this.launchPageId, info.launchPageId)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.imageUrl, info.imageUrl)) {
         return false;
      }
      if (this.jumpType != info.jumpType) {
         return false;
      }
      if (!Intrinsics.areEqual(this.jumpUrl, info.jumpUrl)) {
         return false;
      }
      return true;
   }

   /**
    * Stores the arguments as given; nothing checks for null.
    */
   public LaunchPageInfo(int launchType, String launchPageId, String imageUrl, int jumpType, String jumpUrl) {
      this.launchType = launchType;
      this.launchPageId = launchPageId;
      this.imageUrl = imageUrl;
      this.jumpType = jumpType;
      this.jumpUrl = jumpUrl;
   }

   public final String getImageUrl() {
      return this.imageUrl;
   }

   public final int getJumpType() {
      return this.jumpType;
   }

   public final String getJumpUrl() {
      return this.jumpUrl;
   }

   public final String getLaunchPageId() {
      return this.launchPageId;
   }

   public final int getLaunchType() {
      return this.launchType;
   }
}
