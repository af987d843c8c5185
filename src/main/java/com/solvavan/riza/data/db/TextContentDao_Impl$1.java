/*
 * Inserts or replaces a TextContentCategory row, with createQuery's placeholders filled by bind in
 * column order.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import unnamed.TextContentCategory;

public final class TextContentDao_Impl$1 extends EntityInsertAdapter<TextContentCategory> {
    @Override // androidx.room.EntityInsertAdapter
    public final void bind(SQLiteStatement statement, TextContentCategory entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.categoryId);
        statement.bindText(3, entity.name);
    }

    @Override // androidx.room.EntityInsertAdapter
    public final String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite can pick an id when id is an integer
        // primary key. A nonzero id such as 7 that clashes with a key replaces that row.
        return "INSERT OR REPLACE INTO `TextContentCategory` (`id`,`categoryId`,`name`) VALUES (nullif(?, 0),?,?)";
    }
}
