// Stand-in for the LeanCloud SDK class AVUser (sign-in service and data store, not available here).
package com.avos.avoscloud;

import java.util.HashMap;
import java.util.Map;

/**
 * A user, saved under "_User" with keys "username", "email" and "mobilePhoneNumber". Passwords
 * are kept apart and never copied into query results. Signing in or up makes the user current.
 */
@AVClassName("_User")
public class AVUser extends AVObject {
    /** objectId -> password. Guarded by AVObject.STORE. */
    private static final Map<String, String> PASSWORDS = new HashMap<>();
    /**
     * Kept only in memory, so it is null again after a restart, unlike the SDK, which stores the
     * current user on the device and restores it.
     */
    private static AVUser currentUser;

    private String password;

    public AVUser() {
    }

    /** The signed-in user, or null. */
    public static synchronized AVUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in the user with this phone, creating it if new, when code is the last one sent to it. */
    public static void signUpOrLoginByMobilePhoneInBackground(String phone, String code,
            LogInCallback<AVUser> callback) {
        AVUser user = null;
        AVException error = null;
        // Checks the code against the last one made in this process, and such codes never expire
        // here; the service checks codes itself and lets them expire.
        if (phone == null || !AVSMS.isValidCode(phone, code)) {
            error = new AVException(603, "Invalid SMS code.");
        } else {
            synchronized (STORE) {
                user = find("mobilePhoneNumber", phone);
                if (user == null) {
                    user = new AVUser();
                    user.put("username", phone);
                    user.put("mobilePhoneNumber", phone);
                    error = user.save();
                }
            }
        }
        finishLogIn(error == null ? user : null, error, callback);
    }

    /** Signs in the user with this email when the password is the one it signed up with. */
    public static void loginByEmailInBackground(String email, String password,
            LogInCallback<AVUser> callback) {
        AVUser user;
        AVException error = null;
        synchronized (STORE) {
            user = email == null || email.isEmpty() ? null : find("email", email);
            if (user == null) {
                error = new AVException(211, "Could not find user.");
            } else if (password == null || !password.equals(PASSWORDS.get(user.objectId))) {
                user = null;
                error = new AVException(210, "The username and password mismatch.");
            }
        }
        finishLogIn(user, error, callback);
    }

    /** Succeeds when a user signed up with this email; no mail can actually be sent here. */
    public static void requestPasswordResetInBackground(String email,
            final RequestPasswordResetCallback callback) {
        AVException error = null;
        synchronized (STORE) {
            if (email == null || email.isEmpty() || find("email", email) == null) {
                error = new AVException(205, "No user found with email " + email + ".");
            }
        }
        final AVException exception = error;
        post(new Runnable() {
            @Override
            public void run() {
                callback.done(exception);
            }
        });
    }

    public void setEmail(String email) {
        put("email", email);
    }

    public void setUsername(String username) {
        put("username", username);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return getString("email");
    }

    public String getMobilePhoneNumber() {
        return getString("mobilePhoneNumber");
    }

    /**
     * Saves a new user and makes it current. Fails when the email or password is missing or the
     * username or email is already taken; a missing username becomes the email.
     */
    public void signUpInBackground(final SignUpCallback callback) {
        AVException error = null;
        String email = getEmail();
        synchronized (STORE) {
            // Unlike the service, which requires a username and treats email as optional, this
            // stub requires an email and fills in a missing username from it.
            if (email == null || email.isEmpty()) {
                error = new AVException(204, "The email is missing or empty.");
            } else if (password == null || password.isEmpty()) {
                error = new AVException(201, "The password is missing or empty.");
            } else {
                if (getString("username") == null) {
                    setUsername(email);
                }
                if (find("username", getString("username")) != null) {
                    error = new AVException(202, "Username has already been taken.");
                } else if (find("email", email) != null) {
                    error = new AVException(203, "Email has already been taken.");
                } else {
                    error = save();
                    if (error == null) {
                        PASSWORDS.put(objectId, password);
                    }
                }
            }
        }
        if (error == null) {
            setCurrentUser(this);
        }
        final AVException exception = error;
        post(new Runnable() {
            @Override
            public void run() {
                callback.done(exception);
            }
        });
    }

    /** The first saved user whose value under key equals value, or null. Call with STORE held. */
    private static AVUser find(String key, String value) {
        for (Record record : table(className(AVUser.class)).values()) {
            if (value.equals(record.data.get(key))) {
                try {
                    return fromRecord(AVUser.class, record);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    private static synchronized void setCurrentUser(AVUser user) {
        currentUser = user;
    }

    private static void finishLogIn(final AVUser user, final AVException error,
            final LogInCallback<AVUser> callback) {
        if (user != null) {
            setCurrentUser(user);
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.done(user, error);
            }
        });
    }
}
