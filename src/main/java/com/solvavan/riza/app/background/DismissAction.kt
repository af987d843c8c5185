/*
 * Adapts a Dismissible into a () -> Unit that calls dismiss.
 */
package com.solvavan.riza.app.background

import unnamed.Dismissible

class DismissAction(
    private val dismissible: Dismissible
) : () -> Unit {
    override fun invoke() = dismissible.dismiss()
}
