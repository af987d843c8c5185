// Stand-in for GroMore's GMNativeAd (com.bytedance.msdk.api.v2.ad.nativeAd), not served by any
// registry: a loaded native ad and the view it renders into. The stand-in SDK never loads one.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

public class GMNativeAd {
    public View getExpressView() {
        return null;
    }
}
