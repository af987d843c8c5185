/*
 * Represents a point in time as whole seconds since the epoch plus a nanosecond part, ordered
 * first by seconds and then by nanos. The companion factories use floor division so the nano part
 * is never negative, and they clamp out-of-range seconds to MIN or MAX. The constructor, in
 * contrast, throws for seconds outside its bounds. Java serialization goes through
 * InstantSerialProxy, and direct deserialization is refused.
 */
package unnamed

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable
import kotlin.time.Duration
import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.Duration.Companion.seconds

class Instant2(
        val epochSecond: Long,
        val nanosecond: Int
) : Comparable<Instant2>, Serializable {

    init {
        if (-31557014167219200L > epochSecond || epochSecond >= 31556889864403200L) {
            throw IllegalArgumentException("Instant exceeds minimum or maximum instant")
        }
    }

    companion object {
        fun minimumInstant() = ofEpochSecondAndNanos(-3217862419201L, 999999999)
        fun distantFutureInstant(): Instant2 = MAX
        fun distantPastInstant(): Instant2 = MIN
        fun ofEpochMilli(millis: Long): Instant2 {
            val secs = millis.floorDiv(1000L)
            // For millis = -1, floorDiv gives -1 second and mod gives 999, so the result is -1 s
            // plus 999000000 ns.
            val nanos = (millis.mod(1000L) * 1000000L).toInt()
            if (secs < -31557014167219200L) return distantPastInstant()
            if (secs > 31556889864403199L) return distantFutureInstant()
            return ofEpochSecondAndNanos(secs, nanos)
        }
        fun ofEpochSecondAndNanosLong(seconds: Long, nanos: Long): Instant2 {
            val extraSecs = nanos.floorDiv(1000000000L)
            val secs = seconds + extraSecs
            // Saturate when the addition overflows
            if ((seconds xor secs) < 0L && (extraSecs xor seconds) >= 0L) {
                return if (seconds > 0L) distantFutureInstant() else distantPastInstant()
            }
            if (secs < -31557014167219200L) return distantPastInstant()
            if (secs > 31556889864403199L) return distantFutureInstant()
            // For seconds = 5 and nanos = -1, extraSecs is -1 and secs is 4. nanos.mod gives
            // 999999999, so the result is 4 s plus 999999999 ns.
            return Instant2(secs, nanos.mod(1000000000L).toInt())
        }

        fun ofEpochSecondAndNanos(epochSecond: Long, nanos: Int): Instant2 {
            return ofEpochSecondAndNanosLong(epochSecond, nanos.toLong())
        }

        private val MIN: Instant2 = Instant2(-31557014167219200L, 0)
        private val MAX: Instant2 = Instant2(31556889864403199L, 999999999)
    }

    @Throws(InvalidObjectException::class)
    private fun readObject(objectInputStream: ObjectInputStream) {
        // Only the proxy returned by writeReplace can be read back, so a stream that names this
        // class directly is rejected.
        throw InvalidObjectException("Deserialization is supported via proxy only")
    }

    private fun writeReplace(): Any = InstantSerialProxy.of(this)

    override fun compareTo(other: Instant2): Int {
        return if (epochSecond == other.epochSecond) {
            nanosecond.compareTo(other.nanosecond)
        } else epochSecond.compareTo(other.epochSecond)
    }

    override fun equals(other: Any?): Boolean = (this === other ||
            (other is Instant2) &&
            (epochSecond == other.epochSecond && nanosecond == other.nanosecond))


    override fun hashCode(): Int = epochSecond.hashCode() + nanosecond * 51
    fun durationSince(instant: Instant2): Duration {
        val secsDiff = epochSecond - instant.epochSecond
        // nanosDiff may be negative, and the Duration sum absorbs it. For example, 2 s 100 ns
        // minus 1 s 900 ns gives 1 s minus 800 ns.
        val nanosDiff = nanosecond - instant.nanosecond
        return secsDiff.seconds + nanosDiff.nanoseconds
    }

    // Saturates at Long.MAX_VALUE / Long.MIN_VALUE on overflow
    fun toEpochMilli(): Long {
        if (epochSecond >= 0L) {
            val millis = when (epochSecond) {
                1L -> 1000L
                0L -> 0L
                else -> {
                    val product = epochSecond * 1000L
                    if (product / 1000L != epochSecond) return Long.MAX_VALUE
                    product
                }
            }
            val nanosMillis = (nanosecond / 1000000).toLong()
            val sum = millis + nanosMillis
            // The sum overflowed if its sign differs from millis although both addends share a
            // sign.
            if ((millis xor sum) < 0L && (nanosMillis xor millis) >= 0L) return Long.MAX_VALUE
            return sum
        }
        // Negative seconds are shifted up by one, and that second is taken back as the -1000 ms
        // below. For -1 s plus 500000000 ns, shiftedSecs is 0 and the result is 500 - 1000 = -500
        // ms.
        val shiftedSecs = epochSecond + 1L
        val millis = when (shiftedSecs) {
            1L -> 1000L
            0L -> 0L
            else -> {
                val product = shiftedSecs * 1000L
                if (product / 1000L != shiftedSecs) return Long.MIN_VALUE
                product
            }
        }
        val nanosMillis = (nanosecond / 1000000 - 1000).toLong()
        val sum = millis + nanosMillis
        if ((millis xor sum) < 0L && (nanosMillis xor millis) >= 0L) return Long.MIN_VALUE
        return sum
    }

    override fun toString(): String = InstantFormatter.format(this)

}
