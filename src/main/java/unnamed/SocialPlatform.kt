/*
 * Pairs each platform with a lowercase label; toString returns it, and fromString looks a platform
 * up by that label.
 */
package unnamed

enum class SocialPlatform(private val label: String) {
    FACEBOOK("facebook"),
    INSTAGRAM("instagram")
    ;
    override fun toString(): String {
        return label
    }

    companion object {
        fun fromString(string: String ) : SocialPlatform {
            values().forEach {
                if (it.toString() == string) return it
            }
            // Matching is exact, so unknown or differently cased text such as "Facebook" falls
            // back to FACEBOOK.
            return FACEBOOK
        }
    }

}
