package org.solrarex.labelonline.usecase;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * One piece of work of the app: subclasses build the chain, execute runs it off the main thread
 * and delivers its results on the main thread.
 */
public abstract class UseCase {

    /**
     * Starts empty, so unsubscribe before any execute does nothing.
     */
    private Subscription subscription = Subscriptions.empty();

    protected abstract Observable buildUseCaseObservable();

    @SuppressWarnings("unchecked")
    public void execute(Subscriber useCaseSubscriber) {
        // The work runs on io threads. Only the latest subscription is kept, so unsubscribe
        // reaches only the last run.
        subscription = buildUseCaseObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(useCaseSubscriber);
    }

    /**
     * Cancels the last run; its subscriber gets nothing more.
     */
    public void unsubscribe() {
        subscription.unsubscribe();
    }
}
