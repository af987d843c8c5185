package unnamed

import androidx.room.Embedded
import androidx.room.Entity

/**
 * A scanned device video; size and duration stay null until they are read.
 */
@Entity(primaryKeys = ["id", "dateModified", "length"])
data class DeviceMediaVideo(
    @Embedded
    val meta: DeviceMediaMeta,
    val size: String?,
    val duration: Long?,
)
