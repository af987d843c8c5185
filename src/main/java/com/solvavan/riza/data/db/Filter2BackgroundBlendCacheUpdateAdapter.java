/*
 * Rewrites an existing Filter2BackgroundBlendCache row from an entity. bind casts the object, and
 * bindEntity fills the four SET values followed by the key for the WHERE clause.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import unnamed.Filter2BackgroundBlendCacheData;

public final class Filter2BackgroundBlendCacheUpdateAdapter extends
        EntityDeleteOrUpdateAdapter {
    @Override
    public void bind(final SQLiteStatement statement, final Object entity) {
        bindEntity(statement, (Filter2BackgroundBlendCacheData) entity);
    }

    @Override
    public String createQuery() {
        // The row is found by id alone, so an entity whose id has no row changes nothing.
        return "UPDATE `Filter2BackgroundBlendCache` SET `id` = ?,`blendMode` = ?,`color` = ?,`hueSlider` = ? WHERE `id` = ?";
    }

    public void bindEntity(final SQLiteStatement statement,
                           final Filter2BackgroundBlendCacheData entity) {
        statement.bindLong(1, (long) entity.getId());
        statement.bindText(2, entity.getBlendMode());
        statement.bindLong(3, (long) entity.getColor());
        statement.bindDouble(4, entity.getHueSlider());
        // The fifth placeholder is the WHERE id and comes from the same getter as index 1, so id
        // is rewritten to the value it already has.
        statement.bindLong(5, (long) entity.getId());
    }
}
