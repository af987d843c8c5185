/*
 * Paging factory for favorite filters. The paging library calls create for a fresh data source
 * whenever the previous one is invalidated. Each source gets the same stored query, the holder,
 * the holder's database and the single table name BackgroundFavoriteFilter.
 */
package com.solvavan.riza.data.db;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import com.solvavan.riza.data.data.BackgroundFavoriteFilterData;

import unnamed.DaoDatabaseHolder;

public final class BackgroundDao_Impl$getFavoriteFilterSource$1 extends DataSource.Factory<Integer, BackgroundFavoriteFilterData> {
    public final DaoDatabaseHolder daoHolder;
    public final RoomSQLiteQuery query;

    public BackgroundDao_Impl$getFavoriteFilterSource$1(DaoDatabaseHolder daoHolder, RoomSQLiteQuery query) {
        this.daoHolder = daoHolder;
        this.query = query;
    }

    @Override
    public final DataSource create() {
        return new BackgroundFavoriteFilterDataSource(this.query, this.daoHolder, this.daoHolder.database, new String[]{"BackgroundFavoriteFilter"});
    }
}
