// Stand-in for GroMore's GMSplashAdLoadCallback (com.bytedance.msdk.api.v2.ad.splash), not served
// by any registry: the outcome of loading a splash ad.
package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

public interface GMSplashAdLoadCallback {
    void onSplashAdLoadSuccess();

    void onSplashAdLoadFail(AdError error);

    void onAdLoadTimeout();
}
