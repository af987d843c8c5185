package unnamed;

import com.solvavan.riza.R;
import com.solvavan.riza.app.base.di.BaseFragment;
import com.solvavan.riza.presentation.background.BackgroundViewModel;

/**
 * Base of a background options panel of the photo editor: its view is the options list
 * (layout_options_recycler_view), whose root is the RecyclerView itself.
 */
public abstract class ColorSolidFragmentBase extends BaseFragment {

    public ColorSolidFragmentBase() {
        super(R.layout.layout_options_recycler_view);
    }

    /** The editor's model, shared with the activity. */
    public abstract BackgroundViewModel getViewModel();
}
