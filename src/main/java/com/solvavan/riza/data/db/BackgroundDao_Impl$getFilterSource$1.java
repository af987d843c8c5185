/*
 * Paging factory for filters. Each create call builds a fresh data source from the stored query,
 * the holder and its database, tied to the BackgroundFilter table.
 */
package com.solvavan.riza.data.db;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import com.solvavan.riza.data.data.BackgroundFilterData;

import unnamed.DaoDatabaseHolder;

public final class BackgroundDao_Impl$getFilterSource$1 extends DataSource.Factory<Integer, BackgroundFilterData> {
    public final DaoDatabaseHolder daoHolder;
    public final RoomSQLiteQuery query;

    public BackgroundDao_Impl$getFilterSource$1(DaoDatabaseHolder daoHolder, RoomSQLiteQuery query) {
        this.daoHolder = daoHolder;
        this.query = query;
    }

    @Override
    public final DataSource create() {
        return new BackgroundFilterDataSource(this.query, this.daoHolder, this.daoHolder.database, new String[]{"BackgroundFilter"});
    }
}
