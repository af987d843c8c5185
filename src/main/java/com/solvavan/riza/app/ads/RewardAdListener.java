package com.solvavan.riza.app.ads;

import androidx.appcompat.app.AlertDialog;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Closes the loading dialog once the reward video shows, and reports the end of the video to the
 * caller when it is closed.
 */
public final class RewardAdListener implements GMRewardedAdListener {

  public final AlertDialog dialog;
  public final Function0<Unit> onAdClosed;

  public RewardAdListener(AlertDialog dialog, Function0<Unit> onAdClosed) {
    this.dialog = dialog;
    this.onAdClosed = onAdClosed;
  }

  @Override
  public void onRewardedAdShow() {
    dialog.dismiss();
  }

  @Override
  public void onRewardedAdClosed() {
    onAdClosed.invoke();
  }
}
