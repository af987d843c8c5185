/*
 * Fills the UPDATE for CameraFaceFilter from a CameraFaceFilterData, overwriting all twenty-seven
 * columns of the row chosen by id. The getters map to columns exactly as in the insert adapter for
 * this table. getSortOrder goes to categoryId, getDisplayName to search, the extra texts to field0
 * through fieldA, and getSelected and getEnabled to favorite and isFavoriteCategory. Placeholder
 * 28 is the WHERE key, so both adapters and that final index must change together when a column is
 * added or moved.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CameraFaceFilterData;

import java.util.Collection;
import java.util.List;

import org.json.JSONArray;

public final class CameraDao_Impl$5 extends EntityDeleteOrUpdateAdapter {
    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final void bind(SQLiteStatement sQLiteStatement, Object obj) {
        CameraFaceFilterData cameraFaceFilterData = (CameraFaceFilterData) obj;
        // getId is called here for the new id value and again at index 28 for the WHERE key. With
        // id 9 both slots get 9, so the row keeps its key. An id of 0 is not turned into NULL in
        // an update.
        sQLiteStatement.bindLong(1, cameraFaceFilterData.getId());
        sQLiteStatement.bindLong(2, cameraFaceFilterData.getFaceStickerId());
        sQLiteStatement.bindText(3, cameraFaceFilterData.getFaceStickerName());
        String faceStickerColor = cameraFaceFilterData.getFaceStickerColor();
        // Each nullable text is bound with bindNull when absent, so an update clears the stored
        // value rather than keeping the old one.
        if (faceStickerColor == null) {
            sQLiteStatement.bindNull(4);
        } else {
            sQLiteStatement.bindText(4, faceStickerColor);
        }
        sQLiteStatement.bindText(5, cameraFaceFilterData.getPreview());
        sQLiteStatement.bindText(6, cameraFaceFilterData.getUrl());
        // An empty list is stored as an empty string, otherwise as a JSON array
        List groupPreviewList = cameraFaceFilterData.getGroupPreviewList();
        // The encoding matches the insert adapter: an empty list is stored as empty text, and a
        // list such as a, b as ["a","b"].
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
        // As in the insert, the sort order fills categoryId and the display name fills search.
        sQLiteStatement.bindLong(13, cameraFaceFilterData.getSortOrder());
        String search = cameraFaceFilterData.getDisplayName();
        if (search == null) {
            sQLiteStatement.bindNull(14);
        } else {
            sQLiteStatement.bindText(14, search);
        }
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
        // selected fills favorite and enabled fills isFavoriteCategory, each as 1 or 0.
        sQLiteStatement.bindLong(26, cameraFaceFilterData.getSelected() ? 1L : 0L);
        sQLiteStatement.bindLong(27, cameraFaceFilterData.getEnabled() ? 1L : 0L);
        // Index 28 is the question mark in WHERE `id` = ?, after the twenty-seven SET columns; it
        // must remain the final bind.
        sQLiteStatement.bindLong(28, cameraFaceFilterData.getId());
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final String createQuery() {
        return "UPDATE `CameraFaceFilter` SET `id` = ?,`faceStickerId` = ?,`faceStickerName` = ?,`faceStickerColor` = ?,`preview` = ?,`url` = ?,`groupPreviewList` = ?,`repGyo` = ?,`productType` = ?,`isUnlock` = ?,`labelTitle` = ?,`labelSubTitle` = ?,`categoryId` = ?,`search` = ?,`field0` = ?,`field1` = ?,`field2` = ?,`field3` = ?,`field4` = ?,`field5` = ?,`field6` = ?,`field7` = ?,`field8` = ?,`field9` = ?,`fieldA` = ?,`favorite` = ?,`isFavoriteCategory` = ? WHERE `id` = ?";
    }
}
