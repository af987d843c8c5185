/*
 * Binds the activity_segmentation layout: eight image views, four text views, a MattingSeekBar, a
 * frame container, a zoom layout and the matting view. bind looks up all sixteen under a
 * ConstraintLayout root in the same order as the fields and constructor parameters, and the first
 * one not found aborts binding with a NullPointerException naming its resource. The constructor
 * stores whatever it is given, so a binding built by hand skips those checks.
 */
package com.solvavan.riza.app.background.databinding;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.solvavan.riza.app.background.sticker2.MattingSeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.otaliastudios.zoom.ZoomLayout;
import com.solvavan.riza.app.background.segmentation.ImageMattingView;

public final class ActivitySegmentationBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * The eight ImageView fields share one type, so constructor arguments passed in the wrong
     * order still compile; bind's call follows the declared order.
     */
    public final ImageView imageBack;
    public final ImageView imageUndo;
    public final ImageView imageRedo;
    public final ImageView imageReset;
    public final ImageView imageOriginal;
    public final ImageView imageDelete;
    public final ImageView imageMode;
    public final ImageView imageStroke;
    /**
     * The same holds for the four TextView fields.
     */
    public final TextView textEraser;
    public final TextView textRestore;
    public final TextView textMirror;
    public final TextView textDarkMode;
    public final MattingSeekBar seekBar;
    public final FrameLayout layoutContainer;
    public final ZoomLayout zoomLayout;
    public final ImageMattingView mattingView;

    /**
     * Parameter order matches field order, and bind relies on it when passing the sixteen views it
     * found.
     */
    public ActivitySegmentationBinding(ConstraintLayout root, ImageView imageBack, ImageView imageUndo, ImageView imageRedo, ImageView imageReset, ImageView imageOriginal, ImageView imageDelete, ImageView imageMode, ImageView imageStroke, TextView textEraser, TextView textRestore, TextView textMirror, TextView textDarkMode, MattingSeekBar seekBar, FrameLayout layoutContainer, ZoomLayout zoomLayout, ImageMattingView mattingView) {
        this.root = root;
        this.imageBack = imageBack;
        this.imageUndo = imageUndo;
        this.imageRedo = imageRedo;
        this.imageReset = imageReset;
        this.imageOriginal = imageOriginal;
        this.imageDelete = imageDelete;
        this.imageMode = imageMode;
        this.imageStroke = imageStroke;
        this.textEraser = textEraser;
        this.textRestore = textRestore;
        this.textMirror = textMirror;
        this.textDarkMode = textDarkMode;
        this.seekBar = seekBar;
        this.layoutContainer = layoutContainer;
        this.zoomLayout = zoomLayout;
        this.mattingView = mattingView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * With a null parent, layout_ attributes on the root are not resolved against a container, and
     * the caller attaches the root.
     */
    public static ActivitySegmentationBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_segmentation, null, false));
    }

    /**
     * rootView is cast to ConstraintLayout only after all sixteen lookups succeed, so a wrong root
     * type surfaces as ClassCastException, not as a missing-view error.
     */
    public static ActivitySegmentationBinding bind(View rootView) {
        // Tracks the id being searched so the error path can name it.
        int id;
        missingId:
        {
            // Lookups start with the image views; when several views are missing, only the first
            // in this order is reported.
            id = R.id.imageBack;
            ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
            if (imageBack == null) {
                break missingId;
            }
            id = R.id.imageUndo;
            ImageView imageUndo = ViewBindings.findChildViewById(rootView, id);
            if (imageUndo == null) {
                break missingId;
            }
            id = R.id.imageRedo;
            ImageView imageRedo = ViewBindings.findChildViewById(rootView, id);
            if (imageRedo == null) {
                break missingId;
            }
            id = R.id.imageReset;
            ImageView imageReset = ViewBindings.findChildViewById(rootView, id);
            if (imageReset == null) {
                break missingId;
            }
            id = R.id.imageOriginal;
            ImageView imageOriginal = ViewBindings.findChildViewById(rootView, id);
            if (imageOriginal == null) {
                break missingId;
            }
            id = R.id.imageDelete;
            ImageView imageDelete = ViewBindings.findChildViewById(rootView, id);
            if (imageDelete == null) {
                break missingId;
            }
            id = R.id.imageMode;
            ImageView imageMode = ViewBindings.findChildViewById(rootView, id);
            if (imageMode == null) {
                break missingId;
            }
            id = R.id.imageStroke;
            ImageView imageStroke = ViewBindings.findChildViewById(rootView, id);
            if (imageStroke == null) {
                break missingId;
            }
            id = R.id.textEraser;
            TextView textEraser = ViewBindings.findChildViewById(rootView, id);
            if (textEraser == null) {
                break missingId;
            }
            id = R.id.textRestore;
            TextView textRestore = ViewBindings.findChildViewById(rootView, id);
            if (textRestore == null) {
                break missingId;
            }
            id = R.id.textMirror;
            TextView textMirror = ViewBindings.findChildViewById(rootView, id);
            if (textMirror == null) {
                break missingId;
            }
            id = R.id.textDarkMode;
            TextView textDarkMode = ViewBindings.findChildViewById(rootView, id);
            if (textDarkMode == null) {
                break missingId;
            }
            // findChildViewById infers MattingSeekBar from the declaration, so a view of another
            // class under this id fails here with ClassCastException.
            id = R.id.seekBar;
            MattingSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }
            id = R.id.layoutContainer;
            FrameLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (layoutContainer == null) {
                break missingId;
            }
            id = R.id.zoomLayout;
            ZoomLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
            if (zoomLayout == null) {
                break missingId;
            }
            id = R.id.mattingView;
            ImageMattingView mattingView = ViewBindings.findChildViewById(rootView, id);
            if (mattingView == null) {
                break missingId;
            }
            return new ActivitySegmentationBinding((ConstraintLayout) rootView, imageBack, imageUndo, imageRedo, imageReset, imageOriginal, imageDelete, imageMode, imageStroke, textEraser, textRestore, textMirror, textDarkMode, seekBar, layoutContainer, zoomLayout, mattingView);
        }
        // Resolves the numeric id to its full resource name for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
