/*
 * Zero-argument function returning the hosting activity's default ViewModel factory for a
 * fragment; requireActivity makes it throw if the fragment is not attached when invoked.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

public final class ActivityFactoryProvider extends Lambda implements Function0 {
    public ActivityFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
    }

    public final Fragment fragment;
}
