/*
 * Binds one DeviceMediaImage to an UPDATE on the DeviceMediaImage table, keyed by the three
 * MediaIdentity values. Room prepares createQuery's SQL and calls bind once for each entity.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import unnamed.DeviceMediaImage;
import unnamed.MediaIdentity;

public final class DeviceMediaDao_Impl$2 extends EntityDeleteOrUpdateAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        DeviceMediaImage image = (DeviceMediaImage) entity;
        statement.bindLong(1, image.isLivePhoto ? 1L : 0L);
        MediaIdentity mediaIdentity = image.identity;
        // id, dateModified and length are each bound twice. Slots 2–4 feed SET and slots 5–7 feed
        // WHERE, so only a row whose three stored values equal this entity's is changed, and its
        // key columns are rewritten with the same values.
        long id = mediaIdentity.id;
        statement.bindLong(2, id);
        long dateModified = mediaIdentity.dateModified;
        statement.bindLong(3, dateModified);
        long length = mediaIdentity.length;
        statement.bindLong(4, length);
        statement.bindLong(5, id);
        statement.bindLong(6, dateModified);
        statement.bindLong(7, length);
    }

    @Override
    public final String createQuery() {
        return "UPDATE `DeviceMediaImage` SET `isLivePhoto` = ?,`id` = ?,`dateModified` = ?,`length` = ? WHERE `id` = ? AND `dateModified` = ? AND `length` = ?";
    }
}
