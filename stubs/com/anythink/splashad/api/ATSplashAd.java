// Stand-in for the AnyThink splash ad (com.anythink.splashad.api), not served by any registry. It
// loads no ad: isAdReady is always false, so the app closes the ad screen and goes on.
package com.anythink.splashad.api;

import android.app.Activity;
import android.view.ViewGroup;

public class ATSplashAd {

    public boolean isAdReady() {
        return false;
    }

    public void show(Activity activity, ViewGroup container) {
    }
}
