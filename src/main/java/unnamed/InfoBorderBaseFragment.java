package unnamed;

import com.solvavan.riza.R;
import com.solvavan.riza.app.base.di.BaseFragment;

/**
 * Base of the canvas-border panel: its view is the options list (layout_options_recycler_view),
 * whose root is the RecyclerView itself.
 */
public abstract class InfoBorderBaseFragment extends BaseFragment {

    public InfoBorderBaseFragment() {
        super(R.layout.layout_options_recycler_view);
    }
}
