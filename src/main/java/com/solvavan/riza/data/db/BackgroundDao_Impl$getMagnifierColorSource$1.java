/*
 * Paging factory for magnifier colors. Every create call returns a new data source over the stored
 * query and the holder's database, bound to the BackgroundMagnifierColor table.
 */
package com.solvavan.riza.data.db;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import com.solvavan.riza.data.data.BackgroundMagnifierColorData;

import unnamed.DaoDatabaseHolder;

public final class BackgroundDao_Impl$getMagnifierColorSource$1 extends DataSource.Factory<Integer, BackgroundMagnifierColorData> {
    public final DaoDatabaseHolder daoHolder;
    public final RoomSQLiteQuery query;

    public BackgroundDao_Impl$getMagnifierColorSource$1(DaoDatabaseHolder daoHolder, RoomSQLiteQuery query) {
        this.daoHolder = daoHolder;
        this.query = query;
    }

    @Override
    public final DataSource create() {
        return new BackgroundMagnifierColorDataSource(this.query, this.daoHolder.database, new String[]{"BackgroundMagnifierColor"});
    }
}
