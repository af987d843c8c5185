package com.solvavan.riza.app.background.face

/**
 * Maps a list index to the result of [transform] applied to the item at that index.
 */
class IndexedItemMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {

    /**
     * Throws IndexOutOfBoundsException when indexedValue is outside items.
     */
    override fun invoke(indexedValue: Int): Any? {
        return transform.invoke(items.get(indexedValue))
    }
}
