package com.solvavan.riza.app.background.crop

import unnamed.CropItem

class ItemKeyFunction(private val list: List<CropItem>) : (Int) -> Any? {
    /**
     * An out-of-range index still throws, though the result is always null.
     */
    override fun invoke(index: Int): Any? {
        // The item is looked up, but no content type is given for it.
        list[index]
        return null
    }
}
