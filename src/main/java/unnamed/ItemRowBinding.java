/*
 * Holds the label and selection-mark views of one item_row so a row can use them without finding
 * them again. inflate builds the layout, adds it to parent when asked, then hands the root to
 * bind, which finds label first and selectedIndicator second.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The binding of item_row (a label over its selection mark), written as the generator would.
 */
public final class ItemRowBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView label;

    @NonNull
    public final View selectedIndicator;

    public ItemRowBinding(@NonNull LinearLayout rootView, @NonNull TextView label, @NonNull View selectedIndicator) {
        this.rootView = rootView;
        this.label = label;
        this.selectedIndicator = selectedIndicator;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and then adding the root keeps bind working on the layout's own
        // root rather than on parent; with attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.item_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRowBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after a failed lookup it holds the missing
        // view's id for the message thrown below.
        int id = R.id.label;
        TextView label = ViewBindings.findChildViewById(rootView, id);
        if (label != null) {
            id = R.id.selectedIndicator;
            View selectedIndicator = ViewBindings.findChildViewById(rootView, id);
            if (selectedIndicator != null) {
                // The root must be a LinearLayout; any other root type makes this cast throw
                // ClassCastException.
                return new ItemRowBinding((LinearLayout) rootView, label, selectedIndicator);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
