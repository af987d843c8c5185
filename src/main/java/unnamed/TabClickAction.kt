/*
 * A no-argument click action bound to one StickerItem; each call passes that item to callback.
 */
package unnamed

class TabClickAction(
    private val callback: (StickerItem) -> Unit,
    private val item: StickerItem
) : Function0<Unit> {
    override operator fun invoke() {
        invokeWithItem()
    }

    fun invokeWithItem() {
        callback(item)
    }
}
