/*
 * Holds typed references to the views of the activity_background layout. inflate builds the tree
 * with no parent and passes it to bind, which looks up thirteen required views under the root one
 * by one and hands them to the constructor. The constructor then finds the eyedropper and the
 * photo view itself with findViewById, so those two are optional. A missing required view stops
 * binding with a NullPointerException naming its resource, while a missing optional view leaves
 * its field null.
 */
package com.solvavan.riza.app.background.databinding;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.mellarel.riza.library.draw.DrawView;
import com.mellarel.riza.library.draw.EyedropperView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.otaliastudios.zoom.ZoomLayout;
import com.xiaopo.flying.sticker.StickerParentView;

public final class ActivityBackgroundBinding implements ViewBinding {
    /**
     * The inflated layout's top view; bind casts the given root to this type.
     */
    public final ConstraintLayout root;
    public final ZoomLayout zoomLayout;
    public final FrameLayout layoutCanvas;
    public final ImageView imageBackground;
    /** The photo, over the background. */
    public final ImageView imagePhoto;
    public final DrawView drawingView;
    public final StickerParentView stickerParentView;
    public final View previewView;
    public final FrameLayout overlayView;
    public final FrameLayout layoutContainer;
    public final FrameLayout panelContainer;
    public final View brushToolbar;
    public final ImageView btnUndo;
    public final ImageView btnRedo;
    public final TabLayout tabLayout;
    /** The frame palette's eyedropper over the photo area (Frame2OverlayColors). */
    public final EyedropperView eyedropperView;

    /**
     * Parameter order differs from field order: overlayView comes before previewView here, and
     * bind passes them in this order, so any new call site must follow the parameter list, not the
     * field list.
     */
    public ActivityBackgroundBinding(ConstraintLayout root, ZoomLayout zoomLayout, FrameLayout layoutCanvas, ImageView imageBackground, DrawView drawingView, StickerParentView stickerParentView, FrameLayout overlayView, View previewView, FrameLayout layoutContainer, FrameLayout panelContainer, View brushToolbar, ImageView btnUndo, ImageView btnRedo, TabLayout tabLayout) {
        this.root = root;
        this.zoomLayout = zoomLayout;
        this.layoutCanvas = layoutCanvas;
        this.imageBackground = imageBackground;
        this.drawingView = drawingView;
        this.stickerParentView = stickerParentView;
        this.previewView = previewView;
        this.overlayView = overlayView;
        this.layoutContainer = layoutContainer;
        this.panelContainer = panelContainer;
        this.brushToolbar = brushToolbar;
        this.btnUndo = btnUndo;
        this.btnRedo = btnRedo;
        this.tabLayout = tabLayout;
        // Looked up only after the required fields are set; findViewById yields null when the
        // layout has no view with this id, so these two fields may be null.
        this.eyedropperView = root.findViewById(R.id.eyedropperView);
        this.imagePhoto = root.findViewById(R.id.imagePhoto);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * With a null parent, layout_ attributes on the layout's root view are not resolved against
     * any container, and the caller must attach getRoot() itself.
     */
    public static ActivityBackgroundBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_background, null, false));
    }

    /**
     * Works on a tree already inflated from activity_background; rootView must be a
     * ConstraintLayout or the final cast throws ClassCastException.
     */
    public static ActivityBackgroundBinding bind(View rootView) {
        // Holds the id currently being looked up, so after a break it names the view that was
        // missing.
        int id;
        // Leaving this labelled block by break skips the constructor call and falls through to the
        // error; completing all lookups returns from inside it.
        missingId:
        {
            // Lookups run in this fixed order, so when several views are missing the error reports
            // only the first one in this sequence.
            id = R.id.zoomLayout;
            ZoomLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
            if (zoomLayout == null) {
                break missingId;
            }
            id = R.id.layoutCanvas;
            FrameLayout layoutCanvas = ViewBindings.findChildViewById(rootView, id);
            if (layoutCanvas == null) {
                break missingId;
            }
            id = R.id.imageBackground;
            ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
            if (imageBackground == null) {
                break missingId;
            }
            id = R.id.drawingView;
            DrawView drawingView = ViewBindings.findChildViewById(rootView, id);
            if (drawingView == null) {
                break missingId;
            }
            id = R.id.stickerParentView;
            StickerParentView stickerParentView = ViewBindings.findChildViewById(rootView, id);
            if (stickerParentView == null) {
                break missingId;
            }
            id = R.id.overlayView;
            FrameLayout overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }
            id = R.id.previewView;
            View previewView = ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) {
                break missingId;
            }
            id = R.id.layoutContainer;
            FrameLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (layoutContainer == null) {
                break missingId;
            }
            id = R.id.panelContainer;
            FrameLayout panelContainer = ViewBindings.findChildViewById(rootView, id);
            if (panelContainer == null) {
                break missingId;
            }
            id = R.id.brushToolbar;
            View brushToolbar = ViewBindings.findChildViewById(rootView, id);
            if (brushToolbar == null) {
                break missingId;
            }
            id = R.id.btnUndo;
            ImageView btnUndo = ViewBindings.findChildViewById(rootView, id);
            if (btnUndo == null) {
                break missingId;
            }
            id = R.id.btnRedo;
            ImageView btnRedo = ViewBindings.findChildViewById(rootView, id);
            if (btnRedo == null) {
                break missingId;
            }
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            return new ActivityBackgroundBinding((ConstraintLayout) rootView, zoomLayout, layoutCanvas, imageBackground, drawingView, stickerParentView, overlayView, previewView, layoutContainer, panelContainer, brushToolbar, btnUndo, btnRedo, tabLayout);
        }
        // getResourceName returns the full package:type/name form of the id, which gives a
        // readable message instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
