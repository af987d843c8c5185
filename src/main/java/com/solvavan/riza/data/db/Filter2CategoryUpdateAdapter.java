/*
 * Overwrites the Filter2Category row whose id matches the entity, binding the four SET values
 * followed by the same id for the WHERE clause.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.Filter2CategoryData;

public final class Filter2CategoryUpdateAdapter extends EntityDeleteOrUpdateAdapter {
    @Override
    public void bind(final SQLiteStatement statement, final Object entity) {
        bindEntity(statement, (Filter2CategoryData) entity);
    }

    @Override
    public String createQuery() {
        return "UPDATE `Filter2Category` SET `id` = ?,`categoryId` = ?,`categoryName` = ?,`effectType` = ? WHERE `id` = ?";
    }

    public void bindEntity(final SQLiteStatement statement, final Filter2CategoryData entity) {
        statement.bindLong(1, (long) entity.getId());
        statement.bindLong(2, (long) entity.getCategoryId());
        statement.bindText(3, entity.getCategoryName());
        statement.bindLong(4, (long) entity.getEffectType());
        // Index 5 repeats the id from index 1. An entity that was never stored, for example one
        // with id 0, matches no row and the call changes nothing.
        statement.bindLong(5, (long) entity.getId());
    }
}
