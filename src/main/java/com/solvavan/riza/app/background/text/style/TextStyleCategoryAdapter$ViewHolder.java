/*
 * Row holder for a style category: it passes the binding's rootView to RecyclerView.ViewHolder as
 * the itemView and keeps the binding so the adapter can set the row's views without lookups.
 */
package com.solvavan.riza.app.background.text.style;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.app.background.databinding.ListItemTextStyleCategoryBinding;

public final class TextStyleCategoryAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public final ListItemTextStyleCategoryBinding binding;

    public TextStyleCategoryAdapter$ViewHolder(ListItemTextStyleCategoryBinding listItemTextStyleCategoryBinding) {
        super(listItemTextStyleCategoryBinding.rootView);
        this.binding = listItemTextStyleCategoryBinding;
    }
}
