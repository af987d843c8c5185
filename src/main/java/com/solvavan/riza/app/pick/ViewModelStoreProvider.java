package com.solvavan.riza.app.pick;

import androidx.activity.ComponentActivity;

import unnamed.Function0;
import unnamed.Lambda;
import unnamed.ViewModelStore;

/**
 * Fetches the activity's view model store on each invoke rather than capturing it in the
 * constructor.
 */
public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final ComponentActivity activity;

    @Override
    public ViewModelStore invoke() {
        ViewModelStore viewModelStore = activity.getViewModelStore();
        return viewModelStore;
    }

    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
