/*
 * Exposes a fixed fragment as a supplier that always returns it.
 */
package com.solvavan.riza.app.camera.i

import androidx.fragment.app.Fragment

class HostFragmentProvider(private val fragment: Fragment) : () -> Fragment {
  override fun invoke(): Fragment = fragment
}
