/*
 * Supplies Room with a plain INSERT for the CameraFaceFilter table and fills its twenty-seven
 * placeholders from a CameraFaceFilterData through its getters. The getter names do not all match
 * the columns they fill. getSortOrder fills categoryId, getDisplayName fills search, getExtraText1
 * to getExtraText11 fill field0 to fieldA, and getSelected and getEnabled fill favorite and
 * isFavoriteCategory. Only the bind index decides which column a value lands in, so any reorder
 * must be checked against the column list in createQuery.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CameraFaceFilterData;

import java.util.Collection;
import java.util.List;

import org.json.JSONArray;

public final class CameraDao_Impl$4 extends EntityInsertAdapter {
    @Override // androidx.room.EntityInsertAdapter
    public final void bind(SQLiteStatement sQLiteStatement, Object obj) {
        CameraFaceFilterData cameraFaceFilterData = (CameraFaceFilterData) obj;
        // The id goes into nullif(?, 0), so 0 is stored as NULL and SQLite assigns the key, while
        // a nonzero id is inserted as given.
        sQLiteStatement.bindLong(1, cameraFaceFilterData.getId());
        sQLiteStatement.bindLong(2, cameraFaceFilterData.getFaceStickerId());
        sQLiteStatement.bindText(3, cameraFaceFilterData.getFaceStickerName());
        String faceStickerColor = cameraFaceFilterData.getFaceStickerColor();
        // faceStickerColor, labelTitle, labelSubTitle and the display name are the values checked
        // for null here, and each null becomes SQL NULL through bindNull.
        if (faceStickerColor == null) {
            sQLiteStatement.bindNull(4);
        } else {
            sQLiteStatement.bindText(4, faceStickerColor);
        }
        sQLiteStatement.bindText(5, cameraFaceFilterData.getPreview());
        sQLiteStatement.bindText(6, cameraFaceFilterData.getUrl());
        // An empty list is stored as an empty string, otherwise as a JSON array
        List groupPreviewList = cameraFaceFilterData.getGroupPreviewList();
        // A list holding the strings a and b is stored as the text ["a","b"]. Reading it back
        // therefore has to treat the empty string as an empty list rather than parse it as JSON.
        sQLiteStatement.bindText(7, groupPreviewList.isEmpty() ? "" : new JSONArray((Collection) groupPreviewList).toString());
        sQLiteStatement.bindText(8, cameraFaceFilterData.getRepGyo());
        sQLiteStatement.bindLong(9, cameraFaceFilterData.getProductType());
        sQLiteStatement.bindLong(10, cameraFaceFilterData.isUnlock());
        String labelTitle = cameraFaceFilterData.getLabelTitle();
        if (labelTitle == null) {
            sQLiteStatement.bindNull(11);
        } else {
            sQLiteStatement.bindText(11, labelTitle);
        }
        String labelSubTitle = cameraFaceFilterData.getLabelSubTitle();
        if (labelSubTitle == null) {
            sQLiteStatement.bindNull(12);
        } else {
            sQLiteStatement.bindText(12, labelSubTitle);
        }
        // The sort order is written into the column named categoryId, index 13 in the column list.
        sQLiteStatement.bindLong(13, cameraFaceFilterData.getSortOrder());
        // The display name is written into the column named search, index 14.
        String search = cameraFaceFilterData.getDisplayName();
        if (search == null) {
            sQLiteStatement.bindNull(14);
        } else {
            sQLiteStatement.bindText(14, search);
        }
        // The eleven extra texts fill field0 through fieldA in order, indexes 15 to 25.
        sQLiteStatement.bindText(15, cameraFaceFilterData.getExtraText1());
        sQLiteStatement.bindText(16, cameraFaceFilterData.getExtraText2());
        sQLiteStatement.bindText(17, cameraFaceFilterData.getExtraText3());
        sQLiteStatement.bindText(18, cameraFaceFilterData.getExtraText4());
        sQLiteStatement.bindText(19, cameraFaceFilterData.getExtraText5());
        sQLiteStatement.bindText(20, cameraFaceFilterData.getExtraText6());
        sQLiteStatement.bindText(21, cameraFaceFilterData.getExtraText7());
        sQLiteStatement.bindText(22, cameraFaceFilterData.getExtraText8());
        sQLiteStatement.bindText(23, cameraFaceFilterData.getExtraText9());
        sQLiteStatement.bindText(24, cameraFaceFilterData.getExtraText10());
        sQLiteStatement.bindText(25, cameraFaceFilterData.getExtraText11());
        // selected is stored in the favorite column and enabled in isFavoriteCategory, each as 1
        // for true and 0 for false.
        sQLiteStatement.bindLong(26, cameraFaceFilterData.getSelected() ? 1L : 0L);
        sQLiteStatement.bindLong(27, cameraFaceFilterData.getEnabled() ? 1L : 0L);
    }

    @Override // androidx.room.EntityInsertAdapter
    public final String createQuery() {
        return "INSERT INTO `CameraFaceFilter` (`id`,`faceStickerId`,`faceStickerName`,`faceStickerColor`,`preview`,`url`,`groupPreviewList`,`repGyo`,`productType`,`isUnlock`,`labelTitle`,`labelSubTitle`,`categoryId`,`search`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`,`favorite`,`isFavoriteCategory`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
