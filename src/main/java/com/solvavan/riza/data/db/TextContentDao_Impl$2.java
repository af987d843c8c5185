/*
 * Inserts or replaces a TextContent row, with createQuery's four placeholders filled by bind.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import unnamed.TextContent;

public final class TextContentDao_Impl$2 extends EntityInsertAdapter<TextContent> {
    @Override // androidx.room.EntityInsertAdapter
    public final void bind(SQLiteStatement statement, TextContent entity) {
        // id goes to placeholder 1, which the query wraps in nullif, so 0 stands for no id; the
        // other fields fill 2 to 4 in column order.
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.categoryId);
        statement.bindLong(3, entity.contentId);
        statement.bindText(4, entity.content);
    }

    @Override // androidx.room.EntityInsertAdapter
    public final String createQuery() {
        // OR REPLACE deletes any row that conflicts with the new one before inserting it, so
        // writing an existing key again overwrites that row.
        return "INSERT OR REPLACE INTO `TextContent` (`id`,`categoryId`,`contentId`,`content`) VALUES (nullif(?, 0),?,?,?)";
    }
}
