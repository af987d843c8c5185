package com.solvavan.riza.app.camera.i

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

class DesignInfoSemanticsL(
    private val measurer: Measurer2
) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Attaches the measurer's design information to this node's semantics for later queries.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        setDesignInfoProvider(receiver, measurer)
    }
}
