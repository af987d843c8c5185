package com.solvavan.riza.app.ads;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shows a loaded splash ad in the container and hands the container to onViewLoaded. A failed or
 * timed-out load goes to onError, so the launch screen moves on.
 */
public final class SplashAdLoadCallback implements GMSplashAdLoadCallback {

  public final Function1<String, Unit> onError;
  public final AdsManagerImpl manager;
  public final ViewGroup container;
  public final GMSplashAd ad;
  public final Function1<View, Unit> onViewLoaded;
  public final FragmentActivity activity;

  public SplashAdLoadCallback(
      Function1<String, Unit> onError,
      AdsManagerImpl manager,
      ViewGroup container,
      GMSplashAd ad,
      Function1<View, Unit> onViewLoaded,
      FragmentActivity activity
  ) {
    this.onError = onError;
    this.manager = manager;
    this.container = container;
    this.ad = ad;
    this.onViewLoaded = onViewLoaded;
    this.activity = activity;
  }

  @Override
  public void onSplashAdLoadSuccess() {
    // A result that arrives after the activity is gone is dropped.
    if (activity.isFinishing() || activity.isDestroyed()) {
      return;
    }
    ad.showAd(container);
    onViewLoaded.invoke(container);
  }

  @Override
  public void onSplashAdLoadFail(AdError error) {
    onError.invoke(error.message);
  }

  @Override
  public void onAdLoadTimeout() {
    onError.invoke("timeout");
  }
}
