/*
 * Inserts Filter2 rows. Room uses the 21-column statement from createQuery, and bind casts each
 * entity to Filter2Data before bindEntity fills it. The first ten values are read from the entity,
 * and the last eleven from its ExtraFields, in the same order as the column list.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.Filter2Data;

import unnamed.ExtraFields;

public final class Filter2InsertAdapter extends EntityInsertAdapter {
    @Override
    public void bind(final SQLiteStatement statement, final Object entity) {
        bindEntity(statement, (Filter2Data) entity);
    }

    @Override
    public String createQuery() {
        // A bound id of 0 becomes NULL through nullif, so SQLite generates the key, while id 3 is
        // stored as 3. A non-zero id that already exists makes this plain INSERT fail.
        return "INSERT INTO `Filter2` (`id`,`adjustmentId`,`name`,`unselectedIcon`,`selectedIcon`,`url`,`repGyo`,`productType`,`isUnlock`,`categoryId`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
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
        // getFields() is read once, and its values fill indexes 11 to 21 as field0 to fieldA. Any
        // new column must be added to both the column list and this numbering.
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
    }
}
