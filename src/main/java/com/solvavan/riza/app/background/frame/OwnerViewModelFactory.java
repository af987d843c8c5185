/*
 * Picks the ViewModelProvider.Factory for a view model whose store owner is held in a lazy: the
 * owner's default factory when the owner provides one, otherwise the given fragment's default
 * factory.
 */
package com.solvavan.riza.app.background.frame;

import kotlin.Lazy;
import kotlin.jvm.internal.Lambda;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;


public final class OwnerViewModelFactory extends Lambda implements Function0 {
    public final Fragment fragment;
    public final Lazy lazy;

    public final ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory defaultViewModelProviderFactory;
        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.lazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        // An owner without HasDefaultViewModelProviderFactory, or one returning a null factory,
        // falls through to the fragment; in FrameFragment the owner and the fragment are the same
        // object, so both paths reach its factory.
        if (factoryOwner != null && (defaultViewModelProviderFactory = factoryOwner.getDefaultViewModelProviderFactory()) != null) {
            return defaultViewModelProviderFactory;
        }
        return this.fragment.getDefaultViewModelProviderFactory();
    }

    public OwnerViewModelFactory(Fragment fragment, Lazy lazyValue) {
        super(0);
        this.fragment = fragment;
        this.lazy = lazyValue;
    }
}
