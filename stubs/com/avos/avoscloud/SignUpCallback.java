// Stand-in for the LeanCloud SDK class SignUpCallback (sign-in service and data store, not available here).
package com.avos.avoscloud;

/** Called on the main thread; the exception is null on success. */
public abstract class SignUpCallback {
    public abstract void done(AVException e);
}
