/*
 * Maps one CollageStickerCategoryData into Room's insert, binding id, categoryId and categoryName
 * in createQuery's column order.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CollageStickerCategoryData;

public final class CollageDao_Impl$5 extends EntityInsertAdapter {
    @Override // androidx.room.EntityInsertAdapter
    public final void bind(SQLiteStatement statement, Object obj) {
        CollageStickerCategoryData entity = (CollageStickerCategoryData) obj;
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.categoryId);
        statement.bindText(3, entity.categoryName);
    }

    @Override // androidx.room.EntityInsertAdapter
    public final String createQuery() {
        // nullif sends an id of 0 as NULL, so SQLite can assign a key to a new entity when id is
        // an integer primary key.
        return "INSERT INTO `CollageStickerCategory` (`id`,`categoryId`,`categoryName`) VALUES (nullif(?, 0),?,?)";
    }
}
