/*
 * Shows a title and message passed in the launching intent over a layout that holds its own
 * default text, and closes when the exit icon is tapped.
 */
package com.pelroria.camera;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dy.baseus.R;

public class PrivacyDetailActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_detail);

        TextView tvMessage = findViewById(R.id.tv_message);
        TextView tvTitle = findViewById(R.id.tv_title);
        String msg = (getIntent().getStringExtra("message"));
        String title = (getIntent().getStringExtra("title"));
        // A missing extra leaves the layout's text in place, so either key may be left out of the
        // intent.
        if (msg != null) {
            tvMessage.setText(msg);
        }
        if (title != null) {
            tvTitle.setText(title);
        }

        findViewById(R.id.iv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
