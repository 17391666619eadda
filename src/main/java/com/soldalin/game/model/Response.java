package com.soldalin.game.model;

/**
 * 接口统一返回：code 为 0 表示成功
 */
public class Response<T> {
    /**
     * UserApi.check turns a non-zero code into ErrorThrowable.
     */
    public int code;
    public String msg;
    public T data;
}
