/*
 * Holds the views of the preview_item layout for one pager page: the root ConstraintLayout, the
 * cover image and the video player. inflate builds the layout and passes its root to bind, which
 * finds both views by id.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of preview_item, a page of the live photo detail's pager: the cover frame (preview)
 * over the video's player (videoPreview).
 */
public final class PreviewItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView preview;
    public final PlayerView videoPreview;

    private PreviewItemBinding(ConstraintLayout rootView, ImageView preview, PlayerView videoPreview) {
        this.rootView = rootView;
        this.preview = preview;
        this.videoPreview = videoPreview;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * A true attachToParent needs a non-null parent; the layout is inflated against parent without
     * attaching so it takes parent's layout params, then addView attaches it.
     */
    public static PreviewItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.preview_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PreviewItemBinding bind(View rootView) {
        // findViewById's results are kept as they are, so an id absent from the layout leaves that
        // field null instead of throwing.
        return new PreviewItemBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.preview),
                rootView.findViewById(R.id.videoPreview));
    }
}
