/*
 * Inflates or binds the tips banner. inflate builds the view tree and hands it to bind, which
 * finds the one text view by id and wraps both views, refusing a tree that lacks it.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of app_tips_layout: a banner with one line of tips. */
public final class AppTipsLayoutBinding implements ViewBinding {

  public final FrameLayout rootView;

  public final TextView tvTips;

  public AppTipsLayoutBinding(FrameLayout rootView, TextView tvTips) {
    this.rootView = rootView;
    this.tvTips = tvTips;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static AppTipsLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppTipsLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the view is added to parent only below, and bind
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.app_tips_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppTipsLayoutBinding bind(View rootView) {
    int id = R.id.tvTips;
    TextView tvTips = ViewBindings.findChildViewById(rootView, id);
    if (tvTips == null) {
      // The id's resource name makes the error message readable.
      String missingId = rootView.getResources().getResourceName(id);
      NullChecker.throwNullPointer("Missing required view with ID: ".concat(missingId));
      return null;
    }
    // The cast requires the bound root to be a FrameLayout.
    return new AppTipsLayoutBinding((FrameLayout) rootView, tvTips);
  }
}
