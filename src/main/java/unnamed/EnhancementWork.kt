package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One enhancement job. state holds "processing:..." while the server works on it, then the result
 * file name or "failure".
 */
@Entity
data class EnhancementWork(
    @PrimaryKey
    val id: String,
    val enhancementId: Long,
    val createAt: Long,
    val updateAt: Long,
    val originalFilename: String,
    val state: String,
)
