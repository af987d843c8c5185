/*
 * Predicate that keeps only FrameSize items when filtering effect sequences.
 */
package com.solvavan.riza.app.camera

import unnamed.FrameSize

object PictureItemFilter : (Any?) -> Boolean{
    override fun invoke(it : Any?) = it is FrameSize
}
