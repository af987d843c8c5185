/*
 * Inflates layout_toast without a parent and wraps its root, which must be a TextView, as the
 * binding's only view; getRoot returns that same text view.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout_toast: the saved-toast's text view, which is the root.
 */
public final class LayoutToastBinding implements ViewBinding {
    public final TextView rootView;

    public LayoutToastBinding(TextView rootView) {
        this.rootView = rootView;
    }

    public static LayoutToastBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent the root's layout_ attributes from the XML are not applied.
        View view = layoutInflater.inflate(R.layout.layout_toast, null, false);
        return new LayoutToastBinding((TextView) view);
    }

    @Override
    public TextView getRoot() {
        return this.rootView;
    }
}
