package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One cut-out camera shot: the cut-out image and its shadowed copy, named relative to the work's
 * folder. id is the capture time.
 */
@Entity(tableName = "SegmentationCameraWork")
data class SegmentEntity(
    @PrimaryKey
    val id: Long,
    val filename: String,
    val shadowedFilename: String,
    val createAt: Long,
)
