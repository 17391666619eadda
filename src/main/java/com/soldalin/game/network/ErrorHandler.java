/*
 * Supplies a function for onErrorResumeNext that turns any failure from a Flowable into an
 * ErrorThrowable error, so subscribers such as BaseObserver receive a code and a user-facing
 * message.
 */
package com.soldalin.game.network;

import org.reactivestreams.Publisher;

import com.google.gson.JsonParseException;
import com.soldalin.game.app.App;
import com.soldalin.game.network.exception.ErrorThrowable;
import com.soldalin.game.network.exception.NoNetworkException;
import com.soldalin.mlpp.R;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 错误处理
 */

public class ErrorHandler {

    public static <T> Function<Throwable, ? extends Publisher<? extends T>> resumeOnError() {
        return ex -> {
            // Unparseable bodies, and HTTP, DNS, connect and timeout failures, all map to code -1,
            // each group with its own message.
            if (ex instanceof JsonParseException) {
                return Flowable.error(new ErrorThrowable(-1, App.getInstance().getString(R.string.loading_error_net)));
            }else if (ex instanceof HttpException
                    || ex instanceof UnknownHostException
                    || ex instanceof ConnectException
                    || ex instanceof SocketTimeoutException) {
                return Flowable.error(new ErrorThrowable(-1, App.getInstance().getString(R.string.error_server_unknown)));
            } else if (ex instanceof NoNetworkException) {
                return Flowable.error(new ErrorThrowable(-90001, App.getInstance().getString(R.string.error_no_network)));
            } else if (ex instanceof ErrorThrowable) {
                // Errors already in the app's form pass through unchanged.
                return Flowable.error((ErrorThrowable) ex);
            }
            // Anything else gets -90000, carrying the exception's toString, or the unknown-error
            // string when the throwable is null.
            String msg = ex == null ? App.getInstance().getString(R.string.error_unknown) : ex.toString();
            return Flowable.error(new ErrorThrowable(-90000, msg));
        };
    }

}
