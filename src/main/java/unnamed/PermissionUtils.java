/*
 * Builds storage permission lists from StoragePolicy, adds the legacy write permission below
 * Android R, and checks whether permissions are granted.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class PermissionUtils {
  
  public static final PermissionUtils INSTANCE = new PermissionUtils();
  
  public static final String[] getStoragePermissions() {
    // A LinkedHashSet keeps first-seen order and removes duplicates. Below R, both the read list
    // and the write list contain WRITE_EXTERNAL_STORAGE, but it appears only once in the result.
    Collection permissions = new java.util.LinkedHashSet(Arrays.asList(getReadPermissions()));
    permissions.addAll(Arrays.asList(getWritePermissions()));
    
    return (String[]) permissions.toArray(new String[0]);
  }
  
  public static final String[] getReadPermissions() {
    List permissions = ListUtil.newMutableList();
    
    Collection collection = permissions;
    
    Collections.addAll(collection, StoragePolicy.readPermissions());
    // Below R, the write permission is added even to the read list.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
      collection.add("android.permission.WRITE_EXTERNAL_STORAGE");
    }
    
    return (String[]) ((Collection) ListUtil.unwrapList(permissions)).toArray(new String[0]);
  }
  
  public static final String[] getWritePermissions() {
    List permissions = ListUtil.newMutableList();
    
    Collection collection = permissions;
    
    Collections.addAll(collection, StoragePolicy.writePermissions());
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
      collection.add("android.permission.WRITE_EXTERNAL_STORAGE");
    }
    
    return (String[]) ((Collection) ListUtil.unwrapList(permissions)).toArray(new String[0]);
  }
  
  public static final boolean needsStorageRequest(Context context) {
    // True for every access level that StoragePolicy reports other than 2.
    return StoragePolicy.accessLevel(context) != 2;
  }
  
  public static final boolean hasLegacyWritePermission(Context context) {
    // On R and later this returns true without checking anything; earlier versions query the
    // actual grant.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      return true;
    } else {
      return isGranted(context, "android.permission.WRITE_EXTERNAL_STORAGE");
    }
  }

  public static final boolean isGranted(Context context, String permission) {
    return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
  }
}
