/*
 * Binds a Filter2CategoryData to a three-column Filter2Category INSERT, reading the entity's
 * public fields in the same order as the column list.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.Filter2CategoryData;

public final
class Filter2Dao_Impl$1 extends EntityInsertAdapter<Filter2CategoryData> {
    @Override // androidx.room.EntityInsertAdapter
    public final String createQuery() {
        // An id of 0 is stored as NULL so SQLite assigns the key, while a duplicate nonzero id
        // aborts the insert.
        return "INSERT INTO `Filter2Category` (`id`,`categoryId`,`categoryName`) VALUES (nullif(?, 0),?,?)";
    }

    @Override // androidx.room.EntityInsertAdapter
    public final void bind(SQLiteStatement statement, Filter2CategoryData entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.categoryId);
        statement.bindText(3, entity.categoryName);
    }
}
