/*
 * Reads state once and calls function with the opposite value, so true passes false; the body
 * contains no suspension point.
 */
package com.solvavan.riza.app.background.face

import androidx.compose.runtime.State
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.NegatedStateCoroutine(function: Function1<Boolean, Unit>, state: State<Boolean>) {
    function(!state.value)
}
