/*
 * The search row holder for a frame entry, keeping its generated binding; sharing the abstract
 * base lets one adapter hold both frame rows and link rows.
 */
package com.solvavan.riza.app.background.frame;

import com.solvavan.riza.app.background.databinding.ListItemFrameSearchBinding;

public final class FrameSearchAdapter$FrameViewHolder extends FrameSearchAdapter$ViewHolder {
    public final ListItemFrameSearchBinding binding;

    public FrameSearchAdapter$FrameViewHolder(ListItemFrameSearchBinding listItemFrameSearchBinding) {
        super(listItemFrameSearchBinding.root);
        this.binding = listItemFrameSearchBinding;
    }
}
