/*
 * Adapts an RxJava Subscriber to two abstract callbacks: errors go to onFailure and items go to
 * next, while completion is ignored.
 */
package com.basesdk.rx.subscriber

import rx.Subscriber

abstract class BaseSubscriber<T> : Subscriber<T>() {
    abstract fun onFailure(e: Throwable)

    abstract fun next(t: T)

    override fun onCompleted() {}

    override fun onError(e: Throwable) = onFailure(e)

    override fun onNext(t: T) = next(t)
}
