/*
 * Shows five tagged shape buttons (circle, heart, cat, star and flower) as a single-choice picker.
 * A click marks the clicked button, unmarks the other four and reports the button's MagnifierShape
 * tag to the listener. setSelectedShape marks buttons from outside without calling the listener.
 * Each MagnifierShapeView shows its selection view only while it is selected.
 */
package com.solvavan.riza.app.background.info.mark;

import com.solvavan.riza.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.List;

import kotlin.collections.CollectionsKt;
import unnamed.MagnifierShape;

public final class MagnifierShapeSelector extends LinearLayout {
    public final MagnifierShapeView circleView;
    public final MagnifierShapeView heartView;
    public final MagnifierShapeView catView;
    public final MagnifierShapeView starView;
    public final MagnifierShapeView flowerView;

    @Nullable
    public OnShapeSelectedListener listener;

    public MagnifierShapeSelector(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Inflating with this view as the root attaches the layout's children, which must include
        // the five MagnifierShapeView ids looked up next.
        inflate(context, R.layout.L0, this);
        circleView = findViewById(R.id.l4);
        heartView = findViewById(R.id.m4);
        catView = findViewById(R.id.n4);
        starView = findViewById(R.id.o4);
        flowerView = findViewById(R.id.p4);

        circleView.getImageView().setImageResource(R.drawable.Z5);
        heartView.getImageView().setImageResource(R.drawable.b6);
        catView.getImageView().setImageResource(R.drawable.Y5);
        starView.getImageView().setImageResource(R.drawable.c6);
        flowerView.getImageView().setImageResource(R.drawable.a6);

        // These tags are both what a click reports and what setSelectedShape compares against with
        // ==.
        circleView.setTag(MagnifierShape.Circle);
        heartView.setTag(MagnifierShape.Heart);
        catView.setTag(MagnifierShape.Cat);
        starView.setTag(MagnifierShape.Star);
        flowerView.setTag(MagnifierShape.Flower);

        List<MagnifierShapeView> list =
                CollectionsKt.listOf(circleView, heartView, catView, starView, flowerView);
        for (MagnifierShapeView shapeView : list) {
            shapeView.setOnClickListener(
                    v -> {
                        // The clicked button is selected first and then the other four are
                        // cleared, so exactly one stays marked after a click.
                        shapeView.setSelected(true);
                        for (MagnifierShapeView view : list) {
                            if (view != shapeView) {
                                view.setSelected(false);
                            }
                        }

                        // With no listener, a click still changes the marks but reports nothing.
                        if (listener != null) {
                            listener.onShapeSelected((MagnifierShape) shapeView.getTag());
                        }
                    });
        }
    }

    /**
     * Marks the button whose tag is the given shape and clears the rest, so a shape that matches
     * no tag clears all five. It never calls the listener, so syncing from state does not write
     * the shape back.
     */
    public final void setSelectedShape(MagnifierShape shape) {
        List<MagnifierShapeView> list =
                CollectionsKt.listOf(circleView, heartView, catView, starView, flowerView);
        for (MagnifierShapeView shapeView : list) {
            boolean selected = shapeView.getTag() == shape;
            // Only buttons whose state differs are changed; the others are left untouched.
            if (shapeView.isSelected() != selected) {
                shapeView.setSelected(selected);
            }
        }
    }

    @Nullable
    public final OnShapeSelectedListener getListener() {
        return listener;
    }

    public final void setListener(@Nullable OnShapeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnShapeSelectedListener {
        void onShapeSelected(MagnifierShape shape);
    }

    public static final class MagnifierShapeView extends FrameLayout {

        public final View selectionView;
        public final ImageView imageView;

        public MagnifierShapeView(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);

            inflate(context, R.layout.M0, this);
            selectionView = findViewById(R.id.q4);
            imageView = findViewById(R.id.W0);
            // Runs after both views are found, because the overridden setSelected uses
            // selectionView. Each button starts unselected, with its indicator hidden.
            setSelected(false);
        }

        public final ImageView getImageView() {
            return imageView;
        }

        public final View getSelectionView() {
            return selectionView;
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            // GONE rather than INVISIBLE, so an unselected indicator takes no space in the layout.
            getSelectionView().setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }
}
