/*
 * Maps each row of a paged BackgroundMagnifierColor query to a BackgroundMagnifierColorData built
 * from id, colorId, color and isUnlock.
 */
package com.solvavan.riza.data.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.BackgroundMagnifierColorData;

import java.util.ArrayList;
import java.util.List;

public final class BackgroundDao_Impl$getMagnifierColorSource$1$create$1 extends LimitOffsetDataSource<BackgroundMagnifierColorData> {
    /**
     * The constructor passes all settings straight to LimitOffsetDataSource without keeping any
     * state of its own.
     */
    public BackgroundDao_Impl$getMagnifierColorSource$1$create$1(RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, boolean registerObserverImmediately, String[] tables) {
        super(database, query, inTransaction, registerObserverImmediately, tables);
    }

    @Override
    public final List convertRows(SQLiteStatement statement) {
        // The four column indexes are resolved by name once per page, and the lookup throws if a
        // name is missing from the result.
        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
        int colorIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "colorId");
        int colorIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "color");
        int isUnlockIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isUnlock");
        ArrayList arrayList = new ArrayList();
        // Rows are added in query order. isUnlock is read as long and cast to int, and no column
        // is checked for NULL.
        while (statement.step()) {
            arrayList.add(new BackgroundMagnifierColorData(statement.getLong(idIndex), statement.getLong(colorIdIndex), statement.getText(colorIndex), (int) statement.getLong(isUnlockIndex)));
        }
        return arrayList;
    }
}
