/*
 * Supplies the hosting activity's ViewModelStore, so the ViewModel resolved through it is scoped
 * to the activity and shared with that activity's other fragments.
 */
package com.solvavan.riza.app.background.info.mark;

import kotlin.jvm.internal.Lambda;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;


public final class EditorStoreSupplier extends Lambda implements Function0 {

    public final Fragment fragment;

    @Override
    public final ViewModelStore invoke() {
        return this.fragment.requireActivity().getViewModelStore();
    }

    public EditorStoreSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
