/*
 * Rewrites a CameraIPromotion row from its entity: createQuery gives the UPDATE, bind casts the
 * entity, and bindValues fills seven SET values and then the key.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CameraIPromotionData;

public final class CameraIPromotionUpdateAdapter extends EntityDeleteOrUpdateAdapter {
  @Override
  public String createQuery() {
    // The row is found by id, and with no matching row nothing is updated.
    return "UPDATE `CameraIPromotion` SET `id` = ?,`applemodePopupmsgId` = ?,`image` = ?,`jumpType` = ?,`jumpContent` = ?,`views` = ?,`enabled` = ? WHERE `id` = ?";
  }

  public void bindValues(SQLiteStatement statement, CameraIPromotionData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getApplemodePopupmsgId());
    statement.bindText(3, entity.getImage());
    statement.bindLong(4, entity.getJumpType());
    statement.bindText(5, entity.getJumpContent());
    statement.bindLong(6, entity.getStatus());
    statement.bindLong(7, entity.getShown() ? 1L : 0L);
    // This last placeholder feeds the WHERE clause, so it must stay after every SET value.
    statement.bindLong(8, entity.getId());
  }

  @Override
  public void bind(SQLiteStatement statement, Object entity) {
    bindValues(statement, (CameraIPromotionData) entity);
  }
}
