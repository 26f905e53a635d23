package com.movie.heaven.been.base;

/**
 * The app API's answer: code 200 means success, message tells why not, data holds the result.
 */
public class BaseCodeBeen<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Read data only after code is 200; on failure it may be null.
     */
    public T getData() {
        return data;
    }
}
