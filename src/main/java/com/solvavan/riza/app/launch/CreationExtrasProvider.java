/*
 * Supplies the CreationExtras for a ViewModel lookup. It uses the extras returned by an optional
 * producer function, and falls back to the activity's default ViewModel creation extras when there
 * is no producer or the producer returns null.
 */
package com.solvavan.riza.app.launch;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {

    public final Function0 extrasProducer;

    public final ComponentActivity activity;

    @Override
    public final CreationExtras invoke() {
        // A null producer result counts the same as a missing producer and leads to the activity
        // defaults.
        CreationExtras defaultExtras = (extrasProducer != null) && ((defaultExtras = (CreationExtras) extrasProducer.invoke()) != null) ? defaultExtras : activity.getDefaultViewModelCreationExtras();
        return defaultExtras;
    }

    public CreationExtrasProvider(Function0 extrasProducer, ComponentActivity activity) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.activity = activity;
    }
}
