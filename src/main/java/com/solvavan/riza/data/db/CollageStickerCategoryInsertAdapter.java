/*
 * Inserts one CollageStickerCategoryData into `CollageStickerCategory` as id, category id and
 * name, in that placeholder order. A plain INSERT is used, so a unique-key clash fails the
 * statement instead of replacing the row.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CollageStickerCategoryData;

public final class CollageStickerCategoryInsertAdapter extends EntityInsertAdapter<CollageStickerCategoryData> {
    @Override // androidx.room.EntityInsertAdapter
    public String createQuery() {
        // nullif maps an id of 0 to NULL so SQLite can pick the key.
        return "INSERT INTO `CollageStickerCategory` (`id`,`categoryId`,`categoryName`) VALUES (nullif(?, 0),?,?)";
    }

    @Override // androidx.room.EntityInsertAdapter
    public void bind(SQLiteStatement statement, CollageStickerCategoryData entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCategoryId());
        statement.bindText(3, entity.getCategoryName());
    }
}
