/*
 * Gives typed access to the views of the fragment_profile layout: the back button, the avatar
 * button and image, the nickname text with its edit button, the source and status texts, a date
 * container, and two text buttons for clearing data and resetting. The inflate methods build the
 * layout and pass its root to bind. bind looks up each view below the root and returns a binding
 * only when all ten are present, throwing otherwise.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Views of the profile screen (fragment_profile.xml).
 */
public final class ProfileBinding implements ViewBinding {

    /**
     * The inflated root, exposed through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final FrameLayout avatarButton;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView nicknameText;

    @NonNull
    public final ImageView nicknameEditButton;

    @NonNull
    public final TextView sourceText;

    @NonNull
    public final LinearLayout dateContainer;

    @NonNull
    public final TextView statusText;

    /**
     * clearDataButton and resetButton are typed TextView, so a layout that uses Button for them
     * still binds, since Button extends TextView.
     */
    @NonNull
    public final TextView clearDataButton;

    @NonNull
    public final TextView resetButton;

    /**
     * Called only from bind once every lookup succeeded, so none of its arguments is null.
     */
    private ProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull FrameLayout avatarButton, @NonNull ImageView avatarImage, @NonNull TextView nicknameText, @NonNull ImageView nicknameEditButton, @NonNull TextView sourceText, @NonNull LinearLayout dateContainer, @NonNull TextView statusText, @NonNull TextView clearDataButton, @NonNull TextView resetButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.avatarButton = avatarButton;
        this.avatarImage = avatarImage;
        this.nicknameText = nicknameText;
        this.nicknameEditButton = nicknameEditButton;
        this.sourceText = sourceText;
        this.dateContainer = dateContainer;
        this.statusText = statusText;
        this.clearDataButton = clearDataButton;
        this.resetButton = resetButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no container layout params and stays detached.
     */
    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated against parent without attaching, so it takes parent's layout params;
     * a true attachToParent needs a non-null parent for addView.
     */
    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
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
    public static ProfileBinding bind(@NonNull View rootView) {
        // The current lookup's id; after a break it names the view that was missing.
        int id;
        // Each failed lookup breaks out of this labelled block to the error after it; only the
        // return inside the block avoids that error.
        missingId: {
            id = R.id.backButton;
            // findChildViewById searches under rootView; a view found with another class fails the
            // assignment with ClassCastException rather than breaking out.
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.avatarButton;
            FrameLayout avatarButton = ViewBindings.findChildViewById(rootView, id);
            if (avatarButton == null) {
                break missingId;
            }

            id = R.id.avatarImage;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.nicknameText;
            TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
            if (nicknameText == null) {
                break missingId;
            }

            id = R.id.nicknameEditButton;
            ImageView nicknameEditButton = ViewBindings.findChildViewById(rootView, id);
            if (nicknameEditButton == null) {
                break missingId;
            }

            id = R.id.sourceText;
            TextView sourceText = ViewBindings.findChildViewById(rootView, id);
            if (sourceText == null) {
                break missingId;
            }

            id = R.id.dateContainer;
            LinearLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
            if (dateContainer == null) {
                break missingId;
            }

            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.clearDataButton;
            TextView clearDataButton = ViewBindings.findChildViewById(rootView, id);
            if (clearDataButton == null) {
                break missingId;
            }

            id = R.id.resetButton;
            TextView resetButton = ViewBindings.findChildViewById(rootView, id);
            if (resetButton == null) {
                break missingId;
            }

            // rootView is cast only here, so a root that is not a LinearLayout throws
            // ClassCastException after all ten lookups have passed.
            return new ProfileBinding((LinearLayout) rootView, backButton, avatarButton, avatarImage, nicknameText, nicknameEditButton, sourceText, dateContainer, statusText, clearDataButton, resetButton);
        }
        // Example: with statusText absent, the seven lookups before it pass, id holds
        // R.id.statusText, and the message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
