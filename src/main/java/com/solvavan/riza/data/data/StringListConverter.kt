package com.solvavan.riza.data.data

import androidx.room.TypeConverter

/**
 * Room's type converter for a filter's label list, stored as one JSON text column. The insert
 * adapters encode through adapter or codec (one Codec), the readers decode with toList.
 */
object StringListConverter {
    @JvmField
    val adapter = Codec()

    @JvmField
    val codec = adapter

    @TypeConverter
    fun toList(data: String): List<BackgroundFilterData.Label> = adapter.decode(data)

    @TypeConverter
    fun fromList(list: List<BackgroundFilterData.Label>): String = adapter.encode(list)

    class Codec {
        private val labels = BackgroundFilterData.Label.LabelAdapter()

        fun encode(list: List<BackgroundFilterData.Label>): String = labels.toJson(list)

        fun decode(data: String): List<BackgroundFilterData.Label> = labels.fromJson(data)
    }
}
