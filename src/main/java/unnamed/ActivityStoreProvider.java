/*
 * Supplies the ViewModelStore of the activity that hosts a fragment, so any view model created
 * with this store is shared at activity scope.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

public final class ActivityStoreProvider extends Lambda implements Function0 {
    
    public final Fragment fragment;
    
    public ActivityStoreProvider(final Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
    
    @Override
    public final ViewModelStore invoke() {
        // requireActivity throws IllegalStateException if the fragment is not attached when the
        // store is first requested.
        FragmentActivity activity = this.fragment.requireActivity();
        return activity.getViewModelStore();
    }
    
}
