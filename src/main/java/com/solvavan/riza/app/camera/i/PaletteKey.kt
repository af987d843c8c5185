package com.solvavan.riza.app.camera.i

import unnamed.FilterInfo
import unnamed.ListItemCallback

/**
 * Tag stored on the camera view so that an unchanged palette is not applied again.
 */
data class PaletteKey(val detail: FilterInfo?, val config: ListItemCallback)
