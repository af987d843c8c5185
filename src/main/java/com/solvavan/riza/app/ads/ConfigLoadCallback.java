/*
 * Waits for the SDK's config-loaded notification, then runs the deferred action once the activity
 * is resumed.
 */
package com.solvavan.riza.app.ads;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ConfigLoadCallback implements GMSettingConfigCallback {
  public final FragmentActivity activity;
  public final Function0<Unit> action;

  public ConfigLoadCallback(FragmentActivity activity, Function0<Unit> action) {
    this.activity = activity;
    this.action = action;
  }

  @Override
  public void configLoad() {
    // Unregisters itself first so the action is scheduled only once; launchWhenResumed holds it
    // back while the activity is paused or stopped.
    GMMediationAdSdk.unregisterConfigCallback(this);
    LifecycleOwnerKt.getLifecycleScope(activity).launchWhenResumed(new ConfigLoadAction(action, null));
  }
}
