package com.solvavan.riza.app.ads;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Passes the events of a shown splash ad on to the launch screen. The flag records a skip, so the
 * dismiss that follows it does not report the ad as closed a second time.
 */
public final class SplashAdListener implements GMSplashAdListener {

  public final Ref.BooleanRef skipped;
  public final Function0<Unit> onAdClosed;
  public final Function1<String, Unit> onError;
  public final Function0<Unit> onAdSkipped;

  public SplashAdListener(
      Ref.BooleanRef skipped,
      Function0<Unit> onAdClosed,
      Function1<String, Unit> onError,
      Function0<Unit> onAdSkipped
  ) {
    this.skipped = skipped;
    this.onAdClosed = onAdClosed;
    this.onError = onError;
    this.onAdSkipped = onAdSkipped;
  }

  @Override
  public void onAdShow() {
  }

  @Override
  public void onAdShowFail(AdError error) {
    onError.invoke(error.message);
  }

  @Override
  public void onAdSkip() {
    skipped.element = true;
    onAdSkipped.invoke();
  }

  @Override
  public void onAdDismiss() {
    if (!skipped.element) {
      onAdClosed.invoke();
    }
  }
}
