/*
 * Checks how BaseObserver, subscribed straight to an RxJava Flowable, turns the stream's outcome
 * into onSuccess or onFailure, with Recorder keeping what arrived.
 */
package com.soldalin.game.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.soldalin.game.network.exception.ErrorThrowable;

import org.junit.Test;

import io.reactivex.Flowable;

public class BaseObserverTest {

    /**
     * Recorder holds only the last value and error it got, so each case uses a new one.
     */
    static class Recorder extends BaseObserver<String> {
        String value;
        ErrorThrowable error;

        @Override
        public void onSuccess(String s) {
            value = s;
        }

        @Override
        public void onFailure(ErrorThrowable e) {
            error = e;
        }
    }

    @Test
    public void valueReachesOnSuccess() {
        Recorder r = new Recorder();
        Flowable.just("ok").subscribe(r);
        assertEquals("ok", r.value);
    }

    @Test
    public void errorsAreRoutedToOnFailureWithTheirCode() {
        ErrorThrowable refused = new ErrorThrowable(1001, "refused");
        Recorder r = new Recorder();
        Flowable.<String>error(refused).subscribe(r);
        assertSame(refused, r.error);

        // Any other exception is wrapped with code -90001 and its own message; a null error gives
        // -90000 and an empty message.
        r = new Recorder();
        Flowable.<String>error(new IllegalStateException("boom")).subscribe(r);
        assertEquals(-90001, r.error.getCode());
        assertEquals("boom", r.error.getMessage());

        r = new Recorder();
        r.onError(null);
        assertEquals(-90000, r.error.getCode());
        assertEquals("", r.error.getMessage());
    }
}
