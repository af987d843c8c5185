/*
 * View binding whose root is a single TextView inflated from R.layout.SIMPLE_TEXT.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class SimpleTextBinding implements ViewBinding {
    public final TextView textView;

    public static SimpleTextBinding bind(View view) {
        // A non-null view must be a TextView or the cast throws ClassCastException. A null view is
        // reported through NullChecker.throwNullPointer under the name rootView.
        if (view != null) {
            return new SimpleTextBinding((TextView) view);
        }
        NullChecker.throwNullPointer("rootView");
        return null;
    }

    public static SimpleTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        int layoutId = R.layout.SIMPLE_TEXT;
        // The view is inflated without attaching and is added by hand only when attachToParent is
        // true, so viewGroup must be non-null in that case.
        View view = layoutInflater.inflate(layoutId, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return SimpleTextBinding.bind(view);
    }

    public SimpleTextBinding(TextView textView) {
        this.textView = textView;
    }

    @Override
    public TextView getRoot() {
        return this.textView;
    }
}
