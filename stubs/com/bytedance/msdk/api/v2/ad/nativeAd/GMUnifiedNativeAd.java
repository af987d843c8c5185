// Stand-in for GroMore's GMUnifiedNativeAd (com.bytedance.msdk.api.v2.ad.nativeAd), not served by any registry. It loads no ad: every load reports "no ad" to its callback.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

public class GMUnifiedNativeAd {

    public GMUnifiedNativeAd(Context context, String adUnitId) {
    }

    public void loadAd(GMAdSlotNative adSlot, GMNativeAdLoadCallback callback) {
        callback.onAdLoadedFail(new AdError(AdError.ERROR_CODE_NO_AD, "no ad"));
    }
}
