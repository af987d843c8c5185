/*
 * Drives the mediation ad SDK. init configures and starts it once, then runs any native-ad request
 * that was held in pendingAction. Splash and reward ads go through runWithConfig, which runs their
 * loader at once if the SDK config is ready and otherwise after the config callback fires, but not
 * after the activity is destroyed. Interstitial display just calls the dismiss callback, and
 * attach, detach, release and preload do nothing.
 */
package com.solvavan.riza.app.ads;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPreloadRequestInfo;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.solvavan.riza.R;

import java.util.Arrays;
import java.util.Collections;

import unnamed.AdsManager;
import kotlin.jvm.internal.Ref;
import unnamed.CancelClickListener;
import unnamed.DimensionUtils2;
import unnamed.NativeAdTask;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.PrefsUtils;
import unnamed.ResourceUtils;
import kotlin.Unit;

public final class AdsManagerImpl implements AdsManager {

  /**
   * Set once by init and never reset; showSplashAd and loadNativeAd check it to choose between
   * acting now and doing nothing or deferring.
   */
  public boolean initialized;

  /**
   * Holds at most one deferred native-ad request; a second call before init replaces the first.
   */
  public Runnable pendingAction;

  /**
   * Guards preloadRewardAd so the SDK preload is requested at most once per instance.
   */
  public boolean preloadStarted;

  @Override
  public void attach(FragmentActivity activity) {
  }

  @Override
  public void preloadRewardAd(FragmentActivity activity) {
    if (preloadStarted) {
      return;
    }
    preloadStarted = true;
    GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder().build();
    // Both reward slot ids are preloaded because RewardAdLoader picks one of them only when the ad
    // is shown, by the stored channel.
    GMPreloadRequestInfo preloadRequestInfo =
        new GMPreloadRequestInfo(adSlot, Arrays.asList("YOUR_REWARD_AD_ID", "YOUR_HUAWEI_REWARD_AD_ID"));
    GMMediationAdSdk.preload(
        activity, Collections.singletonList(preloadRequestInfo),
        2, 2);
  }

  @Override
  public void loadNativeAd(
      FragmentActivity activity,
      Lifecycle lifecycle,
      Size nativeAdSize,
      Function1<? super View, Unit> onAdLoaded,
      Function0<Unit> logAdShown
  ) {
    Runnable action =
        new NativeAdTask(this, activity, nativeAdSize, onAdLoaded);
    pendingAction = action;
    if (initialized) {
      action.run();
      pendingAction = null;
    } else {
      // Runs later from init(); dropped when the lifecycle ends first.
      lifecycle.addObserver(new DefaultLifecycleObserver() {
        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
          pendingAction = null;
        }
      });
    }
  }

  @Override
  public void detach(FragmentActivity activity) {
  }

  @Override
  public void showSplashAd(
      FragmentActivity activity,
      ViewGroup container,
      Size size,
      Function1<? super View, Unit> onViewLoaded,
      Function0<Unit> onAdClosed,
      Function0<Unit> onAdSkipped,
      Function1<? super String, Unit> onError
  ) {
    // Before init the request is dropped and none of the callbacks is invoked.
    if (!initialized) {
      return;
    }
    runWithConfig(activity, new SplashAdLoader(
        activity, size, onAdClosed, onError, onAdSkipped, this, container,
        onViewLoaded
    ));
  }

  @Override
  public void preload(FragmentActivity activity, int count) {
    // No interstitial is loaded in this build (showInterstitialAd goes straight on), so there is
    // nothing to load ahead.
  }

  @Override
  public void showInterstitialAd(FragmentActivity activity, Function0<Unit> onDismiss) {
    onDismiss.invoke();
  }

  @Override
  public void showRewardAd(FragmentActivity activity, Function0<Unit> onAdClosed) {
    // Starts true and is shared by the cancel button listener and the load callback, so both see
    // the same state for this one request.
    Ref.BooleanRef rewardUtils = new Ref.BooleanRef();
    rewardUtils.element = true;
    // Not cancelable by back press or outside touch, so the Cancel button is the only way for the
    // user to leave the wait.
    AlertDialog.Builder builder = new AlertDialog.Builder(activity, 0).setCancelable(false);
    ProgressBar progressBar = new ProgressBar(activity);
    // Adds 24 dp of top padding, converted to pixels for this display, and keeps the bar's other
    // padding.
    int newPadding = DimensionUtils2.dpIntToPx(activity, 24);
    progressBar.setPadding(progressBar.getPaddingLeft(), newPadding,
        progressBar.getPaddingRight(), progressBar.getPaddingBottom());
    progressBar.setIndeterminateTintList(
        ColorStateList.valueOf(ResourceUtils.resolveColor(activity, R.attr.colorPrimary))
    );
    AlertDialog dialog = builder.setView(progressBar)
        .setNegativeButton(R.string.cancel, new CancelClickListener(rewardUtils))
        .show();
    Window window = dialog.getWindow();
    if (window != null) {
      window.setDimAmount(0);
    }
    // The open dialog and shared flag go to the loader, which hands them to its listener and load
    // callback.
    runWithConfig(activity, new RewardAdLoader(activity, dialog, onAdClosed, rewardUtils, this));
  }

  @Override
  public void release(FragmentActivity activity) {
  }

  @Override
  public void init(Context context) {
    if (initialized) {
      return;
    }
    // A missing channel reads as an empty string, so the segment always gets a non-null channel.
    String channel = PrefsUtils.prefs(context).getString("channel", "");
    GMConfigUserInfoForSegment segment = new GMConfigUserInfoForSegment();
    segment.setChannel(channel != null ? channel : "");
    GMAdConfig config = new GMAdConfig.Builder()
        .setAppId("YOUR_APP_ID")
        .setAppName("\u65e5\u6742\u76f8\u673a")
        .setDebug(false)
        .setOpenAdnTest(false)
        .setConfigUserInfoForSegment(segment)
        .build();
    GMMediationAdSdk.initialize(context, config);
    // Set before the pending task runs, so that task and any call it makes see the SDK as
    // initialized.
    initialized = true;
    if (pendingAction != null) {
      pendingAction.run();
    }
    // Cleared after the run, so a deferred request runs at most once.
    pendingAction = null;
  }

  public final void runWithConfig(FragmentActivity activity, Function0<Unit> action) {
    if (GMMediationAdSdk.configLoadSuccess()) {
      action.invoke();
    } else {
      // Waits for the SDK config; the callback is removed when the activity is destroyed.
      GMSettingConfigCallback callback =
          new ConfigLoadCallback(activity, action);
      GMMediationAdSdk.registerConfigCallback(callback);
      activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
          GMMediationAdSdk.unregisterConfigCallback(callback);
        }
      });
    }
  }
}
