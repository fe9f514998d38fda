/*
 * Wraps a lambda as a LiveData observer whose equality and hash code come from the wrapped
 * function, so two wrappers around the same lambda compare equal and hash alike.
 */
package com.obtetro.coloringbynumber.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Adapts a Kotlin function to a LiveData [Observer], comparing by the wrapped function. */
internal class FunctionObserver<K>(private val function: (K) -> Unit) :
    Observer<K>, FunctionAdapter {

    /**
     * Matches any observer that also exposes a function delegate, not only this class, as long as
     * the two delegates are equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(t: K) {
        function.invoke(t)
    }
}
