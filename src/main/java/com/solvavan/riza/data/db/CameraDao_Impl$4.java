package com.solvavan.riza.data.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CameraFaceFilterData;

import java.util.Collection;
import java.util.List;

import org.json.JSONArray;

/**
 * Insert adapter for CameraFaceFilter. It has 27 parameters, and the list column at 7 is stored as
 * text.
 */
public final class CameraDao_Impl$4 extends EntityInsertAdapter {
    @Override // androidx.room.EntityInsertAdapter
    public final void bind(SQLiteStatement sQLiteStatement, Object obj) {
        CameraFaceFilterData cameraFaceFilterData = (CameraFaceFilterData) obj;
        sQLiteStatement.bindLong(1, cameraFaceFilterData.id);
        sQLiteStatement.bindLong(2, cameraFaceFilterData.faceStickerId);
        sQLiteStatement.bindText(3, cameraFaceFilterData.faceStickerName);
        // faceStickerColor, labelTitle, labelSubTitle and search are the nullable text columns,
        // and null becomes SQL NULL.
        String faceStickerColor = cameraFaceFilterData.faceStickerColor;
        if (faceStickerColor == null) {
            sQLiteStatement.bindNull(4);
        } else {
            sQLiteStatement.bindText(4, faceStickerColor);
        }
        sQLiteStatement.bindText(5, cameraFaceFilterData.preview);
        sQLiteStatement.bindText(6, cameraFaceFilterData.url);
        // An empty list is stored as an empty string, otherwise as a JSON array
        List groupPreviewList = cameraFaceFilterData.groupPreviewList;
        // groupPreviewList must not be null, since isEmpty is called on it. A list of "a" and "b"
        // is stored as ["a","b"], and a reader has to map "" back to an empty list.
        sQLiteStatement.bindText(7, groupPreviewList.isEmpty() ? "" : new JSONArray((Collection) groupPreviewList).toString());
        sQLiteStatement.bindText(8, cameraFaceFilterData.repGyo);
        sQLiteStatement.bindLong(9, cameraFaceFilterData.productType);
        sQLiteStatement.bindLong(10, cameraFaceFilterData.isUnlock);
        String labelTitle = cameraFaceFilterData.labelTitle;
        if (labelTitle == null) {
            sQLiteStatement.bindNull(11);
        } else {
            sQLiteStatement.bindText(11, labelTitle);
        }
        String labelSubTitle = cameraFaceFilterData.labelSubTitle;
        if (labelSubTitle == null) {
            sQLiteStatement.bindNull(12);
        } else {
            sQLiteStatement.bindText(12, labelSubTitle);
        }
        sQLiteStatement.bindLong(13, cameraFaceFilterData.categoryId);
        // A null search is stored as SQL NULL rather than as an empty string.
        String search = cameraFaceFilterData.search;
        if (search == null) {
            sQLiteStatement.bindNull(14);
        } else {
            sQLiteStatement.bindText(14, search);
        }
        sQLiteStatement.bindText(15, cameraFaceFilterData.field0);
        sQLiteStatement.bindText(16, cameraFaceFilterData.field1);
        sQLiteStatement.bindText(17, cameraFaceFilterData.field2);
        sQLiteStatement.bindText(18, cameraFaceFilterData.field3);
        sQLiteStatement.bindText(19, cameraFaceFilterData.field4);
        sQLiteStatement.bindText(20, cameraFaceFilterData.field5);
        sQLiteStatement.bindText(21, cameraFaceFilterData.field6);
        sQLiteStatement.bindText(22, cameraFaceFilterData.field7);
        sQLiteStatement.bindText(23, cameraFaceFilterData.field8);
        sQLiteStatement.bindText(24, cameraFaceFilterData.field9);
        sQLiteStatement.bindText(25, cameraFaceFilterData.fieldA);
        // Booleans are stored as 1 for true and 0 for false.
        sQLiteStatement.bindLong(26, cameraFaceFilterData.favorite ? 1L : 0L);
        sQLiteStatement.bindLong(27, cameraFaceFilterData.isFavoriteCategory ? 1L : 0L);
    }

    @Override // androidx.room.EntityInsertAdapter
    public final String createQuery() {
        // This is a plain INSERT, so an existing id makes it fail. A zero id is turned into NULL,
        // so the database assigns a new key.
        return "INSERT INTO `CameraFaceFilter` (`id`,`faceStickerId`,`faceStickerName`,`faceStickerColor`,`preview`,`url`,`groupPreviewList`,`repGyo`,`productType`,`isUnlock`,`labelTitle`,`labelSubTitle`,`categoryId`,`search`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`,`favorite`,`isFavoriteCategory`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
