package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

public final class ActivityStoreProvider extends LambdaBase implements Function0 {
    public ActivityStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelStore invoke() {
        // requireActivity throws when the fragment is not attached, so call this only after
        // attach.
        return this.fragment.requireActivity().getViewModelStore();
    }

    public final Fragment fragment;
}
