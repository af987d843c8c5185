/*
 * Bottom sheet that fills a share preview from the "share" argument and counts saves in
 * SharedPreferences. It uses that count, the store channel and the ad config to preload or show an
 * interstitial, then may ask the user to rate the app. Fields are injected in onAttach, so
 * anything reading them, such as storeName, must run after attach. adFlags.interstitialShown is
 * state shared with the rating branch, and onActivityResult routes into
 * showInterstitialIfAvailable.
 */
package com.solvavan.riza.app.settings;

import com.solvavan.riza.R;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.os.BundleCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.viewbinding.ViewBindings;

import com.solvavan.riza.app.base.di.BaseInjectableBottomSheetDialogFragment;

import unnamed.AdConfig;
import unnamed.AdConfigViewModel;
import unnamed.AdFlags;
import unnamed.AdsManager;
import unnamed.Logger3;
import javax.inject.Provider;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ConfirmDialogs;
import unnamed.ScreenUtils;
import unnamed.ShareData;
import unnamed.ShareHelper;
import unnamed.ShareRepository;
import unnamed.StoreIntentHelper;

@StabilityInferred(parameters = 0)
public final class ShareFragment extends BaseInjectableBottomSheetDialogFragment {

  public AdsManager adHelper;

  public Provider<AdsManager> interstitialAdProvider;

  public AdFlags adFlags;

  public ShareHelper shareHelper;

  public ShareRepository shareTracker;

  public SharedPreferences preferences;

  public AdConfigViewModel adConfigViewModel;

  public ShareFragment() {
    // The lazy delays the preferences read until first use, which comes after injection; a missing
    // "channel" value yields "unknown".
    storeName = LazyKt.lazy(() -> preferences.getString("channel", "unknown"));
  }

  @NonNull
  public final Lazy<String> storeName;

  public final String getStoreName() {
    return (String) storeName.getValue();
  }

  /**
   * Shows at most one interstitial per adFlags instance, and only when the config does not disable
   * ads, ads are flagged available, and the channel is "googleplay".
   */
  public final void showInterstitialIfAvailable() {
    if (adFlags.interstitialShown) {
      return;
    }
    AdConfig config = (AdConfig) ((LiveData) adConfigViewModel.getConfig()).getValue();
    // A config not yet loaded (null) does not block the ad; only an explicit adsDisabled does.
    if (config != null && config.adsDisabled) {
      return;
    }
    // didn't show the ad yet
    // will continue if this is the googleplay version
    if (preferences.getBoolean("ads_available", false)
        && Intrinsics.areEqual(getStoreName(), "googleplay")) {
      AdsManager interstitialAd = interstitialAdProvider.get();
      FragmentActivity activity = getActivity();
      if (activity != null) {
        Logger3.d("Ads showInterstitialAds");
        interstitialAd.showInterstitialAd(activity, () -> Unit.INSTANCE);
        // The flag is set only when there was an activity to show the ad on, so a detached
        // fragment can try again later.
        adFlags.interstitialShown = true;
      }
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request and result codes are ignored: any result triggers the interstitial attempt.
    showInterstitialIfAvailable();
  }

  @Nullable
  @Override
  public final View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState
  ) {
    return inflater.inflate(R.layout.fragment_share, container, false);
  }

  @Override
  public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    final Context context = view.getContext();
    int id = R.id.share_button;
    // Each lookup must succeed before the next one; id always holds the last id tried, so the
    // final exception names the first missing view.
    Button shareButton = ViewBindings.findChildViewById(view, id);
    if (shareButton != null) {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(view, id);
      if (closeButton != null) {
        id = R.id.iv_snap_background;
        if (ViewBindings.findChildViewById(view, id) != null) {
          id = R.id.share_snap_stub;
          ViewStub shareSnapStub = ViewBindings.findChildViewById(view, id);
          if (shareSnapStub != null) {
            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(view, id);
            if (titleView != null) {
              ConstraintLayout rootView = (ConstraintLayout) view;
              Bundle arguments = getArguments();
              if (arguments == null) {
                // Bundle.EMPTY lets the parcelable lookup below run without a null check and
                // return null.
                arguments = Bundle.EMPTY;
              }
              ShareData shareData = BundleCompat.getParcelable(arguments, "share", ShareData.class);
              if (shareData == null) {
                // With no share data the preview is hidden and the title switches to the saved
                // text.
                shareSnapStub.setVisibility(View.GONE);
                titleView.setText(R.string.saved_to_text);
              } else {
                // The layout resource must be set before inflate(), which replaces the stub with
                // the inflated view that ShareHelper.bind fills.
                shareSnapStub.setLayoutResource(2131558858);
                ShareHelper.bind(
                    requireActivity(),
                    shareSnapStub.inflate(),
                    shareData
                );
                titleView.setText(R.string.cute_it_with_text);
              }

              shareButton.setOnClickListener(v -> {
                // With no share data, the share button does nothing.
                if (shareData != null) new ShareHelper(requireActivity()).shareToSystem(shareData.uri);
              });

              closeButton.setOnClickListener(v -> dismiss());

              // Each view creation adds one to the stored counter; for example, 0 becomes 1 on the
              // first creation and 2 on the second.
              int times = preferences.getInt("save_times_in_one_session", 0) + 1;
              preferences.edit()
                         .putInt("save_times_in_one_session", times)
                         .apply();

              int timesPhoto = preferences.getInt("save_times_in_one_session", 0);

              // The first count preloads an interstitial for channels other than "googleplay" and
              // "huawei", ahead of the show on the second count.
              if (timesPhoto == 1) {
                if (!Intrinsics.areEqual(getStoreName(), "googleplay")
                    && !Intrinsics.areEqual(getStoreName(), "huawei")) {
                  // Preload ad in background
                  AdsManager interstitialAd = interstitialAdProvider.get();
                  FragmentActivity activity = requireActivity();
                  Logger3.d("Ads preloadInterstitialAds");
                  interstitialAd.preload(activity, 1);
                }
              }

              if (timesPhoto == 2) {
                if (!Intrinsics.areEqual(getStoreName(), "googleplay")
                    && !Intrinsics.areEqual(getStoreName(), "huawei")) {
                  AdConfig config = (AdConfig) ((LiveData) adConfigViewModel.getConfig()).getValue();
                  // Unlike the other checks, a null config here blocks the ad.
                  if (config != null && !config.adsDisabled) {
                    // Second save in this session shows the interstitial
                    AdsManager interstitialAd = interstitialAdProvider.get();
                    FragmentActivity activity = requireActivity();
                    Logger3.d("Ads showInterstitialAds");
                    interstitialAd.showInterstitialAd(activity, () -> Unit.INSTANCE);
                    // Returning after the show skips the rating prompt for this creation.
                    return;
                  }
                }
              }

              if (!ScreenUtils.INSTANCE.isRated(context)) {
                // The googleplay preload here only runs while no interstitial has been shown, so
                // showInterstitialIfAvailable has an ad ready later.
                if (!adFlags.interstitialShown) {
                  // user has not rated the app yet and hasn't seen the interstitial
                  AdConfig config = (AdConfig) ((LiveData) adConfigViewModel.getConfig()).getValue();
                  if (config == null || !config.adsDisabled) {
                    if (preferences.getBoolean("ads_available", false)
                        && Intrinsics.areEqual(getStoreName(), "googleplay")) {
                      // Preload ad in background
                      AdsManager interstitialAd = interstitialAdProvider.get();
                      FragmentActivity activity = requireActivity();
                      Logger3.d("Ads preloadInterstitialAds");
                      interstitialAd.preload(activity, 1);
                    }
                  }
                }
                // Posting defers the dialog until the view's message queue runs, after this method
                // returns; only the third callback does work, opening the store listing.
                view.post(() -> ConfirmDialogs.showConfirmDialog(requireActivity(), R.string.ratingDialogTitle,
                    R.string.ratingDialogMessage, R.string.ratingDialogPositive, R.string.ratingDialogNegative,
                    () -> Unit.INSTANCE, () -> Unit.INSTANCE, () -> {
                      try {
                        startActivity(StoreIntentHelper.INSTANCE.createMarketIntent(context));
                      } catch (Exception e) {
                        Logger3.e(e);
                      }
                      // The app is marked rated even when the store could not open, so the prompt
                      // is not shown again.
                      ScreenUtils.INSTANCE.setRated(context, true);
                      return Unit.INSTANCE;
                    }));
              }
              return;
            }
          }
        }
      }
    }
    // Reached only when a required child view lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(
        view.getResources().getResourceName(id)
    ));
  }
}
