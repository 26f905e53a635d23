package com.movie.heaven.been.base;

/**
 * One entry of the server config: the flag names the entry, the value holds its text or JSON.
 */
public class BaseConfigBeen {

    private String flag;
    private String value;

    public String getFlag() {
        return flag;
    }

    /**
     * A JSON value, such as an ad list, is still text here and needs its own parsing.
     */
    public String getValue() {
        return value;
    }
}
