/*
 * View binding whose root is a TextView. inflate builds the layout unattached, adds it to the
 * parent by hand when asked, and wraps it through bind.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class TextViewBinding implements ViewBinding {
  @NonNull
  public final TextView root;

  public TextViewBinding(@NonNull TextView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  public static TextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the inflated view as the one returned.
    // The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.TEXT_VIEW, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextViewBinding bind(@NonNull View rootView) {
    if (rootView != null) {
      // The cast throws a ClassCastException if the root view is not a TextView.
      return new TextViewBinding((TextView) rootView);
    }
    NullChecker.throwNullPointer("rootView");
    return null;
  }
}
