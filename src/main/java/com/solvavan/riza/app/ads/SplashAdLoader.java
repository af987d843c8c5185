package com.solvavan.riza.app.ads;

import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import unnamed.BooleanHolder;
import unnamed.NoArgFunction;
import unnamed.OneArgFunction;
import unnamed.UnitValue;

/**
 * Loads a splash ad once the mediation config is available and hands the loaded view to
 * onViewLoaded.
 */
public final class SplashAdLoader implements NoArgFunction {

  public final FragmentActivity activity;
  public final Size size;
  public final NoArgFunction<UnitValue> onAdClosed;
  public final OneArgFunction<String, UnitValue> onError;
  public final NoArgFunction<UnitValue> onAdSkipped;
  public final AdsManagerImpl manager;
  public final ViewGroup container;
  public final OneArgFunction<View, UnitValue> onViewLoaded;

  public SplashAdLoader(
      FragmentActivity activity,
      Size size,
      NoArgFunction<UnitValue> onAdClosed,
      OneArgFunction<? super String, UnitValue> onError,
      NoArgFunction<UnitValue> onAdSkipped,
      AdsManagerImpl manager,
      ViewGroup container,
      OneArgFunction<? super View, UnitValue> onViewLoaded
  ) {
    this.activity = activity;
    this.size = size;
    this.onAdClosed = onAdClosed;
    // These casts are unchecked. A function accepting a supertype of String or View still accepts
    // those argument types.
    this.onError = (OneArgFunction<String, UnitValue>) onError;
    this.onAdSkipped = onAdSkipped;
    this.manager = manager;
    this.container = container;
    this.onViewLoaded = (OneArgFunction<View, UnitValue>) onViewLoaded;
  }

  @Override
  public Object invoke() {
    GMSplashAd ad = new GMSplashAd(activity, "YOUR_SPLASH_AD_ID");
    // A new flag per load, shared with the splash listener so its state never leaks between loads.
    BooleanHolder flag = new BooleanHolder();
    ad.setAdSplashListener(new SplashAdListener(flag, onAdClosed, onError, onAdSkipped));
    // Width and height come from the caller's size unchanged.
    ad.loadAd(new GMAdSlotSplash.Builder()
            .setImageAdSize(size.getWidth(), size.getHeight())
            .setSplashPreLoad(true)
            .setDownloadType(1)
            .build(),
        new SplashAdLoadCallback(onError, manager, container, ad, onViewLoaded, activity));
    return UnitValue.INSTANCE;
  }
}
