/*
 * Cache key that combines a delegate key from AppVersionSignature with the night-mode bits of the
 * UI mode, so images cached in day and in night mode get different keys. The disk digest takes the
 * delegate first and then the mode. Equality and hashing use the same two parts.
 */
package unnamed;

import android.content.Context;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class UiModeCacheKey implements CacheKey {

  public final int uiMode;
  public final CacheKey delegateKey;

  public UiModeCacheKey(int uiMode, CacheKey delegateKey) {
    this.uiMode = uiMode;
    this.delegateKey = delegateKey;
  }

  public static CacheKey fromContext(Context context) {
    CacheKey delegateKey = AppVersionSignature.obtain(context);
    // Keep only the night-mode bits of the configuration
    int currentUiMode = context.getResources().getConfiguration().uiMode & 48;
    return new UiModeCacheKey(currentUiMode, delegateKey);
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    delegateKey.updateDiskCacheKey(messageDigest);
    // The mode is written as four big-endian bytes after the delegate's bytes, so the digest
    // changes with the mode.
    messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
  }

  @Override
  public boolean equals(Object object) {
    if (object instanceof UiModeCacheKey) {
      UiModeCacheKey that = (UiModeCacheKey) object;
      if (uiMode == that.uiMode && delegateKey.equals(that.delegateKey)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public int hashCode() {
    return HashUtil.combine(delegateKey, uiMode);
  }
}
