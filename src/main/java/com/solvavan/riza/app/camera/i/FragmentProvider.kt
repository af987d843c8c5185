/*
 * Wraps one fragment as a function that returns it on each call.
 */
package com.solvavan.riza.app.camera.i

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
  override fun invoke(): Fragment = fragment
}
