/*
 * View binding for the item layout. inflate builds the layout and passes its root to bind, which
 * looks up five required child views by id and wraps them with the root. A failed lookup stops at
 * the first absent id, and that id's resource name goes into the error message.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

// View binding for an item layout with avatar, icons and texts
public final class ItemViewBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView iconView;

  public final TextView titleView;

  public final ShapeableImageView avatarView;

  public final ImageView statusIconView;

  public final TextView subtitleView;

  public ItemViewBinding(ConstraintLayout rootView, ImageView iconView,
      TextView titleView, ShapeableImageView avatarView,
      ImageView statusIconView, TextView subtitleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.avatarView = avatarView;
    this.statusIconView = statusIconView;
    this.subtitleView = subtitleView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the item root itself, which bind needs. With true,
    // LayoutInflater would return the parent instead, so attaching is done separately through
    // addView.
    View root = inflater.inflate(R.layout.item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemViewBinding bind(View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id set to the first view not
    // found. For example, it is R.id.title when the icon exists but the title does not.
    missingId: {
      id = R.id.icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.avatar;
      ShapeableImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIconView = ViewBindings.findChildViewById(rootView, id);
      if (statusIconView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other view type makes this cast throw
      // ClassCastException.
      return new ItemViewBinding((ConstraintLayout) rootView, iconView, titleView, avatarView,
          statusIconView, subtitleView);
    }
    // The lookup order above decides which id is reported when several views are missing.
    String missingId = rootView.getResources().getResourceName(id);
    NullChecker.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
