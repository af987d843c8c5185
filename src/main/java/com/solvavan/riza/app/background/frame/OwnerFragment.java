package com.solvavan.riza.app.background.frame;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import unnamed.LambdaBase;

/**
 * Returns the fragment it was built with, to serve as view model owner.
 */
public final class OwnerFragment extends LambdaBase implements Function0 {
    public final Fragment fragment;

    public final Fragment invoke() {
        return this.fragment;
    }

    public OwnerFragment(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
