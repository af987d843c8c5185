package com.solvavan.riza.data.db

import androidx.room.RoomDatabase
import kotlin.reflect.KClass
import unnamed.SegmentationStickerDao

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class SegmentationStickerDaoImpl(
  private val __db: RoomDatabase,
) : SegmentationStickerDao {
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
