/*
 * An IOException with a fixed message, so any catch of IOException also catches it.
 */
package com.soldalin.game.network.exception;

import java.io.IOException;

/**
 * 没有网络时请求不发出
 */
public class NoNetworkException extends IOException {

    public NoNetworkException() {
        super("no network");
    }
}
