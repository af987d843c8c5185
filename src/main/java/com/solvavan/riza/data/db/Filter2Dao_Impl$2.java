/*
 * Writes a Filter2CategoryData over the Filter2Category row with the same id. It binds three SET
 * values, then the id for the WHERE clause.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.Filter2CategoryData;

public final
class Filter2Dao_Impl$2 extends EntityDeleteOrUpdateAdapter<Filter2CategoryData> {
    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final String createQuery() {
        return "UPDATE `Filter2Category` SET `id` = ?,`categoryId` = ?,`categoryName` = ? WHERE `id` = ?";
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final void bind(SQLiteStatement statement, Filter2CategoryData entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.categoryId);
        statement.bindText(3, entity.categoryName);
        // With id 5, placeholders 1 and 4 both get 5, so the key is rewritten to itself and only
        // that row changes.
        statement.bindLong(4, entity.id);
    }
}
