package unnamed

import java.io.File

/**
 * A saved live photo as the screens show it: its video file at [path], its [duration] and the
 * time of its cover frame, all in milliseconds.
 */
data class LivePhotoFrame(
    val id: Long,
    val path: String,
    val duration: Long,
    val coverTimeMs: Long,
)

/** The frame of this row; [canonicalPath] is the directory that holds the video files. */
fun LivePhoto.toFrame(canonicalPath: String): LivePhotoFrame =
    LivePhotoFrame(
        id = id,
        path = canonicalPath + File.separator + name,
        duration = durationInMilli,
        coverTimeMs = coverAtInMilli,
    )
