/*
 * Binds the sticker panel layout's root ConstraintLayout and five child views into public fields.
 * bind looks the ids up in a fixed order and builds the binding from the results by position. The
 * ids array and the constructor call's casts must therefore stay in the same order.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

/**
 * View binding of the sticker panel (layout sticker): the category strip (headerRecycler), the
 * stickers (recycler), the empty hint, the pick button and the compose search bar.
 */
public final class StickerBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final RecyclerView headerRecycler;

    public final RecyclerView recycler;

    public final TextView emptyView;

    public final MaterialButton pickButton;

    public final ComposeView composeView;

    /**
     * Being public, this lets callers build a binding from views they already hold, without any
     * lookup.
     */
    public StickerBinding(ConstraintLayout rootView, RecyclerView headerRecycler, RecyclerView recycler,
            TextView emptyView, MaterialButton pickButton, ComposeView composeView) {
        this.rootView = rootView;
        this.headerRecycler = headerRecycler;
        this.recycler = recycler;
        this.emptyView = emptyView;
        this.pickButton = pickButton;
        this.composeView = composeView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static StickerBinding bind(View rootView) {
        // This order is the index order the casts below use: 0 and 1 are the two RecyclerViews, 2
        // the text, 3 the button, 4 the compose view.
        int[] ids = {R.id.headerRecycler, R.id.recycler, R.id.emptyView, R.id.pickButton, R.id.composeView};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The first id with no matching child ends the loop, and its resource name goes
                // into the message.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // Each cast throws ClassCastException if the layout gives an id a different view type;
        // rootView must be the ConstraintLayout itself.
        return new StickerBinding((ConstraintLayout) rootView, (RecyclerView) views[0], (RecyclerView) views[1],
                (TextView) views[2], (MaterialButton) views[3], (ComposeView) views[4]);
    }
}
