/*
 * Diff rules for the text color list: items match by id and contents by equals. A change payload
 * marks updates in which only the download state moved.
 */
package com.solvavan.riza.app.background.text.color;

import androidx.recyclerview.widget.DiffUtil;

import unnamed.ChangePayload;
import unnamed.TextColorItem;

public final class TextColorAdapter$1 extends DiffUtil.ItemCallback {

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return ((TextColorItem) oldItem).equals(newItem);
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        TextColorItem oldColor = (TextColorItem) oldItem;
        boolean itemsTheSame = oldColor.id == ((TextColorItem) newItem).id;
        return itemsTheSame;
    }

    // Only the state changed: rebind partially.
    @Override
    public final Object getChangePayload(Object oldItem, Object newItem) {
        final TextColorItem oldColor = (TextColorItem) oldItem;
        final TextColorItem newColor = (TextColorItem) newItem;
        final boolean sameItem = this.areItemsTheSame(oldItem, newItem);
        // DiffUtil asks for a payload only for matching items whose contents differ. If color,
        // type or lock also changed, or the download state did not, returning null asks for a full
        // rebind. For example, the same id and color with a new download state gives STATE.
        if (sameItem && oldColor.color == newColor.color && oldColor.getType() == newColor.getType() && oldColor.locked == newColor.locked && !oldColor.downloadState.equals(newColor.downloadState)) {
            return ChangePayload.STATE;
        }
        return null;
    }
}
