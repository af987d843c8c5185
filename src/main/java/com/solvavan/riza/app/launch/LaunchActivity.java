/*
 * The launch screen. It clears some camera preferences and shows the splash layout, then reacts to
 * the view model's launch-state integer and to its launch-page info. Depending on the state it
 * runs permission and channel checks before starting the ads manager, shows a timed skip button,
 * or shows a splash ad. A single LaunchCountdown drives the skip label and ends in navigateToNext,
 * which starts the main screen, forwards links in the app's own scheme, and finishes. Pausing and
 * focus changes store or restart the remaining countdown time.
 */
package com.solvavan.riza.app.launch;

import com.solvavan.riza.R;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Size;
import android.view.View;
import android.view.Window;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelLazy;
import androidx.transition.TransitionManager;
import androidx.window.layout.WindowMetricsCalculator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Locale;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

import unnamed.AdPolicy;
import unnamed.AppComponent;
import unnamed.AppState;
import unnamed.CameraConfig;
import unnamed.ConfigSource;
import android.os.CountDownTimer;
import unnamed.AdsManager;
import unnamed.DimensionUtils2;
import unnamed.LaunchBinding;
import unnamed.LaunchPageInfo;
import unnamed.LaunchViewModel;
import kotlin.Lazy;
import unnamed.Logger3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import unnamed.RatingDialogFragment;
import unnamed.ResourceUtils;
import unnamed.ScreenUtils;
import kotlin.Unit;
import unnamed.LinkOpener;

public final class LaunchActivity extends Hilt_LaunchActivity implements RatingDialogFragment.Listener {

    public AdsManager adsManager;

    public CameraConfig navigator;

    public ConfigSource channelProvider;

    public SharedPreferences preferences;

    /**
     * The ViewModel is scoped to this activity's store and built by the default factory that
     * Hilt_LaunchActivity overrides. A null extras producer means the activity's default extras
     * are used.
     */
    public final Lazy<LaunchViewModel> viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(LaunchViewModel.class), new ViewStoreProvider(this), new DefaultFactoryProvider(this), new CreationExtrasProvider(null, this));

    public LaunchBinding binding;

    /**
     * Elapsed-realtime clock value at the moment the current countdown started.
     */
    public long startTimeMillis;

    /**
     * Countdown length measured from startTimeMillis. Once focus is lost it holds the time still
     * left, and it is zero when nothing should resume.
     */
    public long remainingMillis;

    /**
     * Null while no countdown is running, including while it is paused for lost focus.
     */
    public CountDownTimer timer;

    public LaunchActivity() {
        AppState.current.setEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Window window = getWindow();
            if (window != null) {
                // Disable the default contrast enforcement from the system
                window.setNavigationBarContrastEnforced(false);
            }
        }

        // A launcher MAIN intent arriving while this activity is not the task root means the app's
        // task already exists, so the activity closes instead of replaying the splash.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && Intrinsics.areEqual(getIntent().getAction(), Intent.ACTION_MAIN)) {
            finish();
            return;
        }

        // Relies on preferences being non-null by this point, because getPreferences returns the
        // field as it is.
        resetLaunchPreferences();

        binding = LaunchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        adjustSplashPadding();

        // Launch states drive the flow, and page info only updates the launch image and its click
        // target.
        getViewModel().getLaunchState().observe(this, new FunctionObserver((Function1<Integer, Unit>) state -> handleLaunchState(this, state)));
        getViewModel().getReadyStateView().observe(this, new FunctionObserver((Function1<LaunchPageInfo, Unit>) info -> handleAdState(this, info)));

        // Skipping always goes to the main screen with no link and the back-stack flag set to
        // true.
        binding.btnSkip.setOnClickListener(v -> navigateToNext(null, true));
    }

    public static Unit handleLaunchState(LaunchActivity that, Integer state) {
        // A null state is rejected the same way as any state not listed below.
        if (Objects.isNull(state)) {
            throw new IllegalStateException("Unsupported state " + state);
        }
        switch (state) {
            case 0: {
                break;
            }
            case 1: {
                that.checkPermissionsAndProceed();
                break;
            }
            case 3: {
                that.binding.btnSkip.setVisibility(View.VISIBLE);
                final LaunchPageInfo info = that.getViewModel().getReadyStateView().getValue();
                // Page info present with a launch type other than 1 gives 2000 ms; no info or
                // launch type 1 gives 3000 ms.
                final long duration = (!Objects.isNull(info) && info.getLaunchType() != 1) ? 2000L : 3000L;
                that.startAdTimer(duration);
                break;
            }
            case 2: {
                final Rect metricsCompat_liveTolerableWindowBounds = WindowMetricsCalculator.Companion.getOrCreate()
                        .computeCurrentWindowMetrics(that)
                        .getBounds();
                final WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(that.binding.getRoot());
                // The ad area is the window height minus the system bars and 80 dp. Example: a
                // 1080×2400 window with 100 px and 50 px bars at density 3 gives 2400 − 150 − 240
                // = 2010 px.
                final Insets insets = !Objects.isNull(rootWindowInsets) ? rootWindowInsets.getInsets(WindowInsetsCompat.Type.systemBars()) : Insets.NONE;

                // A 20 s cap while the ad loads; if no callback arrives, the countdown still
                // finishes and moves on.
                that.startAdTimer(20000L);
                that.getAdsManager().showSplashAd(
                        that,
                        that.binding.layoutAd,
                        new Size(metricsCompat_liveTolerableWindowBounds.width(), metricsCompat_liveTolerableWindowBounds.height() - insets.top - insets.bottom - DimensionUtils2.dpIntToPx(that, 80)),
                        view -> onAdShown(that),
                        () -> onAdFailed(that),
                        () -> onAdSkipped(that),
                        message -> onAdForwarded(that)
                );
                break;
            }
            case -1: {
                that.navigateToNext(null, true);
                break;
            }
            default: {
                throw new IllegalStateException("Unsupported state " + state);
            }
        }
        return Unit.INSTANCE;
    }

    public static Unit handleAdState(LaunchActivity that, LaunchPageInfo info) {
        // Only launch type 2 shows the remote image; any other type, or missing info, clears the
        // view.
        final Integer launchType = !Objects.isNull(info) ? info.getLaunchType() : null;
        if (Objects.isNull(launchType) || launchType != 2) {
            Glide.with(that.binding.imageLaunch).clear(that.binding.imageLaunch);
        } else {
            Glide.with(that.binding.imageLaunch).load(info.getImageUrl())
                    .apply(new RequestOptions())
                    .into(that.binding.imageLaunch);
        }

        // The listener is replaced on each emission, so clicks always use the latest info, which
        // may be null.
        that.binding.imageLaunch.setOnClickListener(v -> handleAdClick(info, that, v));
        return Unit.INSTANCE;
    }

    public static Unit onAdShown(LaunchActivity that) {
        Logger3.d("Launch ads onShown");
        that.binding.getRoot().setBackgroundResource(R.color.launch_ad_background);
        that.binding.layoutSplash.setVisibility(View.GONE);
        that.binding.layoutAdBottom.setVisibility(View.VISIBLE);
        // Replaces the 20 s loading cap with a 10 s display countdown once the ad is visible.
        that.startAdTimer(10000L);
        return Unit.INSTANCE;
    }

    public static Unit onAdFailed(LaunchActivity that) {
        Logger3.d("Launch ads onFailed");
        that.binding.btnSkip.setVisibility(View.VISIBLE);
        if (that.timer != null) that.timer.cancel();
        // After a failed ad the user still waits 5 s with the skip button visible before moving
        // on.
        that.startAdTimer(5000L);
        return Unit.INSTANCE;
    }

    public static Unit onAdSkipped(LaunchActivity that) {
        Logger3.d("Launch ads onSkip");
        that.navigateToNext(null, true);
        return Unit.INSTANCE;
    }

    public static Unit onAdForwarded(LaunchActivity that) {
        Logger3.d("Launch ads onForward");
        that.navigateToNext(null, true);
        return Unit.INSTANCE;
    }

    public static void handleAdClick(LaunchPageInfo info, LaunchActivity that, View v) {
        final Integer jumpType = !Objects.isNull(info) ? info.getJumpType() : null;
        if (Objects.isNull(jumpType)) return;
        // Type 1 opens the link and keeps this screen. Types 2 and 3 pass the link to the main
        // screen with the back-stack flag true or false. Any other type does nothing.
        if (jumpType == 1) {
            LinkOpener.INSTANCE.open(that, info.getJumpUrl());
        } else if (jumpType == 2) {
            that.navigateToNext(info.getJumpUrl(), true);
        } else if (jumpType == 3) {
            that.navigateToNext(info.getJumpUrl(), false);
        }
    }

    public final void navigateToNext(String webLink, boolean backstackExtra) {
        Logger3.d("Launch done " + isFinishing() + ' ' + isDestroyed());
        // Several paths can call this: the timer finishing, skip, the ad callbacks and focus loss.
        // After the first call's finish(), isFinishing turns later calls into no-ops.
        if (isFinishing() || isDestroyed()) return;

        final Intent intent = getNavigator().createMainIntent(this, webLink, backstackExtra);
        final Intent sourceIntent = getIntent();
        intent.setAction(sourceIntent.getAction());
        final Uri uri = sourceIntent.getData();
        if (uri != null) {
            final String scheme = uri.getScheme();
            if (scheme != null) {
                // The scheme is lowercased so that any mix of cases matches.
                final String scheme2 = scheme.toLowerCase(Locale.ROOT);
                // Forward links opened through the app's own scheme
                if (Intrinsics.areEqual(scheme2, "riza")) {
                    // Links in the app's own scheme reach the main screen as a "deeplink" action
                    // carrying the original URI.
                    intent.setAction("deeplink");
                    intent.setData(uri);
                }
            }
        }

        startActivity(intent);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isFinishing()) {
            // Zeroing the remaining time stops onWindowFocusChanged from restarting a countdown
            // while the activity closes.
            remainingMillis = 0L;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (remainingMillis > 0L && timer == null) {
                startAdTimer(remainingMillis);
            }
        } else {
            if (timer != null) {
                final long now = SystemClock.elapsedRealtime();
                // If the countdown should already have run out while focus was away, navigation
                // happens now instead of pausing.
                if (now >= startTimeMillis + remainingMillis) {
                    navigateToNext(null, true);
                } else {
                    // Example: started at 1000 with 5000 ms; focus lost at 3500 leaves 2500 ms,
                    // and regaining focus restarts the countdown with 2500 ms.
                    remainingMillis = startTimeMillis + remainingMillis - now;
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
            }
        }
    }

    @Override
    public void onConfirm() {
        getAdsManager().init(this);
        requestLaunchData();
    }

    public final void checkPermissionsAndProceed() {
        // The "googleplay" channel skips the permission checks and goes straight to ads and the
        // launch data.
        if (Intrinsics.areEqual(getChannelProvider().getChannel(), "googleplay")) {
            getAdsManager().init(this);
            requestLaunchData();
        } else {
            if (ScreenUtils.INSTANCE.isCameraGranted(this) && ScreenUtils.INSTANCE.isStorageGranted(this)) {
                // Once camera and storage are granted after storage was requested, the request is
                // marked handled and the application's initialize runs.
                if (ScreenUtils.INSTANCE.isStorageRequested(this)) {
                    ScreenUtils.INSTANCE.setStorageHandled(this, true);
                    ((AppComponent) getApplication()).initialize();
                }

                getAdsManager().init(this);
                requestLaunchData();
            } else {
                // Missing permissions are recorded for a later screen; the dialog, when shown,
                // delays ad setup until onConfirm.
                ScreenUtils.INSTANCE.setPermissionPending(this, true);
                ScreenUtils.INSTANCE.setPermissionAsked(this, false);

                if (AdPolicy.INSTANCE.shouldShowDialog(getPreferences())) {
                    new RatingDialogFragment().show(getSupportFragmentManager(), null);
                } else {
                    getAdsManager().init(this);
                    requestLaunchData();
                }
            }
        }
    }

    public final void resetLaunchPreferences() {
        final SharedPreferences preferences = getPreferences();
        final SharedPreferences.Editor editor = preferences.edit();
        editor.remove("camera_timer");
        editor.remove("camera_live_photo");
        // apply writes asynchronously; the ScreenUtils calls below then write their own values on
        // the same preferences.
        editor.apply();

        ScreenUtils.INSTANCE.setFreshLaunch(preferences, true);
        ScreenUtils.INSTANCE.setLaunchCount(preferences, 0);
        ScreenUtils.INSTANCE.setSessionCount(preferences, 0);
    }

    public final void requestLaunchData() {
        getViewModel().loadLaunchData();
    }

    public final void adjustSplashPadding() {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the logo's dimensions without allocating a bitmap, so the splash content can
        // be pushed below the logo height plus the spacing dimension.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.launch_logo, options);
        binding.layoutSplash.setPadding(binding.layoutSplash.getPaddingLeft(), options.outHeight + ResourceUtils.getDimensionPixelSize(this, R.dimen.launch_logo_spacing), binding.layoutSplash.getPaddingRight(), binding.layoutSplash.getPaddingBottom());
        // The delayed transition animates the padding and visibility change inside layoutContent.
        TransitionManager.beginDelayedTransition(binding.layoutContent);
        binding.layoutSplash.setVisibility(View.VISIBLE);
    }

    public final void startAdTimer(long duration) {
        Logger3.d("Launch ads timer " + duration);
        // Any earlier countdown is cancelled so that only one timer can ever call navigateToNext.
        if (timer != null) timer.cancel();
        final LaunchCountdown mTimer = new LaunchCountdown(duration, this);
        mTimer.start();
        // The start time and length recorded here are what onWindowFocusChanged uses to work out
        // the time left.
        startTimeMillis = SystemClock.elapsedRealtime();
        remainingMillis = duration;
        timer = mTimer;
    }

    public final LaunchViewModel getViewModel() {
        return (LaunchViewModel) viewModel.getValue();
    }

    public final ConfigSource getChannelProvider() {
        // Returns whatever was stored, including null, without any check.
        ConfigSource channelProvider = this.channelProvider;
        if (channelProvider != null) {
            return channelProvider;
        } else {
            return null;
        }
    }

    public final CameraConfig getNavigator() {
        CameraConfig cameraConfig = this.navigator;
        if (cameraConfig != null) {
            return cameraConfig;
        } else {
            return null;
        }
    }

    public final SharedPreferences getPreferences() {
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences != null) {
            return sharedPreferences;
        }
        return null;
    }

    public final AdsManager getAdsManager() {
        AdsManager adsManager = this.adsManager;
        return adsManager != null ? adsManager : null;
    }
}
