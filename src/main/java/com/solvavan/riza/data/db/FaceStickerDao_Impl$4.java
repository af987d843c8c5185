/*
 * Updates an existing FaceSticker row from a FaceStickerData. It rewrites all 20 columns with the
 * same mapping as the insert adapter, then binds the id a second time for the WHERE clause. Keep
 * each adapter's bind order in step with its query, or values land in the wrong columns.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.FaceStickerData;

import unnamed.ExtraFields;

public final
class FaceStickerDao_Impl$4 extends EntityDeleteOrUpdateAdapter<FaceStickerData> {
    /**
     * The DAO that created this adapter, set once in the constructor.
     */
    public final FaceStickerDaoImpl dao;

    public FaceStickerDao_Impl$4(FaceStickerDaoImpl dao) {
        this.dao = dao;
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final String createQuery() {
        return "UPDATE `FaceSticker` SET `id` = ?,`coverFaceStickerId` = ?,`thumb` = ?,`image` = ?,`productType` = ?,`repGyo` = ?,`isUnlock` = ?,`seriesList` = ?,`categoryId` = ?,`field0` = ?,`field1` = ?,`field2` = ?,`field3` = ?,`field4` = ?,`field5` = ?,`field6` = ?,`field7` = ?,`field8` = ?,`field9` = ?,`fieldA` = ? WHERE `id` = ?";
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final void bind(SQLiteStatement statement, FaceStickerData entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCoverFaceStickerId());
        statement.bindText(3, entity.getThumb());
        statement.bindText(4, entity.getImage());
        statement.bindLong(5, entity.getProductType());
        statement.bindText(6, entity.getRepGyo());
        statement.bindLong(7, entity.isUnlock());
        FaceStickerDaoImpl dao = this.dao;
        // Uses the same list encoding as the insert path, so inserted and updated rows store the
        // series list in one format.
        statement.bindText(8, new FaceStickerData.Series.SeriesListJson().encode(entity.getSeriesList()));
        // The categoryId placeholder takes getSortOrder(), matching the insert adapter.
        statement.bindLong(9, entity.getSortOrder());
        ExtraFields filterExtra = entity.getFields();
        statement.bindText(10, filterExtra.getField0());
        statement.bindText(11, filterExtra.getField1());
        statement.bindText(12, filterExtra.getField2());
        statement.bindText(13, filterExtra.getField3());
        statement.bindText(14, filterExtra.getField4());
        // These String casts throw ClassCastException if field5 to fieldA hold a value of another
        // type.
        statement.bindText(15, (String) filterExtra.getField5());
        statement.bindText(16, (String) filterExtra.getField6());
        statement.bindText(17, (String) filterExtra.getField7());
        statement.bindText(18, (String) filterExtra.getField8());
        statement.bindText(19, (String) filterExtra.getField9());
        statement.bindText(20, (String) filterExtra.getFieldA());
        // Placeholder 21 is the WHERE key, and an id with no matching row changes nothing.
        statement.bindLong(21, entity.getId());
    }
}
