/*
 * Turns a FaceStickerCategoryData into one FaceStickerCategory row for Room inserts. createQuery
 * gives the statement, and bind fills its five placeholders in column order.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.FaceStickerCategoryData;

public final
class FaceStickerDao_Impl$1 extends EntityInsertAdapter<FaceStickerCategoryData> {
    @Override // androidx.room.EntityInsertAdapter
    public final String createQuery() {
        // nullif turns an id of 0 into NULL, so a new entity gets its key from SQLite. There is no
        // conflict clause, so a duplicate nonzero id aborts the insert.
        return "INSERT INTO `FaceStickerCategory` (`id`,`categoryId`,`name`,`productType`,`isUnlock`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertAdapter
    public final void bind(SQLiteStatement statement, FaceStickerCategoryData entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.categoryId);
        statement.bindText(3, entity.name);
        statement.bindLong(4, entity.productType);
        statement.bindLong(5, entity.isUnlock);
    }
}
