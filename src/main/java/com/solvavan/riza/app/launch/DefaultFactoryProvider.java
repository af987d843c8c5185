/*
 * Supplies the ViewModel factory for a lazy ViewModel lookup by asking the activity for its
 * default factory at call time.
 */
package com.solvavan.riza.app.launch;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class DefaultFactoryProvider extends Lambda implements Function0 {

    public final ComponentActivity activity;

    @Override
    public final ViewModelProvider.Factory invoke() {
        // The activity subclass can override this, as Hilt_LaunchActivity does, so the factory it
        // returns is the one that wraps it.
        return activity.getDefaultViewModelProviderFactory();
    }

    public DefaultFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
