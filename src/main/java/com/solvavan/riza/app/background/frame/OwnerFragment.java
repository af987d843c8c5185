/*
 * Returns the fragment given at construction; FrameFragment wraps itself in one so that it becomes
 * the owner of its list view model's store.
 */
package com.solvavan.riza.app.background.frame;

import kotlin.jvm.internal.Lambda;
import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;


public final class OwnerFragment extends Lambda implements Function0 {
    public final Fragment fragment;

    public final Fragment invoke() {
        return this.fragment;
    }

    public OwnerFragment(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
