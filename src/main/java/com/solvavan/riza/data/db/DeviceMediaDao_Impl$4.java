/*
 * Binds one DeviceMediaVideo to an UPDATE on DeviceMediaVideo that rewrites size, duration and the
 * three identity columns. The row is matched on id, dateModified and length together.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import unnamed.DeviceMediaVideo;
import unnamed.MediaIdentity;

public final class DeviceMediaDao_Impl$4 extends EntityDeleteOrUpdateAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        DeviceMediaVideo video = (DeviceMediaVideo) entity;
        MediaIdentity mediaIdentity = video.identity;
        String size = video.size;
        // Null size or duration is written as SQL NULL, as in the insert adapter.
        if (size == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, size);
        }
        Long duration = video.duration;
        if (duration == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, duration.longValue());
        }
        // The locals are read in the order id, length, dateModified, but they are bound below in
        // the column order id, dateModified, length. Only the bind order has to match the query.
        long id = mediaIdentity.id;
        long length = mediaIdentity.length;
        long dateModified = mediaIdentity.dateModified;
        // Slots 3–5 set the key columns and slots 6–8 repeat them for WHERE. For an entity with id
        // 7, only the row with id 7 and the same dateModified and length is touched.
        statement.bindLong(3, id);
        statement.bindLong(4, dateModified);
        statement.bindLong(5, length);
        statement.bindLong(6, id);
        statement.bindLong(7, dateModified);
        statement.bindLong(8, length);
    }

    @Override
    public final String createQuery() {
        return "UPDATE `DeviceMediaVideo` SET `size` = ?,`duration` = ?,`id` = ?,`dateModified` = ?,`length` = ? WHERE `id` = ? AND `dateModified` = ? AND `length` = ?";
    }
}
