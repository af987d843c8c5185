/*
 * Holds references to the collage screen's viewStatusBar view, back and save buttons, content
 * frame and ComposeView. Both inflate variants inflate the layout and hand it to bind. bind looks
 * up the five views in order and reports the first missing one by resource name through
 * NullChecker.throwNullPointer.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of activity_collage: the collage screen's top bar, content frame and menu. */
public final class ActivityCollageBinding implements ViewBinding {

  public final ConstraintLayout rootView;

  public final View viewStatusBar;

  public final ImageView btnBack;

  public final TextView btnSave;

  public final FrameLayout layoutContent;

  public final ComposeView composeView;

  public ActivityCollageBinding(ConstraintLayout rootView, View viewStatusBar, ImageView btnBack, TextView btnSave,
      FrameLayout layoutContent, ComposeView composeView) {
    this.rootView = rootView;
    this.viewStatusBar = viewStatusBar;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.layoutContent = layoutContent;
    this.composeView = composeView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityCollageBinding inflate(LayoutInflater inflater) {
    // Same as passing no parent: nothing is attached and no parent's layout params apply.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; when it is true, a null parent fails at
   * addView.
   */
  public static ActivityCollageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but attachToRoot false lets the parent's type build the root's
    // layout params without attaching it. addView below does the attaching, so bind receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_collage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCollageBinding bind(View rootView) {
    int id;
    missingId:
    {
      // Views are looked up in this order, so the first absent one is the id reported.
      id = R.id.viewStatusBar;
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      return new ActivityCollageBinding((ConstraintLayout) rootView, viewStatusBar, btnBack, btnSave, layoutContent,
          composeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    NullChecker.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
