/*
 * Tells RecyclerView's DiffUtil how to compare two LivePhotoItem values: rows match by id,
 * contents match by equals, and a small payload is produced when only the timestamp differs.
 */
package com.solvavan.riza.app.camera.livephoto;

import androidx.recyclerview.widget.DiffUtil;

import unnamed.LivePhotoItem;
import unnamed.LivePhotoPayload;

public final class Adapter$1 extends DiffUtil.ItemCallback {

    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        LivePhotoItem livePhotoItem = (LivePhotoItem) obj;
        LivePhotoItem livePhotoItem2 = (LivePhotoItem) obj2;
        // Items with equal ids count as the same row even when other fields changed, and DiffUtil
        // then asks areContentsTheSame.
        return livePhotoItem.id == livePhotoItem2.id;
    }

    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public final boolean areContentsTheSame(Object obj, Object obj2) {
        return ((LivePhotoItem) obj).equals((LivePhotoItem) obj2);
    }

    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public final Object getChangePayload(Object obj, Object obj2) {
        LivePhotoItem livePhotoItem = (LivePhotoItem) obj;
        LivePhotoItem livePhotoItem2 = (LivePhotoItem) obj2;
        // Only the timestamp changed: update partially instead of rebinding the whole item
        if (livePhotoItem.id == livePhotoItem2.id && livePhotoItem.title.equals(livePhotoItem2.title) && livePhotoItem.kind == livePhotoItem2.kind && livePhotoItem.timestamp != livePhotoItem2.timestamp && livePhotoItem.flag == livePhotoItem2.flag) {
            // Example: the old and new items share id, title, kind and flag, but their timestamps
            // are 100 and 200, so the payload carries 200 and the bind can be partial.
            return new LivePhotoPayload(livePhotoItem2.timestamp);
        }
        // Null means any other difference, such as a changed title or flag, leads to a full
        // rebind.
        return null;
    }
}
