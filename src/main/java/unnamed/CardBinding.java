/*
 * Holds typed references to the seven views of the card layout. inflate adds that layout into a
 * required parent and hands the parent to bind, which looks up each child by ID in a fixed order.
 * The first lookup that finds nothing ends the search and reports that view's resource name
 * through NullChecker.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardBinding implements ViewBinding {
    
    /**
     * The view given to bind; after inflate this is the parent group, not a view from the card
     * layout.
     */
    @NonNull
    public final View root;
    
    @NonNull
    public final TextView primaryText;
    
    @NonNull
    public final Group contentGroup;
    
    @NonNull
    public final ImageView leadingIcon;
    
    @NonNull
    public final TextView secondaryText;
    
    @NonNull
    public final TextView tertiaryText;
    
    @NonNull
    public final ImageView trailingIcon;

    public CardBinding(@NonNull View root, @NonNull TextView primaryText,
            @NonNull Group contentGroup, @NonNull ImageView leadingIcon,
            @NonNull TextView secondaryText, @NonNull TextView tertiaryText,
            @NonNull ImageView trailingIcon) {
        this.root = root;
        this.primaryText = primaryText;
        this.contentGroup = contentGroup;
        this.leadingIcon = leadingIcon;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.trailingIcon = trailingIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * id always holds the ID tried last, so after a break the message names exactly the missing
     * view. Example: if leadingIcon is absent, primaryText and contentGroup are found first and
     * the message ends with the resource name of R.id.leadingIcon.
     */
    @NonNull
    public static CardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.primaryText;
            // ViewBindings.findChildViewById searches only the descendants of rootView, not
            // rootView itself, and returns null when rootView is not a ViewGroup.
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.contentGroup;
            Group contentGroup = ViewBindings.findChildViewById(rootView, id);
            if (contentGroup == null) {
                break missingId;
            }

            id = R.id.leadingIcon;
            ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (leadingIcon == null) {
                break missingId;
            }

            id = R.id.secondaryText;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = R.id.tertiaryText;
            TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
            if (tertiaryText == null) {
                break missingId;
            }

            id = R.id.trailingIcon;
            ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
            if (trailingIcon == null) {
                break missingId;
            }

            return new CardBinding(rootView, primaryText, contentGroup, leadingIcon, secondaryText,
                    tertiaryText, trailingIcon);
        }
        // getResourceName turns the numeric ID into its package:type/entry form, and throws
        // Resources.NotFoundException if the ID is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        NullChecker.throwNullPointer("Missing required view with ID: ".concat(missingId));
        return null;
    }

    @NonNull
    public static CardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
      // A null parent is rejected because the layout is always attached to it and bind searches
      // it.
      if (parent == null) {
        NullChecker.throwNullPointer("parent");
        return null;
      }
      // With a non-null parent this inflate call attaches the new views to parent, which is why
      // bind is then run on parent.
      inflater.inflate(R.layout.card, parent);
      return bind(parent);
    }
}
