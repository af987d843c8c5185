/*
 * A compact item view that inflates the ratio_item layout into itself and exposes its icon, label
 * and highlight children as fields. The two setters return the view so calls can be chained, and
 * the selected state is mirrored by putting a highlight drawable behind the item or removing it.
 */
package com.solvavan.riza.app.background.info.ratio;

import com.solvavan.riza.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.ResourceUtils;
import unnamed.DimensionUtils2;

public final class RatioView extends ConstraintLayout {
  public final CircleImageView iconView;
  public final TextView labelView;
  public final View highlightView;

  public RatioView(Context context, AttributeSet attr) {
    super(context, attr);
    // The minimum width is 50 dp, converted to pixels for this view.
    setMinWidth((int) DimensionUtils2.dpToPx(this, 50));
    inflate(context, R.layout.ratio_item, this);
    // These lookups must follow inflate, because the children exist only after the layout is added
    // to this view.
    highlightView = findViewById(R.id.highlight);
    iconView = (CircleImageView) findViewById(R.id.icon);
    labelView = (TextView) findViewById(R.id.label);
  }

  public final RatioView setIconResource(int iconRes) {
    iconView.setImageResource(iconRes);
    return this;
  }

  public final RatioView setLabel(CharSequence label) {
    labelView.setText(label);
    return this;
  }

  /**
   * When the item is deselected, its background is set to null, so no highlight shows.
   */
  @Override public void setSelected(boolean selected) {
    super.setSelected(selected);
    if (selected) {
      highlightView.setBackground(
          ResourceUtils.getDrawable(getContext(), R.drawable.highlight));
    } else {
      highlightView.setBackground(null);
    }
  }
}
