/*
 * Lists the ad operations that screens call, each taking the activity it works for. Results come
 * back through Kotlin function callbacks rather than return values, so Java and Kotlin callers
 * share one signature.
 */
package unnamed;

import android.content.Context;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The app's ad service: splash, native, interstitial and reward ads. AdsManagerImpl implements it
 * on the mediation SDK.
 */
public interface AdsManager {

  void init(Context context);

  void attach(FragmentActivity activity);

  void detach(FragmentActivity activity);

  void release(FragmentActivity activity);

  void preloadRewardAd(FragmentActivity activity);

  /**
   * The lifecycle is passed with the activity; the loaded ad arrives as a View through onAdLoaded,
   * and logAdShown takes no argument.
   */
  void loadNativeAd(
      FragmentActivity activity,
      Lifecycle lifecycle,
      Size nativeAdSize,
      Function1<? super View, Unit> onAdLoaded,
      Function0<Unit> logAdShown
  );

  /**
   * Reports through four separate callbacks: the loaded view, a close, a skip and an error message
   * string.
   */
  void showSplashAd(
      FragmentActivity activity,
      ViewGroup container,
      Size size,
      Function1<? super View, Unit> onViewLoaded,
      Function0<Unit> onAdClosed,
      Function0<Unit> onAdSkipped,
      Function1<? super String, Unit> onError
  );

  void preload(FragmentActivity activity, int count);

  void showInterstitialAd(FragmentActivity activity, Function0<Unit> onDismiss);

  void showRewardAd(FragmentActivity activity, Function0<Unit> onAdClosed);
}
