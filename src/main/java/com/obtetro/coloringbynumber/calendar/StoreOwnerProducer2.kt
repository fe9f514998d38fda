/*
 * Each call runs the owner producer anew and returns the store of whichever owner it yields.
 */
package com.obtetro.coloringbynumber.calendar

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class StoreOwnerProducer2(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
