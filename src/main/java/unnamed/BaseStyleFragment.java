package unnamed;

import com.solvavan.riza.R;
import com.solvavan.riza.app.base.di.BaseFragment;

/**
 * Base of the text panel's style page: its view is fragment_text_style, the category strip over
 * the styles.
 */
public abstract class BaseStyleFragment extends BaseFragment {

    public BaseStyleFragment() {
        super(R.layout.fragment_text_style);
    }
}
