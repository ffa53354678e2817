/*
 * A title-less dialog that builds its content in code: a vertical layout with a background holding
 * the tracking tip text. The whole content is turned by the stored angle and dismisses the dialog
 * on any tap.
 */
package cap.publics.CAPUI;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.R;

/**
 * Explains how face tracking works and what it needs; a tap closes it.
 */
public class TkBackgroundDialog extends DialogFragment {
    /**
     * Read only in onCreateView; defaults to 0, which leaves the content upright.
     */
    public int angle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.LpBaseDialog);
    }

    /**
     * The angle the content is turned to; set before showing.
     */
    public void setAngle(int angle) {
        // Setting the angle after the view is built does not turn a dialog that is already shown.
        this.angle = angle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout contentView = new LinearLayout(inflater.getContext());
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundResource(R.drawable.bg_dialog);
        TextView text = new TextView(inflater.getContext());
        text.setText(R.string.tracking_tip);
        contentView.addView(text);
        // The view rotates about its own centre and is measured unrotated, so at 90 or 270 degrees
        // its drawn outline swaps width and height.
        contentView.setRotation(angle);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return contentView;
    }
}
