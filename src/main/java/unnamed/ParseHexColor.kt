/*
 * Lets Kotlin code parse a hex colour string via Values.parseHexColor.
 */
package unnamed

fun String.parseHexColor(): Int = Values.parseHexColor(this)
