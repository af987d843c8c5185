/*
 * Row holder for a text color choice. It keeps the row's generated binding for use when the row is
 * bound or reused.
 */
package com.solvavan.riza.app.background.text.color;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.app.background.databinding.ListItemTextColorBinding;

public final class TextColorAdapter$ViewHolder extends RecyclerView.ViewHolder {

    public TextColorAdapter$ViewHolder(ListItemTextColorBinding binding) {
        super(binding.rootView);
        this.binding = binding;
    }

    public final ListItemTextColorBinding binding;
}
