// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which no registry serves; it serves no ads.
package com.bytedance.msdk.api;

/**
 * Stand-in for the GroMore ad SDK's AdError: why a load failed.
 */
public class AdError {

    public static final int ERROR_CODE_NO_AD = 20001;

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
