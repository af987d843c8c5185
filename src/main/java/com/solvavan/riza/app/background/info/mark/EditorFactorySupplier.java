/*
 * Supplies the hosting activity's default ViewModel factory to a ViewModel lazy, so
 * BackgroundViewModel is built as the activity itself would build it. The fragment must be
 * attached.
 */
package com.solvavan.riza.app.background.info.mark;

import kotlin.jvm.internal.Lambda;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;


public final class EditorFactorySupplier extends Lambda implements Function0 {

    public final Fragment fragment;

    @Override
    public final ViewModelProvider.Factory invoke() {
        return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
    }

    public EditorFactorySupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
