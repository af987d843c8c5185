/*
 * An image view that tints its image with a fixed color while selected and drops the tint when
 * deselected.
 */
package com.solvavan.riza.app.pro;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;

import unnamed.ResourceUtils;

public final class Pro2CarouselSelectionItemView extends AppCompatImageView {
	public Pro2CarouselSelectionItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void setSelected(boolean selected) {
		// The tint changes only when the state changes, so repeated calls don't rebuild the color
		// list; super always gets the flag.
		if (selected != isSelected()) {
			ImageViewCompat.setImageTintList(this, selected ? ResourceUtils.colorStateList(Color.parseColor("#E9C2D1")) : null);
		}
		super.setSelected(selected);
	}
}
