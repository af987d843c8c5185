/*
 * Wraps a Compose Offset in an inline value class, normalizing zero offsets in the factory and
 * supporting subtraction.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import kotlin.math.abs

@JvmInline
value class OffsetUtils private constructor(
    val value: Offset
) {
    operator fun minus(other: OffsetUtils): OffsetUtils {
        // The difference is not passed through of(), so a negative-zero component stays as is.
        return OffsetUtils(value - other.value)
    }

    override fun toString(): String {
        return "UserOffset(value=" + value + ')'
    }

    companion object {
        // Maps -0f components to Offset.Zero so that equal offsets compare equal
        fun of(offset: Offset): OffsetUtils {
            return OffsetUtils(
                if (abs(offset.x) == 0.0f && abs(offset.y) == 0.0f) Offset.Zero else offset
            )
        }
    }
}
