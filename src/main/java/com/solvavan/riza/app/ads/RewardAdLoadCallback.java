package com.solvavan.riza.app.ads;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;

import kotlin.jvm.internal.Ref;

/**
 * Shows the reward video once it is cached, unless the user pressed cancel meanwhile (the flag is
 * then false). A failed load closes the loading dialog and grants nothing.
 */
public final class RewardAdLoadCallback implements GMRewardedAdLoadCallback {

  public final AlertDialog dialog;
  public final Ref.BooleanRef wanted;
  public final GMRewardAd ad;
  public final FragmentActivity activity;
  public final AdsManagerImpl manager;

  public RewardAdLoadCallback(
      AlertDialog dialog,
      Ref.BooleanRef wanted,
      GMRewardAd ad,
      FragmentActivity activity,
      AdsManagerImpl manager
  ) {
    this.dialog = dialog;
    this.wanted = wanted;
    this.ad = ad;
    this.activity = activity;
    this.manager = manager;
  }

  @Override
  public void onRewardVideoAdLoad() {
  }

  @Override
  public void onRewardVideoCached() {
    if (wanted.element && !activity.isFinishing()) {
      ad.showRewardAd(activity);
    } else {
      dialog.dismiss();
    }
  }

  @Override
  public void onRewardVideoLoadFail(AdError error) {
    dialog.dismiss();
  }
}
