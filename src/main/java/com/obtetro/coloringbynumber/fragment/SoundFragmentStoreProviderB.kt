/*
 * Nothing is cached: every invoke reruns the producer and casts its result to ViewModelStoreOwner,
 * which throws ClassCastException on any other type.
 */
package com.obtetro.coloringbynumber.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

public class SoundFragmentStoreProviderB(ownerProducer: () -> Any) : () -> ViewModelStore {
  public override final fun invoke(): ViewModelStore {
    val it: ViewModelStoreOwner
    it = ownerProducer() as ViewModelStoreOwner
    return it.viewModelStore
  }

  internal final val ownerProducer: () -> Any = ownerProducer
}
