/*
 * Writes all columns of one CameraPromotion row from its entity. createQuery gives the UPDATE,
 * bind casts the entity, and bindValues fills the seven SET values and then the key.
 */
package com.solvavan.riza.data.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.solvavan.riza.data.data.CameraPromotionData;

public final class CameraPromotionUpdateAdapter extends EntityDeleteOrUpdateAdapter {
  @Override
  public String createQuery() {
    // Only the row with the entity's id changes, and none changes if that id is absent.
    return "UPDATE `CameraPromotion` SET `id` = ?,`popupmsgId` = ?,`image` = ?,`jumpType` = ?,`jumpContent` = ?,`views` = ?,`enabled` = ? WHERE `id` = ?";
  }

  public void bindValues(SQLiteStatement statement, CameraPromotionData entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getPopupmsgId());
    statement.bindText(3, entity.getImage());
    statement.bindLong(4, entity.getJumpType());
    statement.bindText(5, entity.getJumpContent());
    statement.bindLong(6, entity.getStatus());
    statement.bindLong(7, entity.getShown() ? 1L : 0L);
    // The id is bound last because the WHERE placeholder follows all SET placeholders.
    statement.bindLong(8, entity.getId());
  }

  @Override
  public void bind(SQLiteStatement statement, Object entity) {
    bindValues(statement, (CameraPromotionData) entity);
  }
}
