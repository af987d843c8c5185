/*
 * Binds the magnifier panel's root LinearLayout to its shape list, strength list and strength
 * slider. bind takes an already inflated root, looks up the three children in that order and
 * returns a binding only when all are found; otherwise it throws with the resource name of the
 * first id that failed.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvavan.riza.R;
import com.solvavan.riza.app.background.filter.CenteredSeekBar;

/**
 * View binding of res/layout/magnifier.xml.
 */
public final class MagnifierBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView shapeList;
    public final RecyclerView strengthList;
    public final CenteredSeekBar strengthSlider;

    private MagnifierBinding(LinearLayout rootView, RecyclerView shapeList, RecyclerView strengthList, CenteredSeekBar strengthSlider) {
        this.rootView = rootView;
        this.shapeList = shapeList;
        this.strengthList = strengthList;
        this.strengthSlider = strengthSlider;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MagnifierBinding bind(View rootView) {
        // id is set before each lookup, so after a null result it still names the view that was
        // not found, e.g. a missing strengthList reports strengthList and never strengthSlider.
        int id = R.id.shapeList;
        RecyclerView shapeList = ViewBindings.findChildViewById(rootView, id);
        if (shapeList != null) {
            id = R.id.strengthList;
            RecyclerView strengthList = ViewBindings.findChildViewById(rootView, id);
            if (strengthList != null) {
                id = R.id.strengthSlider;
                CenteredSeekBar strengthSlider = ViewBindings.findChildViewById(rootView, id);
                if (strengthSlider != null) {
                    // The root must be a LinearLayout, or this cast throws.
                    return new MagnifierBinding((LinearLayout) rootView, shapeList, strengthList, strengthSlider);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
