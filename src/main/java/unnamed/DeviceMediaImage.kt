package unnamed

import androidx.room.Embedded
import androidx.room.Entity

/**
 * A scanned device image and whether it is a live photo.
 */
@Entity(primaryKeys = ["id", "dateModified", "length"])
data class DeviceMediaImage(
    @Embedded
    val meta: DeviceMediaMeta,
    val isLivePhoto: Boolean,
)
