/*
 * Sets AVUser's private static currentUser field to null by reflection, so no user is signed in
 * afterwards.
 */
package com.pelroria.camera;

import com.avos.avoscloud.AVUser;

import java.lang.reflect.Field;

/** Test helper: signs the stand-in service's current user out between tests. */
public final class Users {
    public static void signOut() throws Exception {
        Field current = AVUser.class.getDeclaredField("currentUser");
        current.setAccessible(true);
        current.set(null, null);
    }
}
