/*
 * Holder that keeps the binding of the device sticker picker row; the binding's root is handed to
 * RecyclerView as the item view.
 */
package com.solvavan.riza.app.background.sticker2;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.app.background.databinding.ItemDeviceStickerPickerBinding;

public final class DeviceCategoryHeaderAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public final ItemDeviceStickerPickerBinding binding;

    public DeviceCategoryHeaderAdapter$ViewHolder(ItemDeviceStickerPickerBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
