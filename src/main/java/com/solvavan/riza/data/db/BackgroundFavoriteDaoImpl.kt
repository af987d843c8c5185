/*
 * Implements BackgroundFavoriteDao over the given RoomDatabase without adding any queries, and
 * reports that it needs no type converters.
 */
package com.solvavan.riza.data.db

import androidx.room.RoomDatabase
import kotlin.reflect.KClass
import unnamed.BackgroundFavoriteDao

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class BackgroundFavoriteDaoImpl(
  private val __db: RoomDatabase,
) : BackgroundFavoriteDao {
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
