/*
 * Supplies the CreationExtras for a ViewModel lazy. A non-null result from the optional provider
 * wins; otherwise the hosting activity's default extras are used. MagnifierFragment passes a null
 * provider, so there the activity defaults always apply. requireActivity throws if the fragment is
 * not attached.
 */
package com.solvavan.riza.app.background.info.mark;

import kotlin.jvm.internal.Lambda;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;


public final class EditorExtrasSupplier extends Lambda implements Function0 {

    public final Function0 extrasProvider;

    public final Fragment fragment;

    @Override
    public final CreationExtras invoke() {
        Function0 provider = this.extrasProvider;
        if (provider != null) {
            CreationExtras extras = (CreationExtras) provider.invoke();
            if (extras != null) {
                return extras;
            }
        }
        return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
    }

    public EditorExtrasSupplier(Function0 extrasProvider, Fragment fragment) {
        super(0);
        this.extrasProvider = extrasProvider;
        this.fragment = fragment;
    }
}
