/*
 * Writes Filter2BackgroundBlendCache entities as new rows. Room takes the SQL from createQuery,
 * and for each entity bind casts it and hands it to bindEntity, which fills the four placeholders.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import unnamed.Filter2BackgroundBlendCacheData;

public final class Filter2BackgroundBlendCacheInsertAdapter extends EntityInsertAdapter {
    @Override
    public void bind(final SQLiteStatement statement, final Object entity) {
        bindEntity(statement, (Filter2BackgroundBlendCacheData) entity);
    }

    @Override
    public String createQuery() {
        // There is no nullif here, so an id of 0 is stored as 0, and a repeated id makes this
        // plain INSERT fail.
        return "INSERT INTO `Filter2BackgroundBlendCache` (`id`,`blendMode`,`color`,`hueSlider`) VALUES (?,?,?,?)";
    }

    /**
     * Indexes are 1-based and follow the column order in createQuery.
     */
    public void bindEntity(final SQLiteStatement statement,
                           final Filter2BackgroundBlendCacheData entity) {
        statement.bindLong(1, (long) entity.getId());
        statement.bindText(2, entity.getBlendMode());
        statement.bindLong(3, (long) entity.getColor());
        statement.bindDouble(4, entity.getHueSlider());
    }
}
