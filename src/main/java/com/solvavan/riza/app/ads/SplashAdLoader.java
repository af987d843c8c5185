/*
 * Creates and loads one splash ad each time it is invoked, sized to the requested image size. Show
 * events go to a listener that holds the closed, skipped and error callbacks plus a fresh flag.
 * Load results go to a callback that holds the container, the view callback, the activity and the
 * manager.
 */
package com.solvavan.riza.app.ads;

import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class SplashAdLoader implements Function0 {

  public final FragmentActivity activity;
  public final Size size;
  public final Function0<Unit> onAdClosed;
  public final Function1<String, Unit> onError;
  public final Function0<Unit> onAdSkipped;
  public final AdsManagerImpl manager;
  public final ViewGroup container;
  public final Function1<View, Unit> onViewLoaded;

  public SplashAdLoader(
      FragmentActivity activity,
      Size size,
      Function0<Unit> onAdClosed,
      Function1<? super String, Unit> onError,
      Function0<Unit> onAdSkipped,
      AdsManagerImpl manager,
      ViewGroup container,
      Function1<? super View, Unit> onViewLoaded
  ) {
    this.activity = activity;
    this.size = size;
    this.onAdClosed = onAdClosed;
    // The unchecked casts only drop the wildcard from the callback types; the same objects are
    // stored.
    this.onError = (Function1<String, Unit>) onError;
    this.onAdSkipped = onAdSkipped;
    this.manager = manager;
    this.container = container;
    this.onViewLoaded = (Function1<View, Unit>) onViewLoaded;
  }

  @Override
  public Object invoke() {
    GMSplashAd ad = new GMSplashAd(activity, "YOUR_SPLASH_AD_ID");
    // A new flag per ad, so state from an earlier splash does not carry over to this one.
    Ref.BooleanRef flag = new Ref.BooleanRef();
    ad.setAdSplashListener(new SplashAdListener(flag, onAdClosed, onError, onAdSkipped));
    ad.loadAd(new GMAdSlotSplash.Builder()
            .setImageAdSize(size.getWidth(), size.getHeight())
            .setSplashPreLoad(true)
            .setDownloadType(1)
            .build(),
        new SplashAdLoadCallback(onError, manager, container, ad, onViewLoaded, activity));
    return Unit.INSTANCE;
  }
}
