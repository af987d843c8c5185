/*
 * A DiffUtil callback for mixed search rows, where each row is either a frame entry or a link
 * entry. equals decides whether contents changed.
 */
package com.solvavan.riza.app.background.frame;

import androidx.recyclerview.widget.DiffUtil;

import unnamed.FrameSearchEntry;
import unnamed.FrameSearchFrameEntry;
import unnamed.FrameSearchLinkEntry;
import unnamed.FrameSearchPayload;

public final class FrameSearchAdapter$1 extends DiffUtil.ItemCallback {
    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        FrameSearchEntry second = (FrameSearchEntry) newItem;
        return ((FrameSearchEntry) oldItem).equals(second);
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        // Identity needs both entries to be of the same kind: frame entries match by their frame's
        // id and link entries by their own id. A frame entry and a link entry never match, even
        // when their ids are equal.
        FrameSearchEntry first = (FrameSearchEntry) oldItem;
        FrameSearchEntry second = (FrameSearchEntry) newItem;
        if (first instanceof FrameSearchFrameEntry && second instanceof FrameSearchFrameEntry
                && (((FrameSearchFrameEntry) first).frame.id == ((FrameSearchFrameEntry) second).frame.id)) {
            return true;
        }
        if (first instanceof FrameSearchLinkEntry && second instanceof FrameSearchLinkEntry
                && ((FrameSearchLinkEntry) first).id == ((FrameSearchLinkEntry) second).id) {
            return true;
        }
        return false;
    }

    @Override
    public final Object getChangePayload(Object oldItem, Object newItem) {
        FrameSearchEntry first = (FrameSearchEntry) oldItem;
        FrameSearchEntry second = (FrameSearchEntry) newItem;
        // A payload is returned only for two frame entries whose frames differ just in selection,
        // so the adapter can update the selection alone. Link entries, and any other change, get
        // null, and the row is rebound in full.
        if ((first instanceof FrameSearchFrameEntry) && (second instanceof FrameSearchFrameEntry)
                && ((FrameSearchFrameEntry) first).frame.onlySelectionDiffers(((FrameSearchFrameEntry) second).frame)) {
            return FrameSearchPayload.CHANGED;
        }
        return null;
    }
}
