/*
 * Binds one DeviceMediaVideo to a five-slot INSERT into the DeviceMediaVideo table. Room prepares
 * the SQL from createQuery and calls bind per entity, with slots following the column list.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import unnamed.DeviceMediaVideo;
import unnamed.MediaIdentity;

public final class DeviceMediaDao_Impl$3 extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        DeviceMediaVideo video = (DeviceMediaVideo) entity;
        String size = video.size;
        // size may be null, so a null goes in as SQL NULL through bindNull rather than through
        // bindText.
        if (size == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, size);
        }
        Long duration = video.duration;
        // The boxed duration is unboxed only after the null check, and a null becomes SQL NULL.
        if (duration == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, duration.longValue());
        }
        MediaIdentity mediaIdentity = video.identity;
        statement.bindLong(3, mediaIdentity.id);
        statement.bindLong(4, mediaIdentity.dateModified);
        statement.bindLong(5, mediaIdentity.length);
    }

    @Override
    public final String createQuery() {
        return "INSERT INTO `DeviceMediaVideo` (`size`,`duration`,`id`,`dateModified`,`length`) VALUES (?,?,?,?,?)";
    }
}
