/*
 * Adds Filter2Category rows. bind casts the entity, and bindEntity fills id, categoryId,
 * categoryName and effectType in createQuery's column order.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.Filter2CategoryData;

public final class Filter2CategoryInsertAdapter extends EntityInsertAdapter {
    @Override
    public void bind(final SQLiteStatement statement, final Object entity) {
        bindEntity(statement, (Filter2CategoryData) entity);
    }

    @Override
    public String createQuery() {
        // nullif turns a bound id of 0 into NULL so the key is generated. Any other id is inserted
        // as given, and a duplicate makes the insert fail.
        return "INSERT INTO `Filter2Category` (`id`,`categoryId`,`categoryName`,`effectType`) VALUES (nullif(?, 0),?,?,?)";
    }

    public void bindEntity(final SQLiteStatement statement, final Filter2CategoryData entity) {
        statement.bindLong(1, (long) entity.getId());
        statement.bindLong(2, (long) entity.getCategoryId());
        statement.bindText(3, entity.getCategoryName());
        statement.bindLong(4, (long) entity.getEffectType());
    }
}
