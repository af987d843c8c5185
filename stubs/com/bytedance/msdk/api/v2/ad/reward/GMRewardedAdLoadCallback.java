// Stand-in for GroMore's GMRewardedAdLoadCallback (com.bytedance.msdk.api.v2.ad.reward), not
// served by any registry: the outcome of loading a reward video.
package com.bytedance.msdk.api.v2.ad.reward;

import com.bytedance.msdk.api.AdError;

public interface GMRewardedAdLoadCallback {
    void onRewardVideoAdLoad();

    void onRewardVideoCached();

    void onRewardVideoLoadFail(AdError error);
}
