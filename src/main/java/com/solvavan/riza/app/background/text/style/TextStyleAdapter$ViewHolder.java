/*
 * Row holder for a text style: the binding's rootView becomes the itemView, and the binding is
 * kept so the adapter reaches the row's views directly.
 */
package com.solvavan.riza.app.background.text.style;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.app.background.databinding.ListItemTextStyleBinding;

public final class TextStyleAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public final ListItemTextStyleBinding binding;

    public TextStyleAdapter$ViewHolder(ListItemTextStyleBinding listItemTextStyleBinding) {
        super(listItemTextStyleBinding.rootView);
        this.binding = listItemTextStyleBinding;
    }
}
