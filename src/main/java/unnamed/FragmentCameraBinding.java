/*
 * View binding for the camera fragment layout. inflate creates the layout's view tree, and bind
 * looks up each required child by id, stopping at the first one that is absent. The binding keeps
 * typed references to the root, two linear containers, both scroll views and two sticker views, so
 * fragment code needs no repeated lookups.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaopo.flying.sticker.StickerParentView;

public final class FragmentCameraBinding implements ViewBinding {

  public final ConstraintLayout rootView;

  public final LinearLayout topContainer;
  public final LinearLayout bottomContainer;

  public final HorizontalScrollView horizontalScroll;

  public final ScrollView verticalScroll;

  public final ConstraintLayout contentLayout;

  public final StickerParentView stickerTop;

  public final StickerParentView stickerBottom;

  public FragmentCameraBinding(
      ConstraintLayout rootView,
      LinearLayout topContainer,
      LinearLayout bottomContainer,
      HorizontalScrollView horizontalScroll,
      ScrollView verticalScroll,
      ConstraintLayout contentLayout,
      StickerParentView stickerTop,
      StickerParentView stickerBottom) {
    this.rootView = rootView;
    this.topContainer = topContainer;
    this.bottomContainer = bottomContainer;
    this.horizontalScroll = horizontalScroll;
    this.verticalScroll = verticalScroll;
    this.contentLayout = contentLayout;
    this.stickerTop = stickerTop;
    this.stickerBottom = stickerBottom;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentCameraBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand. The value passed to bind is
    // then always the layout root rather than the parent, and parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCameraBinding bind(View rootView) {
    int id;
    // Labeled block: each lookup stores its id before searching, so a break leaves id naming the
    // first missing view for the error message.
    missingId:
    {
      id = R.id.top_container;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.horizontal_scroll;
      HorizontalScrollView horizontalScroll = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScroll == null) {
        break missingId;
      }

      id = R.id.vertical_scroll;
      ScrollView verticalScroll = ViewBindings.findChildViewById(rootView, id);
      if (verticalScroll == null) {
        break missingId;
      }

      // contentLayout is not looked up by id. It is the root itself, so getRoot() and
      // contentLayout return the same object, and a root that is not a ConstraintLayout fails this
      // cast.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.sticker_top;
      StickerParentView stickerTop = ViewBindings.findChildViewById(rootView, id);
      if (stickerTop == null) {
        break missingId;
      }

      id = R.id.sticker_bottom;
      StickerParentView stickerBottom = ViewBindings.findChildViewById(rootView, id);
      if (stickerBottom == null) {
        break missingId;
      }

      return new FragmentCameraBinding(
          (ConstraintLayout) rootView,
          topContainer,
          bottomContainer,
          horizontalScroll,
          verticalScroll,
          contentLayout,
          stickerTop,
          stickerBottom);
    }
    // Turns the id into its resource name, in the form package:id/entry. The name is added to the
    // message passed to NullChecker.throwNullPointer.
    String missingId = rootView.getResources().getResourceName(id);
    NullChecker.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
