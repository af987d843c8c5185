/*
 * Updates a Filter2BackgroundBlend row from a Filter2BackgroundBlendData entity. bind casts the
 * object, and bindEntity fills the nineteen SET values (eight from the entity, eleven from its
 * ExtraFields) and then the id that selects the row.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.Filter2BackgroundBlendData;

import unnamed.ExtraFields;

public final class Filter2BackgroundBlendUpdateAdapter extends EntityDeleteOrUpdateAdapter {
    @Override
    public void bind(final SQLiteStatement statement, final Object entity) {
        bindEntity(statement, (Filter2BackgroundBlendData) entity);
    }

    @Override
    public String createQuery() {
        // Matching is by id only; if no row has that id, the statement changes zero rows and
        // inserts nothing.
        return "UPDATE `Filter2BackgroundBlend` SET `id` = ?,`bgAdjustColorId` = ?,`name` = ?,`preview` = ?,`url` = ?,`repGyo` = ?,`productType` = ?,`isUnlock` = ?,`field0` = ?,`field1` = ?,`field2` = ?,`field3` = ?,`field4` = ?,`field5` = ?,`field6` = ?,`field7` = ?,`field8` = ?,`field9` = ?,`fieldA` = ? WHERE `id` = ?";
    }

    public void bindEntity(final SQLiteStatement statement,
                           final Filter2BackgroundBlendData entity) {
        statement.bindLong(1, (long) entity.getId());
        statement.bindLong(2, (long) entity.getBgAdjustColorId());
        statement.bindText(3, entity.getName());
        statement.bindText(4, entity.getPreview());
        statement.bindText(5, entity.getUrl());
        statement.bindText(6, entity.getRepGyo());
        statement.bindLong(7, (long) entity.getProductType());
        statement.bindLong(8, (long) entity.isUnlock());
        // Indexes 9 to 19 must track field0 to fieldA in the SET clause. Shifting one would put a
        // value into the neighbouring text column without raising any error.
        final ExtraFields _resource = entity.getFields();
        statement.bindText(9, _resource.getField0());
        statement.bindText(10, _resource.getField1());
        statement.bindText(11, _resource.getField2());
        statement.bindText(12, _resource.getField3());
        statement.bindText(13, _resource.getField4());
        statement.bindText(14, _resource.getField5());
        statement.bindText(15, _resource.getField6());
        statement.bindText(16, _resource.getField7());
        statement.bindText(17, _resource.getField8());
        statement.bindText(18, _resource.getField9());
        statement.bindText(19, _resource.getFieldA());
        // Index 20 is the WHERE id and repeats index 1, so this update never changes the key
        // itself.
        statement.bindLong(20, (long) entity.getId());
    }
}
