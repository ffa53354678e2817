/*
 * Covers the more tab of HomeActivity: the version text, the user protocol page, the feedback
 * dialog, the buy link and the support dialog. home() builds a new activity for each test and
 * clicks the tab, so every test starts on a fresh screen. Feedback and product records go through
 * the AVOS cloud classes (AVUser, AVQuery, Product, Feedback); they are saved in the background
 * and read back after idling the main looper.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.SignUpCallback;
import com.dy.baseus.R;
import com.pelroria.camera.HomeActivity;
import com.pelroria.camera.PrivacyDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.dialog2.FeedbackDialog;
import app.dialog2.SupportDialog;
import app.main.model.Feedback;
import app.main.model.Product;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    /**
     * Builds, starts and resumes a new HomeActivity, then opens the tab; idling lets the tab
     * switch finish before views are looked up.
     */
    private static HomeActivity home() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.findViewById(R.id.tv_tab_more).performClick();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void versionAndProtocolRows() {
        HomeActivity activity = home();
        assertEquals("V1.0.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        activity.findViewById(R.id.fl_protocol_user).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The title and message extras are resource strings, so the detail page shows the user
        // protocol.
        assertEquals(activity.getString(R.string.settings_user), intent.getStringExtra("title"));
        assertEquals(activity.getString(R.string.protocol_user_detail), intent.getStringExtra("message"));
    }

    @Test
    public void feedbackIsSavedWithTheUsersEmail() {
        // Signing up first gives a current user, whose email the saved feedback must carry.
        AVUser user = new AVUser();
        user.setEmail("feedback@example.com");
        user.setPassword("password1");
        user.signUpInBackground(new SignUpCallback() {
            @Override
            public void done(AVException e) {
            }
        });
        HomeActivity activity = home();
        activity.findViewById(R.id.fl_feed_back).performClick();
        FeedbackDialog dialog = (FeedbackDialog) ShadowDialog.getLatestDialog();
        // Committing with an empty text box leaves the dialog open.
        dialog.findViewById(R.id.tv_commit).performClick();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_feed_back)).setText("The wheel is slow");
        dialog.findViewById(R.id.tv_commit).performClick();
        // With text entered, commit saves the feedback and dismisses the dialog.
        assertTrue(!dialog.isShowing());

        final List<Feedback> saved = new ArrayList<>();
        // Finds the saved record by a fragment of its message; exactly one must match.
        AVQuery.getQuery(Feedback.class).whereContains("message", "wheel is slow")
                .findInBackground(new FindCallback<Feedback>() {
                    @Override
                    public void done(List<Feedback> list, AVException e) {
                        saved.addAll(list);
                    }
                });
        idle();
        assertEquals(1, saved.size());
        assertEquals("feedback@example.com", saved.get(0).getString("email"));
    }

    private static Intent buy() {
        // Two products are saved in order; the buy row must pick the later one, and only that one
        // has a url_cn link.
        Product older = new Product();
        older.put("url", "https://shop.example/old");
        older.saveInBackground();
        Product newest = new Product();
        newest.put("url", "https://shop.example/new");
        newest.put("url_cn", "https://shop.example/cn");
        newest.saveInBackground();
        HomeActivity activity = home();
        activity.findViewById(R.id.fl_buy).performClick();
        idle();
        // Returns the intent the buy row started, after idling lets the product query finish.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void buyOpensNewestProductInBrowser() {
        Intent intent = buy();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // An implicit intent with no component, so any browser can open the URL.
        assertNull(intent.getComponent());
        assertEquals("https://shop.example/new", intent.getDataString());
    }

    @Test
    @Config(qualifiers = "zh")
    public void buyOpensChineseLinkInChinese() {
        // The zh qualifier switches the locale, so the url_cn value is opened instead of url.
        assertEquals("https://shop.example/cn", buy().getDataString());
    }

    @Test
    public void supportCopiesAndDials() {
        HomeActivity activity = home();
        activity.findViewById(R.id.fl_support).performClick();
        SupportDialog dialog = (SupportDialog) ShadowDialog.getLatestDialog();
        // Copy puts the support handle on the clipboard; call then starts a dial intent.
        dialog.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("example_support", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        dialog.findViewById(R.id.tv_call).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
