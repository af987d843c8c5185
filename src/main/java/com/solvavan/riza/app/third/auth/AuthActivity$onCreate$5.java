/*
 * Registers the held AuthActivity with the default EventBus when the observed lifecycle is created
 * and unregisters it on destroy, so the activity receives events between those callbacks.
 */
package com.solvavan.riza.app.third.auth;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import org.greenrobot.eventbus.EventBus;

public final class AuthActivity$onCreate$5 implements DefaultLifecycleObserver {
    public final AuthActivity activity;

    @Override
    public final void onCreate(LifecycleOwner owner) {

        EventBus.getDefault().register(activity);
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {

        // Pairs with the register in onCreate; without it the default bus keeps a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(activity);
    }

    public AuthActivity$onCreate$5(AuthActivity authActivity) {
        activity = authActivity;
    }
}
