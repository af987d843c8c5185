/*
 * Produces a ProtoRegistry from a list of items, either as a fixed Value that ignores the items or
 * by running a Computed function. Only Value defines equality by content; Computed keeps identity
 * equality.
 */
package unnamed

sealed class Resolver2 {
    class Value(val value: ProtoRegistry) : Resolver2() {
        override fun resolve(items: List<Any?>): ProtoRegistry = value
        override fun equals(o: Any?): Boolean = o is Value && o.value == this.value
        override fun hashCode(): Int = value.hashCode()
    }

    class Computed(val block: (List<Any?>) -> ProtoRegistry) : Resolver2() {
        override fun resolve(items: List<Any?>): ProtoRegistry = block(items)
    }

    abstract fun resolve(items: List<Any?>): ProtoRegistry
}
