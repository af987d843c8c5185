/*
 * Maps each row of a paged TextFont query to a TextFontData, resolving the eight column indexes by
 * name before stepping through the rows.
 */
package com.solvavan.riza.data.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.TextFontData;

import java.util.ArrayList;
import java.util.List;

public final class BackgroundDao_Impl$getTextFontSource$1$create$1 extends LimitOffsetDataSource<TextFontData> {
    /**
     * The database, query, transaction flag, observer flag and tables pass through unchanged to
     * LimitOffsetDataSource.
     */
    public BackgroundDao_Impl$getTextFontSource$1$create$1(RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, boolean registerObserverImmediately, String[] tables) {
        super(database, query, inTransaction, registerObserverImmediately, tables);
    }

    @Override
    public final List convertRows(SQLiteStatement statement) {
        // A column name not found in the result makes getColumnIndexOrThrow throw, so renaming a
        // TextFont column means changing these names too.
        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
        int fontIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fontId");
        int fontNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fontName");
        int previewIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "preview");
        int urlIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "url");
        int sizeScaleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sizeScale");
        int isUnlockIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isUnlock");
        int isVideoAdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isVideoAd");
        ArrayList arrayList = new ArrayList();
        // sizeScale is read as a double and cast to float, so a stored 0.1 comes back as the
        // nearest float. isUnlock and isVideoAd are narrowed from long to int. A page with no rows
        // returns an empty list.
        while (statement.step()) {
            arrayList.add(new TextFontData(statement.getLong(idIndex), statement.getLong(fontIdIndex), statement.getText(fontNameIndex), statement.getText(previewIndex), statement.getText(urlIndex), (float) statement.getDouble(sizeScaleIndex), (int) statement.getLong(isUnlockIndex), (int) statement.getLong(isVideoAdIndex)));
        }
        return arrayList;
    }
}
