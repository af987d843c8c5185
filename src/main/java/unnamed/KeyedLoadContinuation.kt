/*
 * Each invoke loads from the text file cache by the stored key.
 */
package unnamed

class KeyedLoadContinuation(
    private val source: TextFileCache,
    private val key: String,
) {
	suspend operator fun invoke() = source.loadSource(key)
}
