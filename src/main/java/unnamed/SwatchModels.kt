package unnamed

import com.mikepenz.fastadapter.items.AbstractItem

/** The swatch list's names (BackgroundSwatchItem and its pages): a swatch is a background swatch, ColorModel. */
typealias SwatchModel = ColorModel

/** A list row of BackgroundSwatchItem: FastAdapter's AbstractItem. */
typealias AbstractListItem<VH> = AbstractItem<VH>
