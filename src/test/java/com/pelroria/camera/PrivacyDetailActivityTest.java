/*
 * Checks that PrivacyDetailActivity shows the title and message passed as intent extras under
 * "title" and "message", and that its exit button finishes it.
 */
package com.pelroria.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dy.baseus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDetailActivityTest {

    @Test
    public void showsExtrasAndExits() {
        // The extras go in the intent the activity is built with, because setup() runs the whole
        // start-up before the texts are read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyDetailActivity.class)
                .putExtra("title", "Terms").putExtra("message", "All the terms.");
        PrivacyDetailActivity activity = Robolectric.buildActivity(PrivacyDetailActivity.class, intent)
                .setup().get();
        assertEquals("Terms", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("All the terms.", ((TextView) activity.findViewById(R.id.tv_message)).getText().toString());
        // The exit icon finishes the activity without starting another one.
        activity.findViewById(R.id.iv_exit).performClick();
        assertTrue(activity.isFinishing());
    }
}
