/*
 * Supplier that returns the fragment given at construction on every call.
 */
package com.obtetro.coloringbynumber.calendar

import androidx.fragment.app.Fragment

internal class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
