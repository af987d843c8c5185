package unnamed

import androidx.room.RoomDatabase
import com.solvavan.riza.data.data.StringListConverter

/**
 * What a generated DAO hands to its adapters and paged sources: the database it runs on and the
 * converter of its label-list columns.
 */
abstract class DaoDatabaseHolder(@JvmField val database: RoomDatabase) {
    @JvmField
    val stringListConverter = StringListConverter
}
