/*
 * Predicate true only for Uri instances; null gives false.
 */
package com.solvavan.riza.app.camera.videoeditor

import android.net.Uri

object UriInstanceFilter : (Any?) -> Boolean {

    override fun invoke(it: Any?): Boolean {
        return it is Uri
    }
}
