/*
 * Gives typed access to the views of collage_layout. inflate builds the view tree, and bind then
 * finds the two required children by id and wraps them with the root. bind fails with a message
 * naming the first missing id.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaopo.flying.puzzle.PuzzleView;
import com.xiaopo.flying.sticker.StickerParentView;

/** View binding of collage_layout: the collage's puzzle view under its sticker layer. */
public final class CollageLayoutBinding implements ViewBinding {

  public final ConstraintLayout rootView;

  public final PuzzleView puzzleView;

  public final StickerParentView stickerView;

  public CollageLayoutBinding(ConstraintLayout rootView, PuzzleView puzzleView, StickerParentView stickerView) {
    this.rootView = rootView;
    this.puzzleView = puzzleView;
    this.stickerView = stickerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated unattached and then added by hand. This way bind always receives the
   * layout's own root, which it casts to ConstraintLayout.
   */
  public static CollageLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collage_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CollageLayoutBinding bind(View rootView) {
    int id;
    // id is set before each lookup. When a child is missing, break leaves the block with id still
    // naming that child, and that id goes into the message below.
    missingId:
    {
      id = R.id.puzzleView;
      PuzzleView puzzleView = ViewBindings.findChildViewById(rootView, id);
      if (puzzleView == null) {
        break missingId;
      }

      id = R.id.stickerView;
      StickerParentView stickerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerView == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a ConstraintLayout. A root of another type
      // throws ClassCastException.
      return new CollageLayoutBinding((ConstraintLayout) rootView, puzzleView, stickerView);
    }
    // getResourceName turns the numeric id into its readable resource name, for example one ending
    // in id/stickerView.
    String missingId = rootView.getResources().getResourceName(id);
    NullChecker.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
