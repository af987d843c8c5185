/*
 * Yields the host activity's ViewModelStore, so a view model created through it outlives the
 * fragment and is shared with the activity's other users of the same class.
 */
package com.solvavan.riza.app.background.frame;

import kotlin.jvm.internal.Lambda;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;


public final class ActivityViewModelStore extends Lambda implements Function0 {
    public final Fragment fragment;

    public final ViewModelStore invoke() {
        return fragment.requireActivity().getViewModelStore();
    }

    public ActivityViewModelStore(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
