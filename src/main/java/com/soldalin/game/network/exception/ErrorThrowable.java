/*
 * Pairs a numeric result code with the message; the code can be read from the field directly or
 * through getCode.
 */
package com.soldalin.game.network.exception;

/**
 * 带错误码的接口错误
 */
public class ErrorThrowable extends Exception {

    public final int code;

    public ErrorThrowable(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
