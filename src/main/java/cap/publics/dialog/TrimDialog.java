/*
 * A title-less dialog built in code: three nudge buttons and an OK button stacked vertically.
 * addButton makes this dialog every button's listener, and onClick routes each tap to the matching
 * AnalyticsReporter adjust call by identity. The OK button's listener is then replaced so that it
 * only dismisses. updateRotation animates the content to a new angle, and does nothing until
 * onCreateView has created the content.
 */
package cap.publics.dialog;

import android.animation.ObjectAnimator;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import app.device.gimbal.command.AnalyticsReporter;
import app.res.R;

/**
 * Fine-tunes the gimbal's level: one button each nudges roll, pitch and yaw.
 */
public class TrimDialog extends DialogFragment implements View.OnClickListener {
    public LinearLayout contentView;
    public Button rollButton;
    public Button pitchButton;
    public Button yawButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.LpBaseDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = new LinearLayout(getActivity());
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundResource(R.drawable.bg_dialog);
        // The calls run in display order, top to bottom: roll, pitch, yaw, then OK.
        rollButton = addButton(R.string.trim_roll);
        pitchButton = addButton(R.string.trim_pitch);
        yawButton = addButton(R.string.trim_yaw);
        // This listener replaces the one addButton set, so tapping OK never reaches onClick below.
        addButton(R.string.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return contentView;
    }

    private Button addButton(int textId) {
        Button button = new Button(getActivity());
        button.setText(textId);
        button.setOnClickListener(this);
        // contentView must already exist; addButton is called only from onCreateView, after
        // contentView is created.
        contentView.addView(button);
        return button;
    }

    @Override
    public void onClick(View v) {
        // Identity checks against the stored buttons; any other view does nothing.
        if (v == rollButton) {
            AnalyticsReporter.adjustRoll();
        } else if (v == pitchButton) {
            AnalyticsReporter.adjustPitch();
        } else if (v == yawButton) {
            AnalyticsReporter.adjustYaw();
        }
    }

    /**
     * Turns the content to the screen's offset angle once it is shown.
     */
    public void updateRotation(int degree) {
        if (contentView != null) {
            // Animates from the current angle, so a change made mid-turn continues from wherever
            // the content is.
            ObjectAnimator.ofFloat(contentView, "rotation", contentView.getRotation(), degree).start();
        }
    }
}
