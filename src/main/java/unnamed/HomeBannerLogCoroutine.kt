package unnamed

// Reports the banner shown on the given page, if there is one.
class HomeBannerLogCoroutine(private val banners: List<HomeBannerEntity>) {
    suspend fun invoke(page: Int) {
        // getOrNull makes an out-of-range page log nothing instead of throwing.
        banners.getOrNull(page)?.let { AnalyticsApi.logger.log("home_banner_show", it.id.toString()) }
    }
}
