package unnamed;

import com.solvavan.riza.app.base.di.BaseFragment;

/**
 * A fragment that inflates the layout it is given.
 */
public abstract class ScreenFragment extends BaseFragment {

    public ScreenFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
