/*
 * Updates an existing Filter2KiraKira row from a Filter2KiraKiraData entity. bind casts the
 * object, and bindEntity fills twenty SET values from the entity and its ExtraFields, followed by
 * the id that picks the row.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.Filter2KiraKiraData;

import unnamed.ExtraFields;

public final class Filter2KiraKiraUpdateAdapter extends EntityDeleteOrUpdateAdapter {
    @Override
    public void bind(final SQLiteStatement statement, final Object entity) {
        bindEntity(statement, (Filter2KiraKiraData) entity);
    }

    @Override
    public String createQuery() {
        // The WHERE clause uses id alone. An entity with an id not in the table changes zero rows
        // and is not inserted.
        return "UPDATE `Filter2KiraKira` SET `id` = ?,`effectKiraId` = ?,`preview` = ?,`name` = ?,`url` = ?,`repGyo` = ?,`productType` = ?,`isUnlock` = ?,`categoryId` = ?,`field0` = ?,`field1` = ?,`field2` = ?,`field3` = ?,`field4` = ?,`field5` = ?,`field6` = ?,`field7` = ?,`field8` = ?,`field9` = ?,`fieldA` = ? WHERE `id` = ?";
    }

    public void bindEntity(final SQLiteStatement statement, final Filter2KiraKiraData entity) {
        statement.bindLong(1, (long) entity.getId());
        statement.bindLong(2, (long) entity.getEffectKiraId());
        statement.bindText(3, entity.getPreview());
        statement.bindText(4, entity.getName());
        statement.bindText(5, entity.getUrl());
        statement.bindText(6, entity.getRepGyo());
        statement.bindLong(7, (long) entity.getProductType());
        statement.bindLong(8, (long) entity.isUnlock());
        statement.bindLong(9, (long) entity.getProgress());
        // Indexes 10 to 20 follow field0 to fieldA in the SET clause. Reordering the clause
        // without renumbering here would write each text value into another column.
        final ExtraFields _attachment = entity.getFields();
        statement.bindText(10, _attachment.getField0());
        statement.bindText(11, _attachment.getField1());
        statement.bindText(12, _attachment.getField2());
        statement.bindText(13, _attachment.getField3());
        statement.bindText(14, _attachment.getField4());
        statement.bindText(15, _attachment.getField5());
        statement.bindText(16, _attachment.getField6());
        statement.bindText(17, _attachment.getField7());
        statement.bindText(18, _attachment.getField8());
        statement.bindText(19, _attachment.getField9());
        statement.bindText(20, _attachment.getFieldA());
        // Index 21 binds the WHERE id from the same getter as index 1, so the stored key is left
        // as it was.
        statement.bindLong(21, (long) entity.getId());
    }
}
