/*
 * Supplies the fragment given at construction as the result of a no-argument function.
 */
package com.solvavan.riza.app.camera

import androidx.fragment.app.Fragment

class ParentFragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke() =
        fragment
}
