// Stand-in for the LeanCloud SDK class FindCallback (sign-in service and data store, not available here).
package com.avos.avoscloud;

import java.util.List;

/** Called on the main thread with the matches (possibly empty), or with null and an exception. */
public abstract class FindCallback<T extends AVObject> {
    public abstract void done(List<T> objects, AVException e);
}
