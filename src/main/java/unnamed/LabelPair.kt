/*
 * Holds a label and value pair that can be serialized, with an empty label stored as null. Java
 * serialization writes a SerializedForm in its place, and reading it back calls the primary
 * constructor again, so the label rule also holds for deserialized objects.
 */
package unnamed

import java.io.ObjectStreamException
import java.io.Serializable

class LabelPair(label: String?, val value: String) : Serializable {
    /**
     * Stored as null whenever UriUtils2.isNullOrEmpty(label) returns true.
     */
    val label: String? = if (UriUtils2.isNullOrEmpty(label)) null else label

    @Throws(ObjectStreamException::class)
    private fun writeReplace(): Any {
        return SerializedForm(label, value)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is LabelPair) {
            return false
        }
        val w = other
        return UriUtils2.areEqual(w.label, label) && UriUtils2.areEqual(w.value, value)
    }

    override fun hashCode(): Int {
        val c = this.label
        val i = c?.hashCode() ?: 0
        // A null label contributes 0, so this is value.hashCode() alone.
        return i xor value.hashCode()
    }

    /**
     * The label comes from the source and the value from ApiVersion.current().
     */
    constructor(source: LabelSource) : this(source.label(), ApiVersion.current())

    class SerializedForm(val label: String?, val value: String) : Serializable {
        @Throws(ObjectStreamException::class)
        private fun readResolve(): Any {
            return LabelPair(label, value)
        }

        companion object
    }

    companion object
}
