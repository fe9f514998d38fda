/*
 * Adapts a lambda to the lifecycle Observer interface and passes each onChanged value straight to
 * it.
 */
package com.obtetro.coloringbynumber.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class SoundFragmentObserver(function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
  public override final fun getFunctionDelegate(): Function<*> = function

  private final val function: (Any?) -> Unit = function

  public override final fun equals(other: Any?): Boolean {
    // Equal only to another Observer that is also a FunctionAdapter with an equal delegate, so
    // hashCode stays consistent.
    if (other !is Observer<*> || other !is FunctionAdapter) return false

    return getFunctionDelegate() == other.getFunctionDelegate()
  }

  public override final fun hashCode(): Int = getFunctionDelegate().hashCode()

  public override final fun onChanged(value: Any?): Unit = function(value)
}
