package unnamed

/** A home banner that opens an image. */
data class ImageRedirection(val url: String) : HomeBannerEntity.Redirection

/** A home banner that opens a page of the app. */
data class InnerRedirection(val link: String) : HomeBannerEntity.Redirection

/** A home banner that opens an app link (riza://). */
data class SchemeRedirection(val link: String) : HomeBannerEntity.Redirection

/** A home banner that opens a web page. */
data class WebPageRedirection(val url: String) : HomeBannerEntity.Redirection
