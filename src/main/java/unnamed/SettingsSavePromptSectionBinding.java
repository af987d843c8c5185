/*
 * Holds the save-prompt section's root LinearLayout, its switch and its enable-filters text view,
 * looked up once so callers reach them as fields. Both inflate overloads end in bind, which finds
 * the two children by id and stops at the first one that is absent, putting its resource name in
 * the error. getRoot hands the root back to whatever hosts the section.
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
 * Views of the save-prompt section included in the settings screen (settings_save_prompt_section.xml).
 */
public final class SettingsSavePromptSectionBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwitchCompat switchSavePrompt;

    @NonNull
    public final TextView enableFiltersButton;

    private SettingsSavePromptSectionBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat switchSavePrompt, @NonNull TextView enableFiltersButton) {
        this.rootView = rootView;
        this.switchSavePrompt = switchSavePrompt;
        this.enableFiltersButton = enableFiltersButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsSavePromptSectionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes get no LayoutParams and the view is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsSavePromptSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and adds the root afterwards, so bind always gets the
        // layout's own root and not the parent that an attaching inflate returns. attachToParent
        // true with a null parent throws from addView.
        View root = inflater.inflate(R.layout.settings_save_prompt_section, parent, false);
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
    public static SettingsSavePromptSectionBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break the error names exactly the
        // view that was absent; the labelled block lets both checks share one throw.
        int id;
        missingId: {
            id = R.id.switchSavePrompt;
            SwitchCompat switchSavePrompt = ViewBindings.findChildViewById(rootView, id);
            if (switchSavePrompt == null) {
                break missingId;
            }

            id = R.id.enableFiltersButton;
            TextView enableFiltersButton = ViewBindings.findChildViewById(rootView, id);
            if (enableFiltersButton == null) {
                break missingId;
            }

            // The cast requires the view passed in to be the layout's LinearLayout root; any other
            // root type throws ClassCastException here.
            return new SettingsSavePromptSectionBinding((LinearLayout) rootView, switchSavePrompt, enableFiltersButton);
        }
        // getResourceName gives the id's full resource name (package, type and entry) for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
