/*
 * Writes a FacePlumpData entity into the FacePlump table: Room prepares the SQL from createQuery
 * and then calls bind to fill its nineteen 1-based placeholders, first from the entity's getters
 * and then from its ExtraFields.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.FacePlumpData;

import unnamed.ExtraFields;

public final class FacePlumpInsertAdapter extends EntityInsertAdapter<FacePlumpData> {
    /**
     * Each position must match the column order in createQuery; swapping two calls of the same
     * bind type stores values in the wrong columns without any error.
     */
    @Override
    public void bind(SQLiteStatement sQLiteStatement, FacePlumpData facePlumpData) {
        sQLiteStatement.bindLong(1, facePlumpData.getId());
        sQLiteStatement.bindLong(2, facePlumpData.getFacialPlumpId());
        sQLiteStatement.bindText(3, facePlumpData.getName());
        sQLiteStatement.bindText(4, facePlumpData.getPreview());
        sQLiteStatement.bindText(5, facePlumpData.getUrl());
        sQLiteStatement.bindText(6, facePlumpData.getRepGyo());
        sQLiteStatement.bindLong(7, facePlumpData.getProductType());
        sQLiteStatement.bindLong(8, facePlumpData.isUnlock());
        // The eleven ExtraFields getters fill positions 9 through 19, field0 at 9 and fieldA at
        // 19.
        ExtraFields resource = facePlumpData.getFields();
        sQLiteStatement.bindText(9, resource.getField0());
        sQLiteStatement.bindText(10, resource.getField1());
        sQLiteStatement.bindText(11, resource.getField2());
        sQLiteStatement.bindText(12, resource.getField3());
        sQLiteStatement.bindText(13, resource.getField4());
        sQLiteStatement.bindText(14, resource.getField5());
        sQLiteStatement.bindText(15, resource.getField6());
        sQLiteStatement.bindText(16, resource.getField7());
        sQLiteStatement.bindText(17, resource.getField8());
        sQLiteStatement.bindText(18, resource.getField9());
        sQLiteStatement.bindText(19, resource.getFieldA());
    }

    /**
     * nullif(?, 0) sends NULL for a bound id of 0 and passes any other id unchanged, so id 0 goes
     * in as NULL while id 2 goes in as 2.
     */
    @Override
    public String createQuery() {
        return "INSERT INTO `FacePlump` (`id`,`facialPlumpId`,`name`,`preview`,`url`,`repGyo`,`productType`,`isUnlock`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
