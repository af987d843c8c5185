package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A saved live photo. Room assigns id on insert while it is 0.
 */
@Entity
data class LivePhoto(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String,
    val durationInMilli: Long,
    val coverAtInMilli: Long,
    val createAtInMilli: Long,
)
