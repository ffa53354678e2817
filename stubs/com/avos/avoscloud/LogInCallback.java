// Stand-in for the LeanCloud SDK class LogInCallback (sign-in service and data store, not available here).
package com.avos.avoscloud;

/** Called on the main thread with the signed-in user, or with null and an exception. */
public abstract class LogInCallback<T extends AVUser> {
    public abstract void done(T user, AVException e);
}
