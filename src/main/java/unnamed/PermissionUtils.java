package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.Collection;
import java.util.List;

public final class PermissionUtils {
  
  public static final PermissionUtils INSTANCE = new PermissionUtils();
  
  public final String[] getStoragePermissions() {
    Collection permissions = (Collection) ArrayCollect.collect(ArrayConcat.concat(this.getReadPermissions(), this.getWritePermissions()));
    
    return (String[]) permissions.toArray(new String[0]);
  }
  
  public final String[] getReadPermissions() {
    List permissions = ListUtil.newMutableList();
    
    Collection collection = permissions;
    
    CollectionAdditions.addAllFromArray(collection, StoragePolicy.INSTANCE.readPermissions());
    if (Build.VERSION.SDK_INT < 30) {
      collection.add("android.permission.WRITE_EXTERNAL_STORAGE");
    }
    
    return (String[]) ((Collection) ListUtil.unwrapList(permissions)).toArray(new String[0]);
  }
  
  public final String[] getWritePermissions() {
    List permissions = ListUtil.newMutableList();
    
    Collection collection = permissions;
    
    CollectionAdditions.addAllFromArray(collection, StoragePolicy.INSTANCE.writePermissions());
    if (Build.VERSION.SDK_INT < 30) {
      collection.add("android.permission.WRITE_EXTERNAL_STORAGE");
    }
    
    return (String[]) ((Collection) ListUtil.unwrapList(permissions)).toArray(new String[0]);
  }
  
  public final boolean needsStorageRequest(Context context) {
    return StoragePolicy.INSTANCE.accessLevel(context) != 2;
  }
  
  public final boolean hasLegacyWritePermission(Context context) {
    if (Build.VERSION.SDK_INT >= 30) {
      return true;
    } else {
      return PermissionChecks.isGranted(context, "android.permission.WRITE_EXTERNAL_STORAGE");
    }
  }
}
