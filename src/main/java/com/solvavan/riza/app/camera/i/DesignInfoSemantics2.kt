/*
 * Semantics block that assigns its single Measurer2 to the receiver's designInfoProvider each time
 * it runs; the file suppression is what allows it to use that property and type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.solvavan.riza.app.camera.i

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Sets the measurer as the design info provider for tooling.
 */
class DesignInfoSemantics2(
    private val measurer: Measurer2,
) : (SemanticsPropertyReceiver) -> Unit {
    override operator fun invoke(it: SemanticsPropertyReceiver) = run { it.designInfoProvider = measurer }
}
