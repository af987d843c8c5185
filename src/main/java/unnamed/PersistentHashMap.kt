/*
 * Immutable map that stores each key in a trie against an OrderedValue wrapper, so reads unwrap
 * value and size comes from the trie. Keys, values and entries are view objects over this map, and
 * bulk changes go through a builder.
 */
package unnamed

class PersistentHashMap<K, V>(
    val sentinelKey: Any?,
    val sentinelValue: Any?,
    val trie: PersistentHashMap2<K, OrderedValue<V>>,
) : AbstractImmutableMap<K, V>(), PersistentMap<K, V> {

  override val entries: ImmutableSet<Map.Entry<K, V>>
    get() = createEntries()

  private fun createEntries(): ImmutableSet<Map.Entry<K, V>> = PersistentEntries(this)

  override val keys: ImmutableSet<K>
    get() = PersistentKeys(this)

  override val values: ImmutableCollection<V>
    get() = PersistentValues(this)

  override val size: Int
    get() = this.trie.size

  override fun builder(): PersistentMap.Builder<K, V> = PersistentHashMapBuilder(this)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Map<*, *>) return false
    // Differing sizes return false before any node comparison.
    if (size != other.size) return false

    // Known map types compare trie nodes directly, unwrapping OrderedValue on both sides, or only
    // on this side when the other stores raw values; other maps use the base comparison.
    return when (other) {
      is PersistentHashMap<*, *> ->
        trie.node.equalsWith(other.trie.node) { a: OrderedValue<*>, b: OrderedValue<*> -> a.value == b.value }
      is PersistentHashMapBuilder<*, *> ->
        trie.node.equalsWith(other.hashMapBuilder.node) { a: OrderedValue<*>, b: OrderedValue<*> -> a.value == b.value }
      is PersistentHashMap2<*, *> ->
        trie.node.equalsWith(other.node) { a: OrderedValue<*>, b: Any? -> a.value == b }
      is PersistentHashMap2Builder<*, *> ->
        trie.node.equalsWith(other.node) { a: OrderedValue<*>, b: Any? -> a.value == b }
      else -> super.equals(other)
    }
  }

  override fun hashCode(): Int = super.hashCode()
  override fun containsKey(key: K): Boolean {
    return this.trie.containsKey(key)
  }

  override fun get(key: K): V? {
    return this.trie[key]?.value
  }

  override fun putAll(m: Map<out K, V>): PersistentMap<K, V> {
    // An empty argument returns this same instance instead of building a copy.
    return if (m.isEmpty()) this else builder().apply { putAll(m) }.build()
  }

  companion object {
    /**
     * One shared empty instance serves every K and V through the cast in empty, as it holds no
     * entries.
     */
    private val EMPTY = PersistentHashMap<Nothing, Nothing>(TrieNode.EMPTY, TrieNode.EMPTY, PersistentHashMap2.empty())

    @Suppress("UNCHECKED_CAST")
    fun <K, V> empty(): PersistentHashMap<K, V> = EMPTY as PersistentHashMap<K, V>
  }
}
