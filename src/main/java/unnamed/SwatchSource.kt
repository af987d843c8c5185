package unnamed

/**
 * A swatch of the background lists (BackgroundSwatchItem): the background it stands for, which the list's
 * selection applies, and whether it is locked.
 */
interface SwatchSource : SelectionItem, ConfigProvider {
    val backgroundStyle: BackgroundStyle
    val productInfo: ProductInfo

    override fun getSelection(): BackgroundStyle = backgroundStyle

    override fun getConfig(): ProductInfo = productInfo
}
