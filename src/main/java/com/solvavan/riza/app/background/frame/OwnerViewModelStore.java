package com.solvavan.riza.app.background.frame;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import unnamed.LambdaBase;
import unnamed.LazyValue;

/**
 * Returns the store of the owner held by the lazy value. Reading that value runs the owner
 * supplier on first use.
 */
public final class OwnerViewModelStore extends LambdaBase implements Function0 {
    public final LazyValue lazy;

    public final ViewModelStore invoke() {
        return FragmentViewModelLazyKt._access$viewModels$lambda_1(this.lazy).getViewModelStore();
    }

    public OwnerViewModelStore(LazyValue lazyValue) {
        super(0);
        this.lazy = lazyValue;
    }
}
