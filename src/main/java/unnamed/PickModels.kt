package unnamed

/**
 * The home screen's content from the server (home/info): the banners, the function entrances and
 * the sections of the "all functions" panel.
 */
data class PickModels(
    val banners: List<HomeBannerEntity>,
    val icons: List<SecondArgument>,
    val ebdModuleLabels: List<FirstArgument>,
) {
    /** A section of the "all functions" panel: small items (type 1) or a block of large ones (type 2). */
    sealed class FirstArgument {
        abstract val id: String
        abstract val children: List<SecondArgument>

        data class MoreItemBody(override val id: String, override val children: List<SecondArgument>) : FirstArgument()

        data class Block(override val id: String, override val children: List<SecondArgument>) : FirstArgument()
    }

    /** An entrance to a function; a VIP one needs the membership. */
    data class SecondArgument(
        val id: Long,
        val name: String,
        val imageUrl: String,
        val action: Action?,
        val isVip: Boolean,
    ) {
        /** Where tapping it leads: an app link (riza://), an in-app page or a web page. */
        sealed class Action {
            data class Link(val link: String) : Action()

            data class Page(val link: String) : Action()

            data class Web(val link: String) : Action()
        }
    }
}
