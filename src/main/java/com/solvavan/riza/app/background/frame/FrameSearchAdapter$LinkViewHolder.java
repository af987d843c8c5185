/*
 * The search row holder for a link entry, keeping its generated binding; it shares the abstract
 * base with frame rows, so both can sit in one adapter.
 */
package com.solvavan.riza.app.background.frame;

import com.solvavan.riza.app.background.databinding.ListItemFrameSearchLinkBinding;

public final class FrameSearchAdapter$LinkViewHolder extends FrameSearchAdapter$ViewHolder {
    public final ListItemFrameSearchLinkBinding binding;

    public FrameSearchAdapter$LinkViewHolder(ListItemFrameSearchLinkBinding listItemFrameSearchLinkBinding) {
        super(listItemFrameSearchLinkBinding.root);
        this.binding = listItemFrameSearchLinkBinding;
    }
}
