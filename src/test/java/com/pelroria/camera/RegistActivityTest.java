/*
 * Drives the registration screen by typing into its three fields, clicking the register button and
 * draining the main looper, then reading the latest toast or dialog. The first test walks through
 * the password checks in order before a valid pair shows the success dialog, whose confirm
 * finishes the screen. The second registers one address twice: cancelling the first success dialog
 * keeps that screen open, and the second attempt gets the service's error.
 */
package com.pelroria.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dy.baseus.R;
import com.pelroria.camera.utils.NormalTipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    /**
     * Sets all three fields before the click, then idles the main looper so that anything the
     * click posted to the main thread (a toast, a dialog, a background callback's result) has run
     * before the caller asserts.
     */
    private static void fill(RegistActivity activity, String email, String password, String confirm) {
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        ((EditText) activity.findViewById(R.id.et_password_confirm)).setText(confirm);
        activity.findViewById(R.id.btn_regist).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signUpChecksPasswordThenConfirmCloses() {
        RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().get();

        fill(activity, "new@example.com", "short", "short");
        assertEquals(activity.getString(R.string.password_tips), ShadowToast.getTextOfLatestToast());
        // "short" has 5 characters and this password 17, and both get the same tip, so the length
        // rule bounds both ends; the 9-character "password1" passes it.
        fill(activity, "new@example.com", "12345678901234567", "12345678901234567");
        assertEquals(activity.getString(R.string.password_tips), ShadowToast.getTextOfLatestToast());
        // Mismatched but valid passwords get their own toast, so the match check runs only after
        // the length check passes.
        fill(activity, "new@example.com", "password1", "password2");
        assertEquals(activity.getString(R.string.password_not_match), ShadowToast.getTextOfLatestToast());

        fill(activity, "new@example.com", "password1", "password1");
        // The cast fails if the latest dialog is of another type, so this also checks which kind
        // of dialog a successful sign-up shows.
        NormalTipDialog dialog = (NormalTipDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.sign_up_success_tip), dialog.mTvMessage.getText().toString());
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        // ButterKnife's debounced clicks are let through again by a posted message.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void takenEmailShowsTheServiceError() {
        RegistActivity first = Robolectric.buildActivity(RegistActivity.class).setup().get();
        fill(first, "taken@example.com", "password1", "password1");
        // Cancelling the success dialog leaves the screen open; only its confirm finishes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isFinishing());

        RegistActivity second = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // The same address again must fail, and the toast passes on the service's message, which
        // contains "taken".
        fill(second, "taken@example.com", "password1", "password1");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("taken"));
        assertFalse(second.isFinishing());
    }
}
