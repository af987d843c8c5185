package com.solvavan.riza.app.background.collage

import kotlin.jvm.internal.FunctionReference
import unnamed.CollageData

/**
 * Bound reference to CollageData.consumeSaveResult; the receiver must be a CollageData or invoke
 * throws ClassCastException.
 */
internal class ConsumeSaveResultFunction(receiver: Any?) :
    FunctionReference(
        /* arity = */ 0,
        /* receiver = */ receiver,
        /* owner = */ CollageData::class.java,
        /* name = */ "consumeSaveResult",
        /* signature = */ "consumeSaveResult()V",
        /* flags = */ 0
    ), Function0<Unit> {
    override fun invoke() {
        (receiver as CollageData).consumeSaveResult()
    }
}
