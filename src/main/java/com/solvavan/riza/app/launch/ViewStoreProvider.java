/*
 * Supplies the activity's ViewModelStore to a lazy ViewModel lookup, read at the moment the lookup
 * runs, so the store is scoped to that activity.
 */
package com.solvavan.riza.app.launch;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ViewStoreProvider extends Lambda implements Function0 {

    public final ComponentActivity activity;

    @Override
    public final ViewModelStore invoke() {
        return activity.getViewModelStore();
    }

    public ViewStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
