/*
 * Returns the host activity's default ViewModelProvider.Factory, read again on each call, so
 * FrameFragment's activity-scoped view model is built by the activity's factory; it throws when
 * the fragment is detached.
 */
package com.solvavan.riza.app.background.frame;

import kotlin.jvm.internal.Lambda;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;


public final class ActivityViewModelFactory extends Lambda implements Function0 {
    public final Fragment fragment;

    public final ViewModelProvider.Factory invoke() {
        return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
    }

    public ActivityViewModelFactory(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
