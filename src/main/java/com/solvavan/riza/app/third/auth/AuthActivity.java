/*
 * Presents a sign-in screen with two sign-in buttons and a close button over a transparent window.
 * onCreate inflates and checks the layout and finishes at once if the view model already holds a
 * user. Otherwise it either runs ProviderActions directly, when stored preferences allow it and
 * the userRef provider yields a value, or shows a PrivacyDialog whose acceptance reaches
 * onPrivacyAgreed. It then wires the buttons, the view model's event stream and a lifecycle
 * observer. onActivityResult routes returning results to UMShareAPI or to ProviderActions,
 * depending on whether userRef yields a value.
 */
package com.solvavan.riza.app.third.auth;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solvavan.riza.R;
import com.umeng.socialize.UMShareAPI;

import unnamed.ActionBinding;
import unnamed.ActivityCallback;
import unnamed.AuthClickListener;
import unnamed.AuthLifecycleObserver;
import unnamed.AuthViewModel;
import unnamed.AuthViewModelFactoryProducer;
import unnamed.AuthViewModelOwnerProducer;
import unnamed.BaseViewModel;
import unnamed.CallbackAdapter;
import kotlin.jvm.internal.Intrinsics;
import unnamed.EventLiveData;
import unnamed.ExceptionHelper;
import javax.inject.Provider;
import kotlin.jvm.internal.Reflection;
import unnamed.ObserverAdapter;
import unnamed.PrivacyAgreeListener;
import unnamed.PrivacyDialog;
import unnamed.ProviderActions;
import unnamed.ToastHelper;
import unnamed.UserResult;

public final class AuthActivity extends Hilt_AuthActivity implements PrivacyAgreeListener {
    /**
     * Request code used for every startActivityForResult call in this activity.
     */
    public static final int requestCode = 0;

    public ActionBinding binding;

    public SharedPreferences prefs;

    /**
     * Injected provider; whether get() returns null decides between the ProviderActions path and
     * the UMShareAPI path throughout this class.
     */
    public Provider userRef;

    public int authStep = 0;

    /**
     * Created on the first getValue call and kept by the lazy holder, so onCreate and later calls
     * see the same AuthViewModel.
     */
    public final ViewModelLazy viewModel =
            new ViewModelLazy(
                    Reflection.of(AuthViewModel.class),
                    new AuthViewModelOwnerProducer(this, 0),
                    new AuthViewModelFactoryProducer(this), new AuthViewModelOwnerProducer(this, 1));

    @Override
    public final void onPrivacyAgreed() {
        if (this.userRef.get() != null) {
            int mode = ToastHelper.state;
            ToastHelper.makeText(this, this.getResources().getText(R.string.auth_loading), 0).show();

            if (this.userRef.get() == null) {
                startActivityForResult(null, requestCode);
                return;
            }
            ProviderActions.run();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            if (this.userRef.get() == null) {
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
                return;
            }

            if (this.userRef.get() != null) {
                ProviderActions.run();
                return;
            }
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each required child is looked up in turn, with id tracking the current one, so the final
        // error names the first view that is missing.
        View view = this.getLayoutInflater().inflate(R.layout.activity_auth, null, false);
        int id = R.id.btnAuthQq;
        Button btnAuthQq = (Button) ViewBindings.findChildViewById(view, id);
        if (btnAuthQq != null) {
            id = R.id.btnAuthWeChat;
            Button btnAuthWeChat = (Button) ViewBindings.findChildViewById(view, id);
            if (btnAuthWeChat != null) {
                id = R.id.fabAuthClose;
                FloatingActionButton fabAuthClose = (FloatingActionButton) ViewBindings.findChildViewById(view, id);
                if (fabAuthClose != null) {
                    LinearLayout root = (LinearLayout) view;
                    this.binding = new ActionBinding(root, btnAuthQq, btnAuthWeChat, fabAuthClose, root, 1);
                    this.setContentView(root);

                    Window window = this.getWindow();
                    if (window != null) {
                        // A transparent window background lets the screen behind show around the
                        // layout.
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                    }

                    var viewModel = (AuthViewModel) this.viewModel.getValue();
                    UserResult value = (UserResult) viewModel.userState.getValue();

                    // A user who is already signed in needs no sign-in screen, so the activity
                    // closes before any listener is attached.
                    if ((value != null ? value.user : null) != null) {
                        this.finish();
                    } else {
                        if (this.userRef.get() != null) {
                            LinearLayout container = (LinearLayout) this.binding.container;
                            // Hides the buttons while the direct path runs.
                            container.setVisibility(View.GONE);
                            this.authStep = 5;

                            var prefs = this.prefs;
                            if (prefs == null) {
                                prefs = null;
                            }

                            var init_analytics_on_create = prefs.getBoolean("init_analytics_on_create", false);

                            String channel = prefs.getString("channel", "unknown");

                            // Either condition skips the privacy dialog: channel "googleplay" with
                            // the flag false still proceeds directly, while channel "unknown" with
                            // the flag false shows the dialog.
                            if (init_analytics_on_create || Intrinsics.areEqual(channel, "googleplay")) {
                                int mode = ToastHelper.state;
                                ToastHelper.makeText(this, this.getResources().getText(R.string.auth_loading), 0).show();

                                if (this.userRef.get() != null) {
                                    ProviderActions.run();
                                    // Returning here skips the button, event and lifecycle wiring
                                    // below.
                                    return;
                                } else {
                                    startActivityForResult(null, requestCode);
                                }
                            } else {
                                // While consent is still needed, sign-in waits for
                                // onPrivacyAgreed.
                                new PrivacyDialog().show(this.getSupportFragmentManager(), (String) null);
                            }
                        } else {
                            var prefs = this.prefs;
                            if (prefs == null) {
                                prefs = null;
                            }

                            // Without a userRef value the buttons stay visible, and the dialog
                            // appears under the same preference rule as above.
                            if (!prefs.getBoolean("init_analytics_on_create", false) && !Intrinsics.areEqual(prefs.getString("channel", "unknown"), "googleplay")) {
                                new PrivacyDialog().show(this.getSupportFragmentManager(), (String) null);
                            }
                        }

                        Button authButton = (Button) this.binding.firstAction;
                        authButton.setOnClickListener(new AuthClickListener(this, 0));
                        authButton = (Button) this.binding.secondAction;
                        authButton.setOnClickListener(new AuthClickListener(this, 1));
                        FloatingActionButton closeButton = (FloatingActionButton) this.binding.thirdAction;
                        closeButton.setOnClickListener(new AuthClickListener(this, 2));

                        BaseViewModel viewModel2 = (AuthViewModel) this.viewModel.getValue();
                        var observer = new ActivityCallback(this, 8);

                        EventLiveData liveData2 = viewModel2.events;
                        // Clearing this activity's earlier observers first keeps a recreated
                        // activity from receiving each event twice; a new observer is added only
                        // when no other owner is still actively observing.
                        liveData2.removeObservers(this);
                        if (!liveData2.hasActiveObservers()) {
                            var realObserver = new CallbackAdapter(3, observer);
                            liveData2.observe(this, new ObserverAdapter(2, realObserver));
                        }

                        // AuthLifecycleObserver receives this activity's lifecycle events from
                        // here on.
                        this.getLifecycle().addObserver(new AuthLifecycleObserver(this));
                    }
                    return;
                }
            }
        }
        ExceptionHelper.throwNpe("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
