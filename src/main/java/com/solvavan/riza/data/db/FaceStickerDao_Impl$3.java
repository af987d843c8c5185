/*
 * Binds a FaceStickerData into a 20-column FaceSticker INSERT for Room. Scalar values come
 * straight from getters, and the series list is flattened into one text column. The ExtraFields
 * object supplies the eleven field0 to fieldA columns. Placeholder positions in bind must match
 * the column order in createQuery exactly.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.FaceStickerData;

import unnamed.ExtraFields;

public final
class FaceStickerDao_Impl$3 extends EntityInsertAdapter<FaceStickerData> {
    /**
     * The owning DAO, passed in by the constructor and kept for the adapter's lifetime.
     */
    public final FaceStickerDaoImpl dao;

    public FaceStickerDao_Impl$3(FaceStickerDaoImpl dao) {
        this.dao = dao;
    }

    @Override // androidx.room.EntityInsertAdapter
    public final String createQuery() {
        // nullif sends an id of 0 as NULL, so unsaved stickers get a key from SQLite. A duplicate
        // nonzero id aborts the insert.
        return "INSERT INTO `FaceSticker` (`id`,`coverFaceStickerId`,`thumb`,`image`,`productType`,`repGyo`,`isUnlock`,`seriesList`,`categoryId`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertAdapter
    public final void bind(SQLiteStatement statement, FaceStickerData entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCoverFaceStickerId());
        statement.bindText(3, entity.getThumb());
        statement.bindText(4, entity.getImage());
        statement.bindLong(5, entity.getProductType());
        statement.bindText(6, entity.getRepGyo());
        statement.bindLong(7, entity.isUnlock());
        FaceStickerDaoImpl dao = this.dao;
        // seriesList is stored as one JSON text column, encoded through Series' list adapter.
        statement.bindText(8, new FaceStickerData.Series.SeriesListJson().encode(entity.getSeriesList()));
        // Placeholder 9 is the categoryId column, and it is filled from getSortOrder().
        statement.bindLong(9, entity.getSortOrder());
        ExtraFields filterExtra = entity.getFields();
        statement.bindText(10, filterExtra.getField0());
        statement.bindText(11, filterExtra.getField1());
        statement.bindText(12, filterExtra.getField2());
        statement.bindText(13, filterExtra.getField3());
        statement.bindText(14, filterExtra.getField4());
        // field5 through fieldA are cast to String, so a value of any other type in them throws
        // ClassCastException before the statement runs.
        statement.bindText(15, (String) filterExtra.getField5());
        statement.bindText(16, (String) filterExtra.getField6());
        statement.bindText(17, (String) filterExtra.getField7());
        statement.bindText(18, (String) filterExtra.getField8());
        statement.bindText(19, (String) filterExtra.getField9());
        statement.bindText(20, (String) filterExtra.getFieldA());
    }
}
