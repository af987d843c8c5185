/*
 * An immutable map stored as a trie of HamtNode objects rooted at root, with the entry count held
 * separately in size. Lookups hash the key, using 0 for null, and start the search at root. Bulk
 * insertion goes through a PersistentMapMutableBuilder and yields a new map, leaving this one
 * untouched. Equality checks choose a node-comparison function based on the concrete type of the
 * other map.
 */
package unnamed

internal class PersistentHashMap2<K, V>(
    val root: HamtNode<K, V>,
    override val size: Int,
) : AbstractImmutableMap<K, V>(), PersistentMap<K, V> {
    override val keys: PersistentSet<K>
        get() = KeySet(this)

    /**
     * A null key hashes to 0. The trailing 0 is the starting argument passed to the root node.
     */
    override fun containsKey(key: K) = root.containsKey((key?.hashCode() ?: 0), key, 0)

    override fun get(key: K): V? = root.get((key?.hashCode() ?: 0), key, 0)

    override fun builder() = PersistentMapMutableBuilder(this)

    /**
     * An empty input returns this same instance without creating a builder.
     */
    override fun putAll(map: Map<out K, V>): PersistentMap<K, V> = when {
        map.isEmpty() -> this
        else -> builder().apply { putAll(map) }.build()
    }

    override val entries: Set<Map.Entry<K, V>>
        get() = createEntrySet()

    override fun hashCode(): Int = super.hashCode()

    fun createEntrySet(): PersistentSet<Map.Entry<K, V>> = EntrySet(this)

    override val values: ViewableCollection<V>
        get() = ValuesCollection(this)

    internal companion object {
        // A single shared empty instance. empty() casts it to any K and V, which works because it
        // holds no entries.
        val EMPTY: PersistentHashMap2<Nothing, Nothing> = PersistentHashMap2(HamtNode.empty(), 0)

        inline fun <K, V> empty(): PersistentHashMap2<K, V> {
            return EMPTY as PersistentHashMap2<K, V>
        }
    }

    /**
     * Compares the first argument with the other entry's key. ValueEntryEquality below compares
     * with the entry's value instead, and equals picks one according to how the other map's nodes
     * store entries.
     */
    internal object KeyEntryEquality : (Any?, MapEntry<*, *>) -> Boolean {
        override fun invoke(key: Any?, value: MapEntry<*, *>): Boolean {
            return key == value.key
        }
    }

    internal object ValueEntryEquality : (Any?, MapEntry<*, *>) -> Boolean {
        override fun invoke(key: Any?, value: MapEntry<*, *>): Boolean {
            return key == value.value
        }
    }

    internal object KeyEquality : (Any?, Any?) -> Boolean {
        override fun invoke(key: Any?, value: Any?): Boolean {
            return key == value
        }
    }

    internal object ValueEquality : (Any?, Any?) -> Boolean {
        override fun invoke(key: Any?, value: Any?): Boolean {
            return key == value
        }
    }

    /**
     * Checking the size first rejects maps of unequal size before any trie is walked. Maps of
     * other types fall back to the generic AbstractImmutableMap comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Map<*, *>) return false
        if (size != other.size) return false

        return when (other) {
            is PersistentHashMap<*, *> -> root.equalsWith(other.trie.root, KeyEntryEquality)
            is PersistentMapEntriesView<*, *> -> root.equalsWith(other.map.node, ValueEntryEquality)
            is PersistentHashMap2<*, *> -> root.equalsWith(other.root, KeyEquality)
            is PersistentMapMutableBuilder<*, *> -> root.equalsWith(other.node, ValueEquality)
            else -> super.equals(other)
        }
    }
}
