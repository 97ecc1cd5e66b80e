/*
 * Wraps any payload type T with an int code and message.
 */
package com.ixlelix.finance.bean;

public class HttpResult<T> {

    public int code;
    public String msg;
    public T data;
}
