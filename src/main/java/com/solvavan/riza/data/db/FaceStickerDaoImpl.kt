package com.solvavan.riza.data.db

import androidx.room.RoomDatabase
import kotlin.reflect.KClass
import unnamed.FaceStickerDao

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class FaceStickerDaoImpl(
  private val __db: RoomDatabase,
) : FaceStickerDao {
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
