// Stand-in for the LeanCloud SDK class GetCallback (sign-in service and data store, not available here).
package com.avos.avoscloud;

/** Called on the main thread with the object, or with null and an exception (also when nothing matched). */
public abstract class GetCallback<T extends AVObject> {
    public abstract void done(T object, AVException e);
}
