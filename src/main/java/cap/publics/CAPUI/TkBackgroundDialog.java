package cap.publics.CAPUI;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dy.baseus.R;

/**
 * Explains face tracking in the background, turned to the device's angle.
 */
public class TkBackgroundDialog extends DialogFragment {
    public int angle;

    public void setAngle(int angle) {
        this.angle = angle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setText(R.string.lp_tk_background_tip);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setRotation(angle);
        return text;
    }
}
