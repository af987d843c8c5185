/*
 * Inflates settings_filter_section and wraps its root LinearLayout together with the text view and
 * switch found inside it. Both inflate overloads end in bind, and only bind calls the private
 * constructor. Because bind checks each view first, a binding always holds both views.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Views of the filter section included in the settings screen (settings_filter_section.xml).
 */
public final class SettingsFilterSectionBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textFilter;

    @NonNull
    public final SwitchCompat switchFilter;

    private SettingsFilterSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView textFilter, @NonNull SwitchCompat switchFilter) {
        this.rootView = rootView;
        this.textFilter = textFilter;
        this.switchFilter = switchFilter;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsFilterSectionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is created unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsFilterSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is never attached during inflation, so bind always receives the layout's own
        // root. When attachToParent is true, parent must not be null, because it is added by hand
        // below.
        View root = inflater.inflate(R.layout.settings_filter_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by id; the first one missing ends the search and its resource name goes
     * into the error.
     */
    @NonNull
    public static SettingsFilterSectionBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves the block before the return and goes to the throw, with id still holding
        // the view id that was not found.
        missingId: {
            id = R.id.textFilter;
            TextView textFilter = ViewBindings.findChildViewById(rootView, id);
            if (textFilter == null) {
                break missingId;
            }

            id = R.id.switchFilter;
            SwitchCompat switchFilter = ViewBindings.findChildViewById(rootView, id);
            if (switchFilter == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws a ClassCastException.
            return new SettingsFilterSectionBinding((LinearLayout) rootView, textFilter, switchFilter);
        }
        // getResourceName turns the numeric id into its package:type/name form for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
