/*
 * Adapts a Kotlin function to a LiveData Observer, passing each changed value to it.
 */
package com.obtetro.coloringbynumber.calendar

import androidx.lifecycle.Observer

internal class LiveDataFunctionAdapter(
    private val function: (Any?) -> Unit
) : androidx.lifecycle.Observer<Any?>, kotlin.jvm.internal.FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hash follow the wrapped function, so two adapters around the same lambda
     * compare equal.
     */
    override fun equals(other: Any?) = other is Observer<*>
            && other is kotlin.jvm.internal.FunctionAdapter
            && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = getFunctionDelegate().hashCode()
}
