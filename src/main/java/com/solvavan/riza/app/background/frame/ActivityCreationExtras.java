/*
 * Supplies the CreationExtras for a view model scoped to the fragment's host activity. A producer
 * passed by the caller wins when it returns non-null; otherwise the activity's default extras are
 * used. FrameFragment passes it to createViewModelLazy together with ActivityViewModelStore and
 * ActivityViewModelFactory.
 */
package com.solvavan.riza.app.background.frame;

import kotlin.jvm.internal.Lambda;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;


public final class ActivityCreationExtras extends Lambda implements Function0 {
    public final Function0<CreationExtras> extrasProducer;
    public final Fragment fragment;

    public final CreationExtras invoke() {
        Function0<CreationExtras> function0 = this.extrasProducer;
        if (function0 != null) {
            CreationExtras creationExtras = (CreationExtras) function0.invoke();
            if (creationExtras != null) {
                return creationExtras;
            }
        }
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // may run only while it is attached.
        return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
    }

    public ActivityCreationExtras(Function0 function0, Fragment fragment) {
        super(0);
        this.extrasProducer = function0;
        this.fragment = fragment;
    }
}
