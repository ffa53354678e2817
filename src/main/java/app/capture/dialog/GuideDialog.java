/*
 * Walks through a stack of overlay steps laid over the screen. Each tap on the full-screen content
 * hides every child of the root layout except the next one, which fades in. For the home guide,
 * steps 1 to 4 are moved beside controls found in anchorView using their window positions. Step 5
 * stores a preference and has its own close button. A tap while the last child is current
 * dismisses the dialog.
 */
package app.capture.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Size;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import app.res.R;
import app.res.strings.ViewIds;
import app.dialog.BaseDialog;
import app.util.PrefsHelper;

public class GuideDialog extends BaseDialog implements View.OnClickListener {
    public enum GuideType {
        HOME,
        PANO,
    }

    public GuideType guideType;

    public ViewGroup guideContainer;

    /**
     * stepCount is the root's child count, taken in bindViews. currentStep starts at 0 and is the
     * index of the child that the last tap made visible.
     */
    public int stepCount;
    public int currentStep;
    /**
     * Its subviews are located to place the home steps, and its own width and height enter the
     * margin sums.
     */
    public View anchorView;

    public GuideDialog(Context context, View anchorView, GuideType guideType) {
        super(context);
        this.anchorView = anchorView;
        this.guideType = guideType;
    }

    @Override
    public View createContentView() {
        // A null guideType throws NullPointerException at this switch. The default branch falls
        // back to the home layout.
        switch (guideType) {
            case HOME:
                return LayoutInflater.from(context).inflate(R.layout.dialog_help_guide_home, null);
            case PANO:
                return LayoutInflater.from(context).inflate(R.layout.dialog_help_guide_pano, null);
            default:
                return LayoutInflater.from(context).inflate(R.layout.dialog_help_guide_home, null);
        }
    }

    @Override
    public void bindViews(View contentView) {
        // The root must be a ViewGroup whose children are the steps. onClick also casts each
        // child's params to FrameLayout.LayoutParams.
        guideContainer = (ViewGroup) contentView;
        stepCount = guideContainer.getChildCount();

        contentView.setOnClickListener(this);
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public Size getContentSize() {
        return new Size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Returns a new two-element array holding the view's x and y in window coordinates.
     */
    public final int[] locationInWindow(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location;
    }

    @Override
    public void onClick(View view) {
        // The last step closes the guide
        if (currentStep == stepCount - 1) {
            dismiss();
            return;
        }

        // With 6 children, taps show steps 1 through 5. The sixth tap, made while index 5 is
        // current, dismisses instead of advancing.
        currentStep++;

        // Every child is revisited on each tap, so every step other than currentStep is set GONE,
        // including the one shown before.
        for (int i = 0; i < stepCount; i++) {
            View child = guideContainer.getChildAt(i);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();

            if (currentStep == i) {
                child.setVisibility(View.VISIBLE);
                ObjectAnimator.ofFloat(child, "alpha", 0f, 1f).start();

                // Place each home guide step next to the control it explains
                if (guideType == GuideType.HOME) {
                    switch (i) {
                        case 1:
                            View view1 = anchorView.findViewById(ViewIds.iv_focus_zoom);
                            int[] location1 = locationInWindow(view1);

                            layoutParams.gravity = Gravity.BOTTOM | Gravity.START;
                            // Example: the zoom control at x 100, y 500, sized 60 by 60, in an
                            // 800-high anchor gives a start margin of 180 (its right edge plus 20)
                            // and a bottom margin of 220.
                            layoutParams.setMargins(location1[0] + view1.getWidth() + 20, 0, 0, anchorView.getHeight() - location1[1] - view1.getHeight() - 20);
                            child.setLayoutParams(layoutParams);
                            break;
                        case 2:
                            int[] location2 = locationInWindow(anchorView.findViewById(ViewIds.siv_track));

                            layoutParams.gravity = Gravity.TOP | Gravity.END;
                            // The end margin is measured from the anchor's right side: a control
                            // at x 900 in a 1000-wide anchor gives 110. The top margin is 10 below
                            // the control's top.
                            layoutParams.setMargins(0, location2[1] + 10, anchorView.getWidth() - location2[0] + 10, 0);
                            child.setLayoutParams(layoutParams);
                            break;
                        case 3:
                            int[] location3 = locationInWindow(anchorView.findViewById(ViewIds.cb_hand));

                            layoutParams.gravity = Gravity.TOP | Gravity.END;
                            // Same end-margin rule as step 2, but aligned to the control's top
                            // with no extra offset.
                            layoutParams.setMargins(0, location3[1], anchorView.getWidth() - location3[0] + 10, 0);
                            child.setLayoutParams(layoutParams);
                            break;
                        case 4:
                            int[] location4 = locationInWindow(anchorView.findViewById(ViewIds.wheel_vertical_view));

                            layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
                            layoutParams.setMargins(0, 0, anchorView.getWidth() - location4[0] + 20, 0);
                            child.setLayoutParams(layoutParams);
                            break;
                        case 5:
                            CheckBox checkBox = child.findViewById(ViewIds.check_box);
                            // Attached when step 5 is shown. Every change, true or false, is
                            // written to key_guide_home.
                            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    PrefsHelper.putBoolean(context, "key_guide_home", isChecked);
                                }
                            });
                            child.findViewById(ViewIds.tv_ok).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismiss();
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }
}
