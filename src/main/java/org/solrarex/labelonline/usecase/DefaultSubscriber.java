package org.solrarex.labelonline.usecase;

import rx.Subscriber;

/**
 * Subscriber that ignores every event; callers override the ones they need.
 */
public class DefaultSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
