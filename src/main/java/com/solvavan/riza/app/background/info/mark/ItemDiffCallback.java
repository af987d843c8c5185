package com.solvavan.riza.app.background.info.mark;

import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.DiffUtil;

import unnamed.BackgroundMagnifierColorEntity;

/**
 * Two items are the same when their ids match, and unchanged when Intrinsics finds them equal.
 * Both casts expect the list to hold only BackgroundMagnifierColorEntity.
 */
public final class ItemDiffCallback extends DiffUtil.ItemCallback {
    public boolean idsMatch(BackgroundMagnifierColorEntity item, BackgroundMagnifierColorEntity item2) {
        return item.getId() == item2.getId();
    }

    public boolean contentsMatch(BackgroundMagnifierColorEntity item, BackgroundMagnifierColorEntity item2) {
        return Intrinsics.areEqual(item2, item);
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return contentsMatch((BackgroundMagnifierColorEntity) oldItem, (BackgroundMagnifierColorEntity) newItem);
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return idsMatch((BackgroundMagnifierColorEntity) oldItem, (BackgroundMagnifierColorEntity) newItem);
    }
}
