package com.obtetro.coloringbynumber.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** A view model whose Rx subscriptions end with it. */
open class BaseViewModel : ViewModel() {

    val TAG: String = javaClass.simpleName

    private val disposables = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.clear()
    }
}
