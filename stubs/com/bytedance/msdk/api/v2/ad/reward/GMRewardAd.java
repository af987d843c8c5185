// Stand-in for GroMore's GMRewardAd (com.bytedance.msdk.api.v2.ad.reward), not served by any registry. It loads no ad: every load reports "no ad" to its callback.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd {

    public GMRewardAd(Activity activity, String adUnitId) {
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
    }

    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        callback.onRewardVideoLoadFail(new AdError(AdError.ERROR_CODE_NO_AD, "no ad"));
    }

    public void showRewardAd(Activity activity) {
    }
}
