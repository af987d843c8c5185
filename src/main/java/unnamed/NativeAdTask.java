/*
 * A Runnable that requests one native ad at the given image size and passes the ad's express view
 * to onAdLoaded. The fields are fixed at construction, and each run creates a new ad object.
 */
package unnamed;

import android.util.Size;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.solvavan.riza.app.ads.AdsManagerImpl;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Loads one native ad of the given size and hands its view to onAdLoaded. When no ad comes back,
 * onAdLoaded is not called and the slot stays empty.
 */
public final class NativeAdTask implements Runnable {

  public final AdsManagerImpl manager;
  public final FragmentActivity activity;
  public final Size size;
  public final Function1<? super View, Unit> onAdLoaded;

  public NativeAdTask(AdsManagerImpl manager, FragmentActivity activity, Size size, Function1<? super View, Unit> onAdLoaded) {
    this.manager = manager;
    this.activity = activity;
    this.size = size;
    this.onAdLoaded = onAdLoaded;
  }

  @Override
  public void run() {
    GMUnifiedNativeAd ad = new GMUnifiedNativeAd(activity, "YOUR_NATIVE_AD_ID");
    // setAdCount(1) asks for a single ad, so the callback below uses only the first entry of the
    // list.
    ad.loadAd(
        new GMAdSlotNative.Builder().setImageAdSize(size.getWidth(), size.getHeight()).setAdCount(1).build(),
        new GMNativeAdLoadCallback() {
          @Override
          public void onAdLoaded(List<GMNativeAd> ads) {
            // An empty list, or an ad without an express view, gives null, and then nothing is
            // delivered.
            View view = ads.isEmpty() ? null : ads.get(0).getExpressView();
            // The finishing check keeps the view from going to an activity that started closing
            // before the callback arrived.
            if (view != null && !activity.isFinishing()) {
              onAdLoaded.invoke(view);
            }
          }

          @Override
          public void onAdLoadedFail(AdError error) {
          }
        });
  }
}
