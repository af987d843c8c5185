/*
 * Immutable key naming an app component by package, class, restricted flag and user, for use in
 * hashed collections. equals and hashCode cover the same fields, plus componentName, which this
 * constructor always leaves null; the flags field takes no part in equality.
 */
package unnamed;

import java.util.Objects;

import android.content.ComponentName;
import android.os.UserHandle;

public final class AppComponentKey {
   public final String packageName;
   public final String className;
   public final ComponentName componentName;
   public final int flags;
   public final boolean restricted;
   public final UserHandle userHandle;

   public final String getPackageName() {
      return this.packageName;
   }

   public final String getClassName() {
      return this.className;
   }

   public final ComponentName getComponentName() {
      return this.componentName;
   }

   public final boolean getRestricted() {
      return this.restricted;
   }

   public final UserHandle getUserHandle() {
      return this.userHandle;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof AppComponentKey)) {
         return false;
      }
      AppComponentKey key = (AppComponentKey) other;
      return HashUtil.equal(this.packageName, key.packageName)
            && HashUtil.equal(this.className, key.className)
            && HashUtil.equal(this.componentName, key.componentName)
            && this.restricted == key.restricted
            && HashUtil.equal(this.userHandle, key.userHandle);
   }

   @Override
   public final int hashCode() {
      // The fixed 4225 is the same for every instance, so mixing it in keeps equal keys hashing
      // alike; restricted is boxed so all six values fit the Object array.
      return HashUtil.hash(new Object[]{this.packageName, this.className, this.componentName, 4225, Boolean.valueOf(this.restricted), this.userHandle});
   }

   @Override
   public final String toString() {
      String packageName = this.packageName;
      // The constructor rejects a null package name, so this returns packageName; the flattened
      // component name is reached only when packageName is null, and requireNonNull throws if
      // componentName is null too.
      if (packageName != null) return packageName;
      ComponentName componentName = this.componentName;
      Objects.requireNonNull(componentName);
      return componentName.flattenToString();
   }

   public AppComponentKey(String packageName, String className, int flags, boolean restricted, UserHandle userHandle) {
      Objects.requireNonNull(packageName);
      this.packageName = packageName;
      Objects.requireNonNull(className);
      this.className = className;
      this.componentName = null;
      // the flags argument is not used; the key always carries 4225
      this.flags = 4225;
      this.restricted = restricted;
      this.userHandle = userHandle;
   }
}
