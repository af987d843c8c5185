/*
 * Binds the twelve child views of an inflated layout with a LinearLayout root: a colour row, a
 * brush list and a tab bar with five text tabs. bind looks up every id from one array, then casts
 * each found view by its index to its field's type; the constructor takes the views directly.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvavan.riza.app.background.draw.BackgroundDrawColor;

/**
 * View binding of fragment_draw: the colour row (adjustPanel), the brush list and the tab bar.
 */
public final class FragmentDrawBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final LinearLayout adjustPanel;

    public final BackgroundDrawColor drawColor;

    /**
     * Declared as a plain View, so views[2] is passed without a cast.
     */
    public final View drawColorDivider;

    public final RecyclerView colorList;

    public final ImageView btnDrawColor;

    public final RecyclerView brushList;

    public final HorizontalScrollView tabBar;

    public final TextView tabBrush;

    public final TextView tabEdge;

    public final TextView tabEffect;

    public final TextView tabOutline;

    public final TextView tabFill;

    public FragmentDrawBinding(LinearLayout rootView, LinearLayout adjustPanel, BackgroundDrawColor drawColor,
            View drawColorDivider, RecyclerView colorList, ImageView btnDrawColor, RecyclerView brushList,
            HorizontalScrollView tabBar, TextView tabBrush, TextView tabEdge, TextView tabEffect, TextView tabOutline,
            TextView tabFill) {
        this.rootView = rootView;
        this.adjustPanel = adjustPanel;
        this.drawColor = drawColor;
        this.drawColorDivider = drawColorDivider;
        this.colorList = colorList;
        this.btnDrawColor = btnDrawColor;
        this.brushList = brushList;
        this.tabBar = tabBar;
        this.tabBrush = tabBrush;
        this.tabEdge = tabEdge;
        this.tabEffect = tabEffect;
        this.tabOutline = tabOutline;
        this.tabFill = tabFill;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentDrawBinding bind(View rootView) {
        // The ids follow the order of the constructor's arguments after the root, and views[i] is
        // cast to the type of argument i+1. Adding or moving an id means changing the cast at the
        // same index; otherwise a view of the wrong type throws ClassCastException.
        int[] ids = {R.id.adjustPanel, R.id.drawColor, R.id.drawColorDivider, R.id.colorList, R.id.btnDrawColor,
                R.id.brushList, R.id.tabBar, R.id.tabBrush, R.id.tabEdge, R.id.tabEffect, R.id.tabOutline, R.id.tabFill};
        View[] views = new View[ids.length];
        // The loop stops at the first id that has no view, so the message names only that one.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                NullChecker.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
                // This return null is reached only if NullChecker.throwNullPointer returns instead
                // of throwing.
                return null;
            }
        }
        return new FragmentDrawBinding((LinearLayout) rootView, (LinearLayout) views[0], (BackgroundDrawColor) views[1],
                views[2], (RecyclerView) views[3], (ImageView) views[4], (RecyclerView) views[5],
                (HorizontalScrollView) views[6], (TextView) views[7], (TextView) views[8], (TextView) views[9],
                (TextView) views[10], (TextView) views[11]);
    }
}
