package unnamed;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the fragment itself as the source of the store owner.
 */
public final class FragmentProvider extends LambdaBase implements Function0 {
    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        return this.fragment;
    }

    public final Fragment fragment;
}
