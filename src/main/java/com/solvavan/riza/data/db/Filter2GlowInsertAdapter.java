/*
 * Inserts Filter2Glow rows. Room takes the SQL from createQuery, and for each entity bind casts it
 * to Filter2GlowData and bindEntity fills twenty placeholders. Indexes 1 to 9 come from the entity
 * and 10 to 20 from its ExtraFields, matching the column list one for one.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.Filter2GlowData;

import unnamed.ExtraFields;

public final class Filter2GlowInsertAdapter extends EntityInsertAdapter {
    @Override
    public void bind(final SQLiteStatement statement, final Object entity) {
        bindEntity(statement, (Filter2GlowData) entity);
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) maps an id of 0 to NULL so SQLite assigns the key. A non-zero id that
        // already exists makes this plain INSERT fail.
        return "INSERT INTO `Filter2Glow` (`id`,`effectHaloId`,`preview`,`name`,`url`,`repGyo`,`productType`,`isUnlock`,`categoryId`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    public void bindEntity(final SQLiteStatement statement, final Filter2GlowData entity) {
        statement.bindLong(1, (long) entity.getId());
        statement.bindLong(2, (long) entity.getEffectHaloId());
        statement.bindText(3, entity.getPreview());
        statement.bindText(4, entity.getName());
        statement.bindText(5, entity.getUrl());
        statement.bindText(6, entity.getRepGyo());
        statement.bindLong(7, (long) entity.getProductType());
        statement.bindLong(8, (long) entity.isUnlock());
        statement.bindLong(9, (long) entity.getProgress());
        // getFields() is read once, and its eleven text values land in field0 to fieldA at indexes
        // 10 to 20. Adding or reordering a column means renumbering every index after it.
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
    }
}
