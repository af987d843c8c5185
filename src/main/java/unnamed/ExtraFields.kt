package unnamed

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
)
