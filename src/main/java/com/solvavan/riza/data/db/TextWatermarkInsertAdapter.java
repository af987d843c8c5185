/*
 * Saves a text-watermark entity as one row of 18 columns and replaces any conflicting row; bind
 * fills the placeholders in column order from the entity's getters.
 */
package com.solvavan.riza.data.db;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.TextWatermarkData;

public final class TextWatermarkInsertAdapter extends EntityInsertAdapter<TextWatermarkData> {
  @Override
  @NonNull
  public String createQuery() {
    // nullif(?, 0) makes an id of 0 NULL; with OR REPLACE, a clashing key deletes the old row
    // before the insert.
    return "INSERT OR REPLACE INTO `TextWatermark` (`id`,`watermarkId`,`preview`,`url`,`isUnlock`,`isVideoAd`,`repGyo`,`field0`,`field1`,`field2`,`field3`,`field4`,`field5`,`field6`,`field7`,`field8`,`field9`,`fieldA`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(@NonNull final SQLiteStatement statement, @NonNull final TextWatermarkData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getWatermarkId());
    statement.bindText(3, entity.getPreview());
    statement.bindText(4, entity.getUrl());
    // isUnlock and isVideoAd are both written as integers through bindLong.
    statement.bindLong(5, entity.isUnlock());
    statement.bindLong(6, entity.isVideoAd());
    statement.bindText(7, entity.getRepGyo());
    // The extra texts are numbered from 1 while the columns start at field0, so getExtraText1 goes
    // to field0 and getExtraText11 to fieldA, at positions 8 to 18.
    statement.bindText(8, entity.getExtraText1());
    statement.bindText(9, entity.getExtraText2());
    statement.bindText(10, entity.getExtraText3());
    statement.bindText(11, entity.getExtraText4());
    statement.bindText(12, entity.getExtraText5());
    statement.bindText(13, entity.getExtraText6());
    statement.bindText(14, entity.getExtraText7());
    statement.bindText(15, entity.getExtraText8());
    statement.bindText(16, entity.getExtraText9());
    statement.bindText(17, entity.getExtraText10());
    statement.bindText(18, entity.getExtraText11());
  }
}
