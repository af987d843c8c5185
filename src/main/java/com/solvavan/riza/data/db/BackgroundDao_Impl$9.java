/*
 * Writes TextFontData objects to the TextFont table, binding eight values in the order createQuery
 * names the columns.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.TextFontData;

public final class BackgroundDao_Impl$9 extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        TextFontData textFontData = (TextFontData) entity;
        statement.bindLong(1, textFontData.id);
        statement.bindLong(2, textFontData.fontId);
        statement.bindText(3, textFontData.fontName);
        statement.bindText(4, textFontData.preview);
        statement.bindText(5, textFontData.url);
        // sizeScale is bound with bindDouble, and the paged font reader casts the stored double
        // back to float when it rebuilds the object.
        statement.bindDouble(6, textFontData.sizeScale);
        statement.bindLong(7, textFontData.isUnlock);
        statement.bindLong(8, textFontData.isVideoAd);
    }

    @Override
    public final String createQuery() {
        // An id of 0 becomes NULL through nullif, and OR REPLACE overwrites a conflicting row.
        return "INSERT OR REPLACE INTO `TextFont` (`id`,`fontId`,`fontName`,`preview`,`url`,`sizeScale`,`isUnlock`,`isVideoAd`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }
}
