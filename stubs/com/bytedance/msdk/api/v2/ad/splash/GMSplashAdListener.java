// Stand-in for GroMore's GMSplashAdListener (com.bytedance.msdk.api.v2.ad.splash), not served by
// any registry: events of a splash ad being shown.
package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

public interface GMSplashAdListener {
    void onAdShow();

    void onAdShowFail(AdError error);

    void onAdSkip();

    void onAdDismiss();
}
