package unnamed

/**
 * What the video editor's player plays: its media items in order (a SizedMediaItem knows its
 * video's size).
 */
class CompositePlaybackSource(val items: List<Any>)

/** A media item of a playback source with the size of its video. */
data class SizedMediaItem(val uri: android.net.Uri, val width: Int, val height: Int)
