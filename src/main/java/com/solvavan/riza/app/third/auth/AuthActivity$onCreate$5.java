package com.solvavan.riza.app.third.auth;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import unnamed.EventDispatcher;

/**
 * Ties dispatcher registration to the activity lifecycle, so the dispatcher drops its reference to
 * the activity on destroy.
 */
public final class AuthActivity$onCreate$5 implements DefaultLifecycleObserver {
    public final AuthActivity activity;

    @Override
    public final void onCreate(LifecycleOwner owner) {

        EventDispatcher.getDefault().register(activity);
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {

        EventDispatcher.getDefault().unregister(activity);
    }

    public AuthActivity$onCreate$5(AuthActivity authActivity) {
        activity = authActivity;
    }
}
