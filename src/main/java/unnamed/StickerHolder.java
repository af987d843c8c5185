package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.mellarel.riza.library.draw.EyedropperView;
import com.otaliastudios.zoom.ZoomLayout;
import com.xiaopo.flying.sticker.StickerParentView;

/**
 * View binding of the sticker sheet's canvas (segmentation_camera_sticker_editor): the zoomable
 * frame, the canvas with its background picture, the sticker layer, the eyedropper and the compose
 * layer of the floating sticker menu.
 */
public final class StickerHolder implements ViewBinding {
    public final ZoomLayout root;
    public final ZoomLayout zoomLayout;
    public final ConstraintLayout containerView;
    public final ImageView backgroundView;
    public final StickerParentView stickerParent;
    public final EyedropperView eyedropper;
    public final ComposeView composeView;

    public StickerHolder(ZoomLayout root, ConstraintLayout containerView, ImageView backgroundView, StickerParentView stickerParent,
                         EyedropperView eyedropper, ComposeView composeView) {
        this.root = root;
        this.zoomLayout = root;
        this.containerView = containerView;
        this.backgroundView = backgroundView;
        this.stickerParent = stickerParent;
        this.eyedropper = eyedropper;
        this.composeView = composeView;
    }

    @Override
    public ZoomLayout getRoot() {
        return root;
    }

    public static StickerHolder inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.segmentation_camera_sticker_editor, null, false));
    }

    public static StickerHolder bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.containerView;
            ConstraintLayout containerView = ViewBindings.findChildViewById(rootView, id);
            if (containerView == null) {
                break missingId;
            }
            id = R.id.backgroundView;
            ImageView backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }
            id = R.id.stickerParent;
            StickerParentView stickerParent = ViewBindings.findChildViewById(rootView, id);
            if (stickerParent == null) {
                break missingId;
            }
            id = R.id.eyedropper;
            EyedropperView eyedropper = ViewBindings.findChildViewById(rootView, id);
            if (eyedropper == null) {
                break missingId;
            }
            id = R.id.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }
            return new StickerHolder((ZoomLayout) rootView, containerView, backgroundView, stickerParent, eyedropper, composeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
