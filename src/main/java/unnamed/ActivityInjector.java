package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.solvavan.riza.app.pick.ImagePickActivity;
import com.solvavan.riza.app.settings.PpTosDialog;
import com.solvavan.riza.app.settings.ProActivity;
import com.solvavan.riza.app.settings.ShareFragment;
import com.solvavan.riza.presentation.settings.ProViewModel;

import java.io.File;
import java.util.Collections;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowKt;

/**
 * dagger-android's AndroidInjection.inject(Activity) for the legacy activities on BaseInjectableActivity: the app's
 * DI root (ApplicationComponentImpl) sets their fields and the Component that injects the dialogs they host.
 */
public final class ActivityInjector {

    private ActivityInjector() {
    }

    public static void inject(Activity activity) {
        ApplicationComponentImpl app = (ApplicationComponentImpl)
                ((GeneratedComponentManagerHolder) activity.getApplication()).generatedComponent();
        if (activity instanceof ImagePickActivity) {
            // The legacy picker's view model, made as the view-model component makes the pick screen's.
            ((ImagePickActivity) activity).viewModelStoreOwner = new ViewModelProvider.Factory() {
                @NonNull
                @Override
                @SuppressWarnings("unchecked")
                public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                    return (T) new PickImageViewModel(Dispatchers.getIO(), activity.getApplication(),
                            new UserProState(app.userRepositoryProvider.get()), app.galleryRepositoryProvider.get());
                }
            };
            ((ImagePickActivity) activity).component = target -> {
                throw new IllegalArgumentException("No injector bound for " + target.getClass().getName());
            };
            return;
        }
        if (!(activity instanceof ProActivity)) {
            throw new IllegalArgumentException("No injector bound for " + activity.getClass().getName());
        }
        ProActivity instance = (ProActivity) activity;
        instance.setNavigator(new LegacyIntentFactory(activity.getApplicationContext(), app.homeViewModelFactoryProvider.get()));
        String from = activity.getIntent() == null ? null : activity.getIntent().getStringExtra("from");
        instance.setViewModelFactory(new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // No store purchase reaches this build (the billing stand-in answers unpaid): no purchase state.
                ProViewModel viewModel = new ProViewModel(new ProRepository(null), FlowKt.emptyFlow());
                viewModel.from = from;
                return (T) viewModel;
            }
        });
        ConfigSource config = app.repositoryProvider.get();
        instance.component = target -> {
            if (target instanceof PpTosDialog) {
                ((PpTosDialog) target).flavorData = new PolicyLinks(config.getUserProtocolUrl(), config.getPrivacyPolicyUrl());
            } else {
                throw new IllegalArgumentException("No injector bound for " + target.getClass().getName());
            }
        };
    }

    /** The session's ad state: the share sheet shows at most one interstitial a session. */
    private static final AdFlags SESSION_AD_FLAGS = new AdFlags();

    /**
     * dagger-android's inject for the share sheet that an activity hosts (its HasAndroidInjector): the ads from
     * the app's DI root, the session's ad state, the app's preferences (the "channel" store name among them).
     */
    public static void inject(FragmentActivity host, ShareFragment fragment) {
        ApplicationComponentImpl app = (ApplicationComponentImpl)
                ((GeneratedComponentManagerHolder) host.getApplication()).generatedComponent();
        fragment.adHelper = app.adsManagerProvider.get();
        fragment.interstitialAdProvider = app.adsManagerProvider;
        fragment.adFlags = SESSION_AD_FLAGS;
        fragment.shareHelper = new ShareHelper(host);
        fragment.shareTracker = new ShareRepository();
        fragment.preferences = PrefsUtils.prefs(host);
        fragment.adConfigViewModel = new AdConfigViewModel();
    }

    /** The legacy screens' navigator on the app's own (CameraConfig). */
    private static final class LegacyIntentFactory implements IntentFactory {
        private final Context context;
        private final CameraConfig navigator;

        LegacyIntentFactory(Context context, CameraConfig navigator) {
            this.context = context;
            this.navigator = navigator;
        }

        @NonNull
        @Override
        public Intent intentCollage(@NonNull String path, String purchaseSource, boolean isCloudDrafts) {
            return navigator.createCollageIntent(context, Collections.singletonList(Uri.fromFile(new File(path))), null)
                    .putExtra("from", purchaseSource)
                    .putExtra("is_cloud_drafts", isCloudDrafts);
        }

        /** The store's subscription management for this app. */
        @NonNull
        @Override
        public Intent intentSubscription() {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/account/subscriptions?package=" + context.getPackageName()));
        }
    }
}
