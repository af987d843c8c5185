package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the host activity's ViewModelStore, so view models created through it are shared by
 * that activity's fragments.
 */
public final class ActivityStoreProvider extends LambdaBase implements Function0 {
    public final Fragment fragment;

    public ActivityStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelStore invoke() {
        // requireActivity throws IllegalStateException when the fragment is detached, so this
        // works only while the fragment is attached.
        FragmentActivity requireActivity = fragment.requireActivity();
        return requireActivity.getViewModelStore();
    }
}
