/*
 * Binds one DeviceMediaImage to a four-slot INSERT into the DeviceMediaImage table. Room prepares
 * the statement from createQuery and calls bind once per entity, so the slot numbers here must
 * follow the column order of the query.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import unnamed.DeviceMediaImage;
import unnamed.MediaIdentity;

public final class DeviceMediaDao_Impl$1 extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        DeviceMediaImage image = (DeviceMediaImage) entity;
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        statement.bindLong(1, image.isLivePhoto ? 1L : 0L);
        MediaIdentity mediaIdentity = image.identity;
        statement.bindLong(2, mediaIdentity.id);
        statement.bindLong(3, mediaIdentity.dateModified);
        statement.bindLong(4, mediaIdentity.length);
    }

    @Override
    public final String createQuery() {
        return "INSERT INTO `DeviceMediaImage` (`isLivePhoto`,`id`,`dateModified`,`length`) VALUES (?,?,?,?)";
    }
}
