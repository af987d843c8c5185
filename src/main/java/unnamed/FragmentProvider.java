/*
 * Returns the fragment it was built with; in FontListFragment this is the root of the owner chain
 * that places PollingViewModel in the fragment's own store.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

public final class FragmentProvider extends Lambda implements Function0 {
    
    public final Fragment fragment;
    
    public FragmentProvider(final Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
    
    @Override
    public final Fragment invoke() {
        return this.fragment;
    }
    
}
