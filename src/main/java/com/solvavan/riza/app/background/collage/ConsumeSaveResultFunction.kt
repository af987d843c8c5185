/*
 * Callback that casts its stored receiver to the collage view model and clears its save result.
 */
package com.solvavan.riza.app.background.collage

import com.solvavan.riza.presentation.background.CollageViewModel as CollageData

internal class ConsumeSaveResultFunction(private val receiver: Any?) : Function0<Unit> {
    override fun invoke() {
        (receiver as CollageData).clearSaveResult()
    }
}
