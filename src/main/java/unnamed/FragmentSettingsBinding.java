/*
 * Inflates or binds the settings layout and exposes its views as final fields, two of them as
 * nested bindings of included sections. Both inflate overloads end in bind. bind searches the root
 * for each required id in a fixed order inside a labeled block; a miss leaves the block with that
 * id still set and turns into a NullPointerException carrying its resource name. Only a complete
 * set of views reaches the private constructor, so every field of a built binding refers to a
 * found view.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Views of the settings screen (fragment_settings.xml).
 */
public final class FragmentSettingsBinding implements ViewBinding {

    /**
     * Private, unlike the child fields; callers reach the root only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView buttonBack;

    @NonNull
    public final ImageView buttonHome;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ComposeView observers;

    @NonNull
    public final Button buttonBuyPremium;

    /**
     * Holds the binding of the included section rather than its root view, so the section's own
     * views are reached through it.
     */
    @NonNull
    public final SettingsFilterSectionBinding filterSection;

    @NonNull
    public final SettingsSavePromptSectionBinding savePromptSection;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ComposeView composeSettingsRow;

    @NonNull
    public final TextView buttonNotifyUpdate;

    @NonNull
    public final TextView buttonFaq;

    @NonNull
    public final TextView openTerms;

    @NonNull
    public final TextView buttonPrivacyPolicy;

    @NonNull
    public final TextView versionLabel;

    /**
     * Private, so bindings are created only through inflate or bind.
     */
    private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack, @NonNull ImageView buttonHome, @NonNull LinearLayout contentLayout, @NonNull ComposeView observers, @NonNull Button buttonBuyPremium, @NonNull SettingsFilterSectionBinding filterSection, @NonNull SettingsSavePromptSectionBinding savePromptSection, @NonNull LinearLayout container, @NonNull ComposeView composeSettingsRow, @NonNull TextView buttonNotifyUpdate, @NonNull TextView buttonFaq, @NonNull TextView openTerms, @NonNull TextView buttonPrivacyPolicy, @NonNull TextView versionLabel) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.buttonHome = buttonHome;
        this.contentLayout = contentLayout;
        this.observers = observers;
        this.buttonBuyPremium = buttonBuyPremium;
        this.filterSection = filterSection;
        this.savePromptSection = savePromptSection;
        this.container = container;
        this.composeSettingsRow = composeSettingsRow;
        this.buttonNotifyUpdate = buttonNotifyUpdate;
        this.buttonFaq = buttonFaq;
        this.openTerms = openTerms;
        this.buttonPrivacyPolicy = buttonPrivacyPolicy;
        this.versionLabel = versionLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root takes no layout parameters
        // from a container and the caller adds it to a view tree itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attaching and adds the root afterwards when asked. A
        // caller asking to attach must therefore supply a non-null parent, since addView is called
        // on it.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is bound whether or not it was attached, so the same id checks apply to both
        // overloads.
        return bind(root);
    }

    /**
     * Finds each view by id; the first one missing ends the search and its resource name goes
     * into the error.
     */
    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it holds exactly the id that was not
        // found.
        int id;
        // Leaving this block by break is the only path to the error below; the normal path returns
        // from inside it.
        missingId: {
            id = R.id.buttonBack;
            ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) {
                // Example: with buttonBack found and buttonHome missing, the break leaves id equal
                // to R.id.buttonHome, and the message names that resource.
                break missingId;
            }

            id = R.id.buttonHome;
            ImageView buttonHome = ViewBindings.findChildViewById(rootView, id);
            if (buttonHome == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.observers;
            ComposeView observers = ViewBindings.findChildViewById(rootView, id);
            if (observers == null) {
                break missingId;
            }

            id = R.id.buttonBuyPremium;
            Button buttonBuyPremium = ViewBindings.findChildViewById(rootView, id);
            if (buttonBuyPremium == null) {
                break missingId;
            }

            id = R.id.filterSection;
            View filterSection = ViewBindings.findChildViewById(rootView, id);
            if (filterSection == null) {
                break missingId;
            }
            // The found view becomes the root of the section's own binding, and that binding, not
            // the view, is what the field receives.
            SettingsFilterSectionBinding filterSectionBinding = SettingsFilterSectionBinding.bind(filterSection);

            id = R.id.savePromptSection;
            View savePromptSection = ViewBindings.findChildViewById(rootView, id);
            if (savePromptSection == null) {
                break missingId;
            }
            // Built the same way as the filter section's binding, from the view found under
            // savePromptSection.
            SettingsSavePromptSectionBinding savePromptSectionBinding = SettingsSavePromptSectionBinding.bind(savePromptSection);

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.composeSettingsRow;
            ComposeView composeSettingsRow = ViewBindings.findChildViewById(rootView, id);
            if (composeSettingsRow == null) {
                break missingId;
            }

            id = R.id.buttonNotifyUpdate;
            TextView buttonNotifyUpdate = ViewBindings.findChildViewById(rootView, id);
            if (buttonNotifyUpdate == null) {
                break missingId;
            }

            id = R.id.buttonFaq;
            TextView buttonFaq = ViewBindings.findChildViewById(rootView, id);
            if (buttonFaq == null) {
                break missingId;
            }

            id = R.id.openTerms;
            TextView openTerms = ViewBindings.findChildViewById(rootView, id);
            if (openTerms == null) {
                break missingId;
            }

            id = R.id.buttonPrivacyPolicy;
            TextView buttonPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (buttonPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.versionLabel;
            TextView versionLabel = ViewBindings.findChildViewById(rootView, id);
            if (versionLabel == null) {
                break missingId;
            }

            // Reached only when every lookup found a view; the root itself is cast to LinearLayout
            // here.
            return new FragmentSettingsBinding((LinearLayout) rootView, buttonBack, buttonHome, contentLayout, observers, buttonBuyPremium, filterSectionBinding, savePromptSectionBinding, container, composeSettingsRow, buttonNotifyUpdate, buttonFaq, openTerms, buttonPrivacyPolicy, versionLabel);
        }
        // The id left by the break is turned into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
