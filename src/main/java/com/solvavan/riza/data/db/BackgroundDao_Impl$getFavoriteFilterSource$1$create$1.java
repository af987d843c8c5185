/*
 * Turns the rows of a paged BackgroundFavoriteFilter query into BackgroundFavoriteFilterData
 * objects. Room's LimitOffsetDataSource runs the query one page at a time and hands each page's
 * statement to convertRows. convertRows resolves every column index by name once, then steps
 * through the rows. The label list text is decoded with the StringListConverter from the shared
 * DaoDatabaseHolder, the reverse of the encoding done by the favorite-filter insert adapter.
 */
package com.solvavan.riza.data.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.BackgroundFavoriteFilterData;

import java.util.ArrayList;
import java.util.List;

import unnamed.DaoDatabaseHolder;

public final class BackgroundDao_Impl$getFavoriteFilterSource$1$create$1 extends LimitOffsetDataSource<BackgroundFavoriteFilterData> {
    /**
     * Shared holder; convertRows uses only its stringListConverter.
     */
    public final DaoDatabaseHolder daoHolder;

    public BackgroundDao_Impl$getFavoriteFilterSource$1$create$1(RoomSQLiteQuery query, DaoDatabaseHolder daoHolder, RoomDatabase database, String[] tables) {
        // false means pages are not loaded inside a transaction. true registers the table observer
        // right away, so a change to any table in tables invalidates this source.
        super(database, query, false, true, tables);
        this.daoHolder = daoHolder;
    }

    /**
     * Column positions are looked up by name, so the query's column order does not matter. A
     * column missing from the result makes getColumnIndexOrThrow throw before any row is read.
     */
    @Override
    public final List convertRows(SQLiteStatement statement) {
        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
        int filterIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "filterId");
        int filterNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "filterName");
        int previewIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "preview");
        int urlIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "url");
        int repGyoIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "repGyo");
        int isUnlockIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isUnlock");
        int isVideoAdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isVideoAd");
        int labelTitleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "labelTitle");
        int labelListIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "labelList");
        int labelDescIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "labelDesc");
        int field0Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "field0");
        int field1Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "field1");
        int field2Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "field2");
        int field3Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "field3");
        int field4Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "field4");
        int field5Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "field5");
        int field6Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "field6");
        int field7Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "field7");
        int field8Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "field8");
        int field9Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "field9");
        int fieldAIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fieldA");
        int isLocalIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isLocal");
        // An empty page yields an empty list, because step returns false at once and the loop body
        // never runs.
        ArrayList arrayList = new ArrayList();
        while (statement.step()) {
            long id = statement.getLong(idIndex);
            long filterId = statement.getLong(filterIdIndex);
            String filterName = statement.getText(filterNameIndex);
            String preview = statement.getText(previewIndex);
            String url = statement.getText(urlIndex);
            String repGyo = statement.getText(repGyoIndex);
            // Integer columns are read as long and cast to int; a stored value outside the int
            // range would be truncated by the cast rather than raise an error.
            int isUnlock = (int) statement.getLong(isUnlockIndex);
            int isVideoAd = (int) statement.getLong(isVideoAdIndex);
            // labelTitle and labelDesc are checked with isNull first, so a stored NULL comes back
            // as null instead of being read as text.
            String labelTitle = statement.isNull(labelTitleIndex) ? null : statement.getText(labelTitleIndex);
            String labelListText = statement.getText(labelListIndex);
            // The constructor takes the first eleven columns in order, with the label list decoded
            // from its stored text by the converter.
            BackgroundFavoriteFilterData backgroundFavoriteFilterData = new BackgroundFavoriteFilterData(id, filterId, filterName, preview, url, repGyo, isUnlock, isVideoAd, labelTitle, daoHolder.stringListConverter.toList(labelListText), statement.isNull(labelDescIndex) ? null : statement.getText(labelDescIndex));
            // field0 to fieldA and isLocal are not constructor arguments, so they are assigned
            // after the object is built, before it is added to the list.
            backgroundFavoriteFilterData.field0 = statement.getText(field0Index);
            backgroundFavoriteFilterData.field1 = statement.getText(field1Index);
            backgroundFavoriteFilterData.field2 = statement.getText(field2Index);
            backgroundFavoriteFilterData.field3 = statement.getText(field3Index);
            backgroundFavoriteFilterData.field4 = statement.getText(field4Index);
            backgroundFavoriteFilterData.field5 = statement.getText(field5Index);
            backgroundFavoriteFilterData.field6 = statement.getText(field6Index);
            backgroundFavoriteFilterData.field7 = statement.getText(field7Index);
            backgroundFavoriteFilterData.field8 = statement.getText(field8Index);
            backgroundFavoriteFilterData.field9 = statement.getText(field9Index);
            backgroundFavoriteFilterData.fieldA = statement.getText(fieldAIndex);
            backgroundFavoriteFilterData.isLocal = (int) statement.getLong(isLocalIndex);
            arrayList.add(backgroundFavoriteFilterData);
        }
        return arrayList;
    }
}
