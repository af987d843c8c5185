package unnamed

/** The string, or null where it is null or blank. */
fun String?.takeIfNotBlank(): String? = this?.takeIf { it.isNotBlank() }
