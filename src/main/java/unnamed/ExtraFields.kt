package unnamed

import okhttp3.Headers

/**
 * The eleven spare text columns field0 to fieldA that the material tables carry; an entity keeps
 * them in one object.
 */
data class ExtraFields(
    val field0: String = "",
    val field1: String = "",
    val field2: String = "",
    val field3: String = "",
    val field4: String = "",
    val field5: String = "",
    val field6: String = "",
    val field7: String = "",
    val field8: String = "",
    val field9: String = "",
    val fieldA: String = "",
) {
    companion object {
        /** The Rz-Rep-* headers of a material response, in column order; a missing one is empty. */
        @JvmStatic
        fun fromHeaders(headers: Headers): ExtraFields = ExtraFields(
            headers["Rz-Rep-Cm00"] ?: "", headers["Rz-Rep-Mc8"] ?: "", headers["Rz-Rep-S9g"] ?: "",
            headers["Rz-Rep-Abs"] ?: "", headers["Rz-Rep-8ul"] ?: "", headers["Rz-Rep-27n"] ?: "",
            headers["Rz-Rep-6ib"] ?: "", headers["Rz-Rep-Cd0"] ?: "", headers["Rz-Rep-7gd"] ?: "",
            headers["Rz-Rep-Ys5"] ?: "", headers["Rz-Rep-G0w"] ?: "",
        )
    }
}
