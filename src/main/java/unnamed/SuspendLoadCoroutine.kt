/*
 * Takes a sticker snapshot and returns its bitmap paired with its sticker contents string.
 */
package unnamed

import android.graphics.Bitmap

suspend fun loadStickerSnapshot(
    snapshotter: StickerSnapshotter
): Pair<Bitmap, String> {
    val snapshot = snapshotter.takeSnapshot()
    return Pair(snapshot.bitmap, snapshot.stickerContents)
}
