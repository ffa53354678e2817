package cap.publics.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.gimbal.command.AnalyticsReporter;

import com.dy.baseus.R;

/**
 * Horizontal trim: two buttons nudge the gimbal's level left and right.
 */
public class TrimDialog extends DialogFragment implements View.OnClickListener {
    public View rootView;
    public Button leftButton;
    public Button rightButton;
    public int rotation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView title = new TextView(getActivity());
        title.setText(R.string.lp_trim_title);
        root.addView(title);
        LinearLayout buttons = new LinearLayout(getActivity());
        leftButton = new Button(getActivity());
        leftButton.setText(R.string.lp_trim_left);
        leftButton.setOnClickListener(this);
        rightButton = new Button(getActivity());
        rightButton.setText(R.string.lp_trim_right);
        rightButton.setOnClickListener(this);
        buttons.addView(leftButton);
        buttons.addView(rightButton);
        root.addView(buttons);
        rootView = root;
        rootView.setRotation(rotation);
        return root;
    }

    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            AnalyticsReporter.reportEvent1();
        } else if (v == rightButton) {
            AnalyticsReporter.reportEvent2();
        }
    }

    public void updateRotation(int rotation) {
        this.rotation = rotation;
        if (rootView != null) {
            rootView.setRotation(rotation);
        }
    }
}
