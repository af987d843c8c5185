package unnamed;

import com.solvavan.riza.R;
import com.solvavan.riza.app.base.di.BaseFragment;

/**
 * Base of the canvas-size panel: its view is fragment_info_size, a NestedScrollView holding the
 * size sliders.
 */
public abstract class BaseSizeFragment extends BaseFragment {

    public BaseSizeFragment() {
        super(R.layout.fragment_info_size);
    }
}
