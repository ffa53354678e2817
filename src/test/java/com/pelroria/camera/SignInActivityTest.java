/*
 * Exercises the sign-in screen through its views and the sign-in service, with the main looper
 * drained after each action so that callbacks have run. Each test starts signed out; start()
 * builds the activity and lets its launch work finish, and assertWentHome checks that it started
 * HomeActivity and finished. Tests cover the direct route home for a signed-in user and for the ko
 * locale, the consent dialog shown under zh, phone sign-in by SMS code, email sign-in, switching
 * between the two forms, password reset, skipping, and the two protocol links.
 */
package com.pelroria.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVSMS;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SignUpCallback;
import com.dy.baseus.R;
import com.pelroria.camera.utils.NormalTipDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.data.AppOpenRecord;
import app.dialog2.PrivacyDialog;
import app.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    /**
     * A user left signed in by another test would change what the screen does at launch, as the
     * first test shows, so each test begins with none.
     */
    @Before
    public void setUp() throws Exception {
        Users.signOut();
    }

    /**
     * Runs everything already posted to the main looper without moving the clock; the countdown
     * test moves the clock itself with idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start and resume; the idle afterwards lets posted
     * launch work, such as a dialog or a background result, finish before the test looks.
     */
    private static SignInActivity start() {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * getNextStartedActivity takes the intent out of Robolectric's queue, so a second call returns
     * the next started activity or null.
     */
    private static void assertWentHome(SignInActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * The callback is ignored and the looper drained so the sign-up has completed; callers that
     * want a signed-out screen sign out again afterwards, since the first test relies on the new
     * user being signed in.
     */
    private static AVUser signUp(String email, String password) {
        AVUser user = new AVUser();
        user.setEmail(email);
        user.setPassword(password);
        user.signUpInBackground(new SignUpCallback() {
            @Override
            public void done(AVException e) {
            }
        });
        idle();
        return user;
    }

    @Test
    public void signedInUserIsCountedAndGoesHome() {
        final AVUser user = signUp("counted@example.com", "password1");
        SignInActivity activity = start();
        assertWentHome(activity);

        final List<AppOpenRecord> found = new ArrayList<>();
        // Finds the record kept for this user; one launch of the screen must leave exactly one.
        AVQuery.getQuery(AppOpenRecord.class).whereEqualTo("user_id", user)
                .findInBackground(new FindCallback<AppOpenRecord>() {
                    @Override
                    public void done(List<AppOpenRecord> list, AVException e) {
                        found.addAll(list);
                    }
                });
        idle();
        assertEquals(1, found.size());
        // The record holds one count per month in a column named by the current time formatted as
        // yyyyMM; one launch gives 1 there.
        String month = new SimpleDateFormat("yyyyMM").format(System.currentTimeMillis());
        assertEquals(1, found.get(0).getInt(month));
        // The local counter is cleared once the count is saved.
        assertEquals(0, PrefsHelper.getInt(activity, "app_open_count"));
    }

    @Test
    @Config(qualifiers = "ko")
    public void koreanLocaleGoesHome() {
        // With no user signed in and the ko locale, the screen still goes straight home.
        assertWentHome(start());
    }

    @Test
    @Config(qualifiers = "zh")
    public void chineseLocaleAsksForConsentOnce() {
        SignInActivity activity = start();
        PrivacyDialog dialog = (PrivacyDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Both agreement links open the detail screen.
        Spanned text = (Spanned) dialog.messageView.getText();
        // The message holds two clickable links; clicking the first with the message view opens
        // the detail screen.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(dialog.messageView);
        assertEquals(PrivacyDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Confirming stores consent under access_privacy and leaves the screen open.
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        assertTrue(PrefsHelper.getBoolean(activity, "access_privacy"));
        assertFalse(activity.isFinishing());

        // The second launch shows no new dialog, so the latest is still the first one: stored
        // consent is not asked again.
        start();
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }

    @Test
    @Config(qualifiers = "zh")
    public void cancellingConsentCloses() {
        SignInActivity activity = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "zh")
    public void phoneSignInWithSmsCode() {
        // Consent is stored first so that no dialog covers the form; under zh the phone form
        // (ll_sign_in_one) is the one shown.
        PrefsHelper.putBoolean(RuntimeEnvironment.getApplication(),
                "access_privacy", true);
        SignInActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_sign_in_one).getVisibility());
        EditText phone = activity.findViewById(R.id.et_phone_1);
        Button send = activity.findViewById(R.id.btn_send);

        // A five-digit number is refused on the device with a toast, and no code is sent for it.
        phone.setText("12345");
        send.performClick();
        idle();
        assertEquals(activity.getString(R.string.sign_in_phone_error), ShadowToast.getTextOfLatestToast());
        assertNull(AVSMS.getLastCode("12345"));

        phone.setText("13800138000");
        send.performClick();
        idle();
        String code = AVSMS.getLastCode("13800138000");
        assertNotNull(code);
        // Sending starts a countdown that disables the button and shows "60s"; after 61 simulated
        // seconds it is enabled again and offers to send once more.
        assertFalse(send.isEnabled());
        assertEquals("60s", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertTrue(send.isEnabled());
        assertEquals(activity.getString(R.string.verify_num_get_again), send.getText().toString());

        EditText verify = activity.findViewById(R.id.et_verify);
        // A two-character code is rejected with an error on the field itself, before any request.
        verify.setText("12");
        activity.findViewById(R.id.btn_sign_in).performClick();
        assertEquals(activity.getString(R.string.sign_in_verify_tip), verify.getError().toString());

        // A six-digit code sure to differ from the sent one: the service rejects it and nothing is
        // started.
        verify.setText(code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.btn_sign_in).performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        verify.setText(code);
        activity.findViewById(R.id.btn_sign_in).performClick();
        idle();
        assertWentHome(activity);
        // Signing in with the right code makes the user with that phone number the current one.
        assertEquals("13800138000", AVUser.getCurrentUser().getMobilePhoneNumber());
    }

    @Test
    public void emailSignInNeedsTheRightPassword() throws Exception {
        signUp("mail@example.com", "password1");
        Users.signOut();
        SignInActivity activity = start();
        // Outside zh the email form (ll_sign_in_two) is shown first.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_sign_in_two).getVisibility());
        ((EditText) activity.findViewById(R.id.et_email)).setText("mail@example.com");
        EditText password = activity.findViewById(R.id.et_password);

        // A wrong password starts nothing and ends in some toast; its text is not checked.
        password.setText("wrong-one");
        activity.findViewById(R.id.btn_sign_in).performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(ShadowToast.getTextOfLatestToast());

        password.setText("password1");
        activity.findViewById(R.id.btn_sign_in).performClick();
        idle();
        assertWentHome(activity);
    }

    @Test
    public void switchTogglesPhoneAndEmail() {
        SignInActivity activity = start();
        TextView switchText = activity.findViewById(R.id.tv_sign_in_switch);
        // Switching to the phone form hides the email form and the register link, and the switch
        // text then offers email; a second click brings the email form back.
        switchText.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_sign_in_one).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_sign_in_two).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_regist).getVisibility());
        assertEquals(activity.getString(R.string.sign_in_email), switchText.getText().toString());
        switchText.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_sign_in_two).getVisibility());
    }

    @Test
    public void forgotPasswordSendsResetAfterConfirm() throws Exception {
        signUp("reset@example.com", "password1");
        Users.signOut();
        SignInActivity activity = start();
        ((EditText) activity.findViewById(R.id.et_email)).setText("nobody@example.com");
        activity.findViewById(R.id.tv_forget_password).performClick();
        NormalTipDialog dialog = (NormalTipDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.reset_password_by_email), dialog.mTvMessage.getText().toString());
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        idle();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(activity.getString(R.string.send_email_success).equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) activity.findViewById(R.id.et_email)).setText("reset@example.com");
        activity.findViewById(R.id.tv_forget_password).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        idle();
        assertEquals(activity.getString(R.string.send_email_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void skipAndTenQuickTapsGoHome() {
        SignInActivity activity = start();
        activity.findViewById(R.id.tv_skip_sign).performClick();
        assertWentHome(activity);

        activity = start();
        View signIn = activity.findViewById(R.id.btn_sign_in);
        // Nine clicks leave the screen open and the tenth closes it; the clock never advances
        // between them, so all ten count as quick taps.
        for (int i = 0; i < 9; i++) {
            signIn.performClick();
        }
        assertFalse(activity.isFinishing());
        signIn.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void protocolLinksOpenTheBrowser() {
        SignInActivity activity = start();
        activity.findViewById(R.id.tv_protocol_privacy).performClick();
        // Each link starts an ACTION_VIEW intent, and the two point at different URIs.
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        activity.findViewById(R.id.tv_protocol_user).performClick();
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, user.getAction());
        assertFalse(privacy.getData().equals(user.getData()));
    }
}
