/*
 * Holds the sticker edit panel's 28 views: a plain View root, ten ImageViews for tools and
 * actions, three ConstraintLayout Groups, a RecyclerView, a HorizontalScrollView, two SeekBars,
 * six TextView labels and four plain Views. Every field is final and is filled once by the single
 * constructor. getRoot returns root.
 */
package com.solvavan.riza.app.background.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ViewStickerEditBinding implements ViewBinding {
    public final View root;
    public final ImageView firstTool;
    public final ImageView secondTool;
    public final ImageView thirdTool;
    public final ImageView fourthTool;
    /**
     * A ConstraintLayout Group sets the visibility of every view it references, so showing or
     * hiding one of these three toggles a whole set of controls together; a member's own
     * visibility set directly can be overridden by its Group.
     */
    public final Group eraseToolsGroup;
    public final Group eraseSizeGroup;
    public final Group opacityGroup;
    public final ImageView addButton;
    public final ImageView opacityButton;
    public final ImageView blendModeButton;
    public final ImageView actionButton;
    public final ImageView eraseButton;
    public final ImageView flipButton;
    public final RecyclerView blendModeList;
    /**
     * Scrolls the tool row sideways when its content is wider than the scroll view.
     */
    public final HorizontalScrollView toolScroll;
    /**
     * SeekBar progress is an int within the bar's min and max, so any size or opacity value must
     * be converted to and from that integer range.
     */
    public final SeekBar eraseSizeSeekBar;
    public final SeekBar opacitySeekBar;
    public final TextView addLabel;
    public final TextView opacityLabel;
    public final TextView blendModeLabel;
    public final TextView actionLabel;
    public final TextView eraseLabel;
    public final TextView flipLabel;
    public final View firstPanel;
    public final View brushPreview;
    public final View secondPanel;
    public final View thirdPanel;

    /**
     * Twenty-eight arguments matched by position: neighbours of the same type, such as the
     * ImageViews or the TextViews, can be swapped by a caller without a compile error.
     */
    public ViewStickerEditBinding(View root, ImageView firstTool, ImageView secondTool, ImageView thirdTool, ImageView fourthTool, Group eraseToolsGroup, Group eraseSizeGroup, Group opacityGroup, ImageView addButton, ImageView opacityButton, ImageView blendModeButton, ImageView actionButton, ImageView eraseButton, ImageView flipButton, RecyclerView blendModeList, HorizontalScrollView toolScroll, SeekBar eraseSizeSeekBar, SeekBar opacitySeekBar, TextView addLabel, TextView opacityLabel, TextView blendModeLabel, TextView actionLabel, TextView eraseLabel, TextView flipLabel, View firstPanel, View brushPreview, View secondPanel, View thirdPanel) {
        this.root = root;
        this.firstTool = firstTool;
        this.secondTool = secondTool;
        this.thirdTool = thirdTool;
        this.fourthTool = fourthTool;
        this.eraseToolsGroup = eraseToolsGroup;
        this.eraseSizeGroup = eraseSizeGroup;
        this.opacityGroup = opacityGroup;
        this.addButton = addButton;
        this.opacityButton = opacityButton;
        this.blendModeButton = blendModeButton;
        this.actionButton = actionButton;
        this.eraseButton = eraseButton;
        this.flipButton = flipButton;
        this.blendModeList = blendModeList;
        this.toolScroll = toolScroll;
        this.eraseSizeSeekBar = eraseSizeSeekBar;
        this.opacitySeekBar = opacitySeekBar;
        this.addLabel = addLabel;
        this.opacityLabel = opacityLabel;
        this.blendModeLabel = blendModeLabel;
        this.actionLabel = actionLabel;
        this.eraseLabel = eraseLabel;
        this.flipLabel = flipLabel;
        this.firstPanel = firstPanel;
        this.brushPreview = brushPreview;
        this.secondPanel = secondPanel;
        this.thirdPanel = thirdPanel;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
