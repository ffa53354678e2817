// Stand-in for the LeanCloud SDK class AVException (sign-in service and data store, not available here).
package com.avos.avoscloud;

/** An error from the service, with a numeric code and a readable message. */
public class AVException extends Exception {
    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
