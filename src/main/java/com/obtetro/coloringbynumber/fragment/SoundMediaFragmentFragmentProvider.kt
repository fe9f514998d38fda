/*
 * Wraps one Fragment as a no-argument function; invoke always returns the exact instance supplied
 * to the constructor.
 */
package com.obtetro.coloringbynumber.fragment

import androidx.fragment.app.Fragment

public class SoundMediaFragmentFragmentProvider(fragment: Fragment) : () -> Fragment {
  public override final fun invoke(): Fragment {
    val it: Fragment
    it = thisViewModels
    return it
  }

  internal final val thisViewModels: Fragment = fragment
}
