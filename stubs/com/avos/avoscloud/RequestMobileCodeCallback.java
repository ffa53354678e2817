// Stand-in for the LeanCloud SDK class RequestMobileCodeCallback (sign-in service and data store, not available here).
package com.avos.avoscloud;

/** Called on the main thread; the exception is null on success. */
public abstract class RequestMobileCodeCallback {
    public abstract void done(AVException e);
}
