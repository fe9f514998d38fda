/*
 * Extension functions on Observable and Single that subscribe on the RxJava IO scheduler and
 * deliver results on the Android main thread.
 */
package com.obtetro.coloringbynumber.tools

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun <T> Observable<T>.schedule(): Observable<T> {
    // The lambda is applied through compose, so the scheduler pair is attached to the chain in
    // place.
    val schedule = { observable: Observable<T> ->
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
    return compose { schedule.invoke(it) }
}

fun <T> Single<T>.schedule(): Single<T> {
    val schedule = { observable: Single<T> ->
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
    return compose { schedule.invoke(it) }
}
