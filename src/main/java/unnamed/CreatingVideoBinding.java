/*
 * Wraps the inflated creating_video layout so that callers reach its FrameLayout root through
 * ViewBinding.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of creating_video: the video export's progress dialog, whose root holds its spinner.
 */
public final class CreatingVideoBinding implements ViewBinding {
    public final FrameLayout rootView;

    public CreatingVideoBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public static CreatingVideoBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the XML root's layout params are not applied here.
        View view = layoutInflater.inflate(R.layout.creating_video, null, false);
        // The cast holds only while the layout's root is a FrameLayout; any other root throws
        // ClassCastException.
        return new CreatingVideoBinding((FrameLayout) view);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
