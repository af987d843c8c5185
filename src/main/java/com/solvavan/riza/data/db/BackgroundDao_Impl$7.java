/*
 * Writes FrameTrendingSearchData objects to FrameTrendingSearch. bind puts id, hotKeywordId,
 * keyword and hint into placeholders 1 to 4 of createQuery's statement.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import unnamed.FrameTrendingSearchData;

public final class BackgroundDao_Impl$7 extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        FrameTrendingSearchData frameTrendingSearchData = (FrameTrendingSearchData) entity;
        statement.bindLong(1, frameTrendingSearchData.id);
        statement.bindLong(2, frameTrendingSearchData.hotKeywordId);
        statement.bindText(3, frameTrendingSearchData.keyword);
        statement.bindText(4, frameTrendingSearchData.hint);
    }

    @Override
    public final String createQuery() {
        // An id of 0 is written as NULL through nullif, and an existing row that conflicts is
        // replaced.
        return "INSERT OR REPLACE INTO `FrameTrendingSearch` (`id`,`hotKeywordId`,`keyword`,`hint`) VALUES (nullif(?, 0),?,?,?)";
    }
}
