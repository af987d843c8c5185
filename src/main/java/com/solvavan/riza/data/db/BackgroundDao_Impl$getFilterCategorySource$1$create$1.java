/*
 * Maps each row of a paged BackgroundFilterCategory query to a BackgroundFilterCategoryData built
 * from id, categoryId and categoryName.
 */
package com.solvavan.riza.data.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.BackgroundFilterCategoryData;

import java.util.ArrayList;
import java.util.List;

public final class BackgroundDao_Impl$getFilterCategorySource$1$create$1 extends LimitOffsetDataSource<BackgroundFilterCategoryData> {
    /**
     * All four settings go straight to LimitOffsetDataSource, so the caller decides whether loads
     * run in a transaction and which tables invalidate the source.
     */
    public BackgroundDao_Impl$getFilterCategorySource$1$create$1(RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, boolean registerObserverImmediately, String[] tables) {
        super(database, query, inTransaction, registerObserverImmediately, tables);
    }

    @Override
    public final List convertRows(SQLiteStatement statement) {
        // Column positions are found by name once per page, and the lookup throws if one of the
        // three names is absent.
        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
        int categoryIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "categoryId");
        int categoryNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "categoryName");
        ArrayList arrayList = new ArrayList();
        // No column is null-checked, so each row's three values go straight into the constructor.
        // A page with no rows returns an empty list.
        while (statement.step()) {
            arrayList.add(new BackgroundFilterCategoryData(statement.getLong(idIndex), statement.getLong(categoryIdIndex), statement.getText(categoryNameIndex)));
        }
        return arrayList;
    }
}
