/*
 * Subscriber base that passes each item to onSuccess and every error to onFailure as an
 * ErrorThrowable.
 */
package com.soldalin.game.network;

import com.soldalin.game.network.exception.ErrorThrowable;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class BaseObserver<T> extends DisposableSubscriber<T> {

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onError(Throwable ex) {
        // A null error becomes -90000 with an empty message, an ErrorThrowable passes through, and
        // any other throwable becomes -90001 with its message.
        if (ex == null) {
            onFailure(new ErrorThrowable(-90000, ""));
        }else if (ex instanceof ErrorThrowable) {
            onFailure((ErrorThrowable) ex);
        }else {
            onFailure(new ErrorThrowable(-90001, ex.getMessage()));
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    /**
     * Completion needs no handling here.
     */
    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(ErrorThrowable errorThrowable);

}
