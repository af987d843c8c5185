// Stand-in for GroMore's GMRewardedAdListener (com.bytedance.msdk.api.v2.ad.reward), not served
// by any registry: events of a reward video being shown.
package com.bytedance.msdk.api.v2.ad.reward;

public interface GMRewardedAdListener {
    void onRewardedAdShow();

    void onRewardedAdClosed();
}
