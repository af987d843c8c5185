/*
 * Updates an existing Filter2 row from a Filter2Data entity. bind casts the object, and bindEntity
 * fills twenty-one SET values (ten from the entity, eleven from its ExtraFields) and then the id
 * for the WHERE clause.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.Filter2Data;

import unnamed.ExtraFields;

public final class Filter2UpdateAdapter extends EntityDeleteOrUpdateAdapter {
    @Override
    public void bind(final SQLiteStatement statement, final Object entity) {
        bindEntity(statement, (Filter2Data) entity);
    }

    @Override
    public String createQuery() {
        // The row is found by id only; when no row has that id, nothing changes and no row is
        // created.
        return "UPDATE `Filter2` SET `id` = ?,`adjustmentId` = ?,`name` = ?,`unselectedIcon` = ?,`selectedIcon` = ?,`url` = ?,`repGyo` = ?,`productType` = ?,`isUnlock` = ?,`categoryId` = ?,`field0` = ?,`field1` = ?,`field2` = ?,`field3` = ?,`field4` = ?,`field5` = ?,`field6` = ?,`field7` = ?,`field8` = ?,`field9` = ?,`fieldA` = ? WHERE `id` = ?";
    }

    public void bindEntity(final SQLiteStatement statement, final Filter2Data entity) {
        statement.bindLong(1, (long) entity.getId());
        statement.bindLong(2, (long) entity.getAdjustmentId());
        statement.bindText(3, entity.getName());
        statement.bindText(4, entity.getUnselectedIcon());
        statement.bindText(5, entity.getSelectedIcon());
        statement.bindText(6, entity.getUrl());
        statement.bindText(7, entity.getRepGyo());
        statement.bindLong(8, (long) entity.getProductType());
        statement.bindLong(9, (long) entity.isUnlock());
        statement.bindLong(10, (long) entity.getSelectionOrder());
        // The ExtraFields values occupy indexes 11 to 21 in the order of field0 to fieldA in the
        // SET clause. A misplaced index would silently swap text columns.
        final ExtraFields _session = entity.getFields();
        statement.bindText(11, _session.getField0());
        statement.bindText(12, _session.getField1());
        statement.bindText(13, _session.getField2());
        statement.bindText(14, _session.getField3());
        statement.bindText(15, _session.getField4());
        statement.bindText(16, _session.getField5());
        statement.bindText(17, _session.getField6());
        statement.bindText(18, _session.getField7());
        statement.bindText(19, _session.getField8());
        statement.bindText(20, _session.getField9());
        statement.bindText(21, _session.getFieldA());
        // Index 22 is the WHERE id and repeats index 1, so the key column is rewritten with its
        // own value.
        statement.bindLong(22, (long) entity.getId());
    }
}
