/*
 * Shows a color swatch as a circular image inside a frame at least 50dp square, and shows a
 * highlight background only while selected.
 */
package com.solvavan.riza.app.background.views;

import kotlin.jvm.internal.Intrinsics;
import com.solvavan.riza.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.DimensionUtils2;
import unnamed.ResourceUtils;

public final class SwatchView extends FrameLayout {

    public SwatchView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final int size = (int) DimensionUtils2.dpToPx(this, 50);
        setMinimumWidth(size);
        setMinimumHeight(size);
        View.inflate(context, R.layout.f0, this);

        // The inflated layout must place a CircleImageView as the first child, or this cast fails.
        circleView = (CircleImageView) getChildAt(0);
    }

    @androidx.annotation.NonNull
    public final CircleImageView circleView;

    @androidx.annotation.NonNull
    public final CircleImageView getCircleView() {
        return this.circleView;
    }

    @Override
    public void setSelected(final boolean selected) {
        super.setSelected(selected);
        final var target = selected ?
                ResourceUtils.getDrawable(getContext(), R.drawable.a) : null;
        // Calls setBackground only when the drawable differs; for example, deselecting an already
        // unselected swatch leaves the background alone.
        if (!Intrinsics.areEqual(getBackground(), target)) {
            setBackground(target);
        }
    }
}
