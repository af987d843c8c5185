/*
 * Paging factory for filter categories. Each create call returns a new data source over the stored
 * query and the holder's database, tied to the BackgroundFilterCategory table.
 */
package com.solvavan.riza.data.db;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import com.solvavan.riza.data.data.BackgroundFilterCategoryData;

import unnamed.DaoDatabaseHolder;

public final class BackgroundDao_Impl$getFilterCategorySource$1 extends DataSource.Factory<Integer, BackgroundFilterCategoryData> {
    public final DaoDatabaseHolder daoHolder;
    public final RoomSQLiteQuery query;

    public BackgroundDao_Impl$getFilterCategorySource$1(DaoDatabaseHolder daoHolder, RoomSQLiteQuery query) {
        this.daoHolder = daoHolder;
        this.query = query;
    }

    @Override
    public final DataSource create() {
        return new BackgroundFilterCategoryDataSource(this.query, this.daoHolder.database, new String[]{"BackgroundFilterCategory"});
    }
}
