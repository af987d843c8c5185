package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of sticker_item: a sticker of the sticker panel with its badges and the selection
 * mark (the included layout_item_selection).
 */
public final class StickerItemBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final ImageView thumbnail;

    public final ImageView proBadge;

    public final ImageView firstBadge;

    public final ImageView saveBadge;

    public final ViewBinding selection;

    public StickerItemBinding(FrameLayout rootView, ImageView thumbnail, ImageView proBadge, ImageView firstBadge,
            ImageView saveBadge, View selection) {
        this.rootView = rootView;
        this.thumbnail = thumbnail;
        this.proBadge = proBadge;
        this.firstBadge = firstBadge;
        this.saveBadge = saveBadge;
        this.selection = () -> selection;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static StickerItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.stickerItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StickerItemBinding bind(View rootView) {
        int[] ids = {R.id.thumbnail, R.id.proBadge, R.id.firstBadge, R.id.saveBadge, R.id.selection};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new StickerItemBinding((FrameLayout) rootView, (ImageView) views[0], (ImageView) views[1],
                (ImageView) views[2], (ImageView) views[3], views[4]);
    }
}
