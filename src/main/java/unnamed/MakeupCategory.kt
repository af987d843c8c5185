/*
 * A category of makeup items, identified by a numeric id and a name.
 */
package unnamed

data class MakeupCategory(val id: Long, val name: String)
