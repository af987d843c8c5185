/*
 * Builds and loads one reward ad each time it is invoked, choosing the slot id from the channel
 * stored in preferences, then passes the dialog, shared flag and manager to the load callback.
 */
package com.solvavan.riza.app.ads;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.Locale;

import unnamed.PrefsUtils;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class RewardAdLoader implements Function0 {

  public final FragmentActivity activity;
  public final AlertDialog dialog;
  public final Function0<Unit> onAdClosed;
  public final Ref.BooleanRef rewardFlag;
  public final AdsManagerImpl manager;

  public RewardAdLoader(
      FragmentActivity activity,
      AlertDialog dialog,
      Function0<Unit> onAdClosed,
      Ref.BooleanRef rewardFlag,
      AdsManagerImpl manager
  ) {
    this.activity = activity;
    this.dialog = dialog;
    this.onAdClosed = onAdClosed;
    this.rewardFlag = rewardFlag;
    this.manager = manager;
  }

  @Override
  public Object invoke() {
    // Unlike init, a missing channel stays null here and picks the first slot; lower-casing with
    // the root locale makes the match ignore case the same way in every device locale.
    String channel = PrefsUtils.prefs(activity).getString("channel", null);
    // Huawei channel builds use their own reward slot.
    GMRewardAd ad = new GMRewardAd(activity,
        !Intrinsics.areEqual(channel != null ? channel.toLowerCase(Locale.ROOT) : null, "huawei")
            ? "YOUR_REWARD_AD_ID" : "YOUR_HUAWEI_REWARD_AD_ID");
    // Set before loadAd is called, so the ad already has its listener when loading starts.
    ad.setRewardAdListener(new RewardAdListener(dialog, onAdClosed));
    ad.loadAd(new GMAdSlotRewardVideo.Builder().build(),
        new RewardAdLoadCallback(dialog, rewardFlag, ad, activity, manager));
    return Unit.INSTANCE;
  }
}
