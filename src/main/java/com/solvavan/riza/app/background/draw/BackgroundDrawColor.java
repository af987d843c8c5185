/*
 * Shows a colour swatch made of two cards. The second card is filled with the colour, and a 1dp
 * stroke moves between the cards to show selection. Setting the colour or the selected state
 * re-runs updateAppearance.
 */
package com.solvavan.riza.app.background.draw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import unnamed.CardPairBinding;
import unnamed.DimensionUtils2;

public final class BackgroundDrawColor extends FrameLayout {

    public final CardPairBinding binding;
    public int color;

    public BackgroundDrawColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = CardPairBinding.inflate(LayoutInflater.from(context), this);
        // As an ARGB int, -1 is opaque white, the starting colour.
        color = -1;
        updateAppearance();
    }

    public final int getColor() {
        return this.color;
    }

    public final void setColor(int value) {
        // Setting the same colour again skips the redraw.
        if (this.color == value) {
            return;
        } else {
            color = value;
            updateAppearance();
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateAppearance();
    }

    public final void updateAppearance() {
        binding.secondCard.setCardBackgroundColor(color);
        if (isSelected()) {
            binding.firstCard.setStrokeWidth(DimensionUtils2.dpIntToPx(getContext(), 1));
            binding.secondCard.setStrokeWidth(0);
        } else {
            binding.firstCard.setStrokeWidth(0);
            // When unselected, only a white (-1) swatch keeps a 1dp outline on its own card.
            binding.secondCard.setStrokeWidth(color == -1 ? DimensionUtils2.dpIntToPx(getContext(), 1) : 0);
        }
    }
}
