/*
 * Turns the rows of a paged BackgroundFilter query into BackgroundFilterData objects.
 * LimitOffsetDataSource loads a page at a time and passes each page's statement to convertRows.
 * convertRows resolves the 25 column indexes by name, builds each object from its first eleven
 * columns, and then assigns the rest. The label list is decoded with the StringListConverter from
 * the shared DaoDatabaseHolder, reversing the encoding the BackgroundFilter insert adapter
 * applies. The favorite integer is turned back into a boolean.
 */
package com.solvavan.riza.data.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.BackgroundFilterData;

import java.util.ArrayList;
import java.util.List;

import unnamed.DaoDatabaseHolder;

public final class BackgroundDao_Impl$getFilterSource$1$create$1 extends LimitOffsetDataSource<BackgroundFilterData> {
    /**
     * Shared holder; only its stringListConverter is read while rows are converted.
     */
    public final DaoDatabaseHolder daoHolder;

    public BackgroundDao_Impl$getFilterSource$1$create$1(RoomSQLiteQuery query, DaoDatabaseHolder daoHolder, RoomDatabase database, String[] tables) {
        // Loads do not run inside a transaction (false), and the invalidation observer on the
        // given tables is registered at once (true).
        super(database, query, false, true, tables);
        this.daoHolder = daoHolder;
    }

    /**
     * Each name passed to getColumnIndexOrThrow must be in the query's result, or the call throws
     * before the first row is stepped.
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
        int categoryIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "categoryId");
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
        int favoriteIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "favorite");
        // The list is filled in row order; when step first returns false the loop ends, and an
        // empty page gives an empty list.
        ArrayList arrayList = new ArrayList();
        while (statement.step()) {
            long id = statement.getLong(idIndex);
            long filterId = statement.getLong(filterIdIndex);
            String filterName = statement.getText(filterNameIndex);
            String preview = statement.getText(previewIndex);
            String url = statement.getText(urlIndex);
            String repGyo = statement.getText(repGyoIndex);
            // isUnlock and isVideoAd are stored as integers and narrowed from long to int.
            int isUnlock = (int) statement.getLong(isUnlockIndex);
            int isVideoAd = (int) statement.getLong(isVideoAdIndex);
            // Nullable text columns are checked with isNull so that a stored NULL becomes a Java
            // null rather than being read as text.
            String labelTitle = statement.isNull(labelTitleIndex) ? null : statement.getText(labelTitleIndex);
            String labelListText = statement.getText(labelListIndex);
            // The label list text is decoded by stringListConverter.toList before being passed to
            // the constructor alongside the other ten leading columns.
            BackgroundFilterData backgroundFilterData = new BackgroundFilterData(id, filterId, filterName, preview, url, repGyo, isUnlock, isVideoAd, labelTitle, daoHolder.stringListConverter.toList(labelListText), statement.isNull(labelDescIndex) ? null : statement.getText(labelDescIndex));
            // categoryId and the following columns are not constructor arguments, so they are set
            // on the object after it is built.
            backgroundFilterData.categoryId = statement.getLong(categoryIdIndex);
            backgroundFilterData.field0 = statement.getText(field0Index);
            backgroundFilterData.field1 = statement.getText(field1Index);
            backgroundFilterData.field2 = statement.getText(field2Index);
            backgroundFilterData.field3 = statement.getText(field3Index);
            backgroundFilterData.field4 = statement.getText(field4Index);
            backgroundFilterData.field5 = statement.getText(field5Index);
            backgroundFilterData.field6 = statement.getText(field6Index);
            backgroundFilterData.field7 = statement.getText(field7Index);
            backgroundFilterData.field8 = statement.getText(field8Index);
            backgroundFilterData.field9 = statement.getText(field9Index);
            backgroundFilterData.fieldA = statement.getText(fieldAIndex);
            // isLocal is narrowed from long to int like the other integer flags.
            backgroundFilterData.isLocal = (int) statement.getLong(isLocalIndex);
            // favorite is true for any nonzero value after the int cast, so a stored 1 gives true
            // and 0 gives false.
            backgroundFilterData.favorite = (int) statement.getLong(favoriteIndex) != 0;
            arrayList.add(backgroundFilterData);
        }
        return arrayList;
    }
}
