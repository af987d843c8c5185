package unnamed

/**
 * The start of the filter search: the keyword shown in the search box (null for none) and the
 * suggested keywords in server order.
 */
data class FilterSearchHome(
    val keyword: String?,
    val keywords: List<Keyword>,
) {
    data class Keyword(val keyword: String)
}
