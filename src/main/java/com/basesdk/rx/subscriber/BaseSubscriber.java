package com.basesdk.rx.subscriber;

import rx.Subscriber;

/** Subscriber that hands each value to next and any error to onFailure. */
public abstract class BaseSubscriber<T> extends Subscriber<T> {
    public abstract void onFailure(Throwable e);

    public abstract void next(T t);

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onNext(T t) {
        next(t);
    }
}
