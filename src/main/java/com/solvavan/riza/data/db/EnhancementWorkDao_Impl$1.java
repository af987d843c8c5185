/*
 * Inserts one EnhancementWork row with a plain INSERT, binding its six fields in column order. The
 * text id is bound exactly as held, with no nullif mapping as the numeric-id tables use.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import unnamed.EnhancementWork;

public final class EnhancementWorkDao_Impl$1 extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        EnhancementWork work = (EnhancementWork) entity;
        statement.bindText(1, work.id);
        statement.bindLong(2, work.enhancementId);
        // createAt and updateAt go in as longs with no conversion at this layer.
        statement.bindLong(3, work.createAt);
        statement.bindLong(4, work.updateAt);
        statement.bindText(5, work.originalFilename);
        statement.bindText(6, work.state);
    }

    @Override
    public final String createQuery() {
        return "INSERT INTO `EnhancementWork` (`id`,`enhancementId`,`createAt`,`updateAt`,`originalFilename`,`state`) VALUES (?,?,?,?,?,?)";
    }
}
