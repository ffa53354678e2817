/*
 * Shows two switches, phone-go and FPV, whose checked state follows GimbalConfig rather than the
 * user's tap. On attach it reads its layout sizes, sets each switch from the GimbalConfig
 * singleton, installs listeners that turn a tap into an AnalyticsReporter command, and then
 * registers on the EventBus; detach unregisters it. A GimbalConfig event resets both switches
 * without sending anything. A Rotation event resizes the view the same way GimbalOtherView does.
 */
package cap.phone.set.custom;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cap.device.common.view.set.view.CAPStageViewCompat;
import cap.publics.widget.CAPSwitchCompat;

import app.device.gimbal.command.AnalyticsReporter;
import app.device.gimbal.command.GimbalConfig;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.media.Rotation;
import app.dialog.SaveDialogs;
import app.rotation.RotationUtils;

import app.util.PrefsHelper;

import com.dy.baseus.R;

import org.greenrobot.eventbus.Subscribe;

import app.util.EventBusUtil;

import org.greenrobot.eventbus.ThreadMode;

public class GimbalSetModeView extends ScrollView implements CAPStageViewCompat.StageView {
    public CAPSwitchCompat fpvSwitch;
    public CAPSwitchCompat phoneGoSwitch;
    public LinearLayout contentLayout;
    /**
     * The listeners are kept in fields so the GimbalConfig handler can remove and reinstall them.
     */
    public CompoundButton.OnCheckedChangeListener fpvListener;
    public CompoundButton.OnCheckedChangeListener phoneGoListener;

    public int fixedWidth = getResources().getDimensionPixelOffset(R.dimen.dp_190_in_sw320dp);
    public int minSize;
    public int maxSize;

    public GimbalSetModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The parent must supply FrameLayout.LayoutParams. Unlike GimbalOtherView, both sizes are
        // taken from the current params on every attach.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        minSize = Math.min(params.width, params.height);
        maxSize = Math.max(params.width, params.height);
        contentLayout = findViewById(ViewIds.content_ly);
        GimbalConfig gimbalState = GimbalConfig.getInstance();
        phoneGoSwitch = findViewById(ViewIds.switch_phone_go);
        phoneGoSwitch.setChecked(gimbalState.phoneGoMode == 1);
        phoneGoListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed() limits this to user taps; setChecked calls made from code while the
                // switch is not pressed send nothing.
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        // The tap is undone at once, so the switch keeps showing the state set by
                        // onEventMainThread(GimbalConfig). CompoundButton does not call its
                        // listener again from inside its own callback, so this setChecked does not
                        // re-enter.
                        phoneGoSwitch.setChecked(false);
                        AnalyticsReporter.setPhoneGo((byte) 1);
                        // The explanation dialog opens on each enabling tap until the user
                        // confirms it with the box ticked, which stores "phone_go_mode" as true.
                        if (!PrefsHelper.getBoolean(getContext(), "phone_go_mode", false)) {
                            SaveDialogs.getInstance().showCheckDialog(StringIds.gimbal_set_2_1, StringIds.gimbal_set_trigger_description
                                    , new SaveDialogs.Callback() {
                                        // Starts false, so confirming without ticking leaves the
                                        // preference unset and the dialog appears again on the
                                        // next tap.
                                        public boolean checked;
                                        @Override
                                        public void onCheckChanged(boolean isChecked) {
                                            checked = isChecked;
                                        }

                                        @Override
                                        public void onConfirm(Dialog dlg) {
                                            if (checked) {
                                                PrefsHelper.putBoolean(getContext(), "phone_go_mode", true);
                                            }
                                            dlg.dismiss();
                                        }
                                    }, true);
                        }
                    } else {
                        // Turning the switch off sends 0 with no dialog and likewise puts the
                        // switch back as it was.
                        phoneGoSwitch.setChecked(true);
                        AnalyticsReporter.setPhoneGo((byte) 0);
                    }
                }
            }
        };
        phoneGoSwitch.setOnCheckedChangeListener(phoneGoListener);
        fpvSwitch = findViewById(ViewIds.switch_fpv);
        fpvSwitch.setChecked(gimbalState.fpvMode == 1);
        fpvListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        fpvSwitch.setChecked(false);
                        // FPV uses AnalyticsReporter.setMode, the same call that
                        // GimbalSetCapture1View's scene items make with 0, 1 and 2.
                        AnalyticsReporter.setMode((byte) 1);
                        if (!PrefsHelper.getBoolean(getContext(), "fpv_mode", false)) {
                            SaveDialogs.getInstance().showCheckDialog(StringIds.gimbal_set_1_1, StringIds.gimbal_set_mode_description
                                    , new SaveDialogs.Callback() {
                                        public boolean checked;
                                        @Override
                                        public void onCheckChanged(boolean isChecked) {
                                            checked = isChecked;
                                        }

                                        @Override
                                        public void onConfirm(Dialog dlg) {
                                            if (checked) {
                                                PrefsHelper.putBoolean(getContext(), "fpv_mode", true);
                                            }
                                            dlg.dismiss();
                                        }
                                    }, true);
                        }
                    } else {
                        fpvSwitch.setChecked(true);
                        AnalyticsReporter.setMode((byte) 0);
                    }
                }
            }
        };
        fpvSwitch.setOnCheckedChangeListener(fpvListener);
        // Registered last, after both switches and both listeners exist, since the GimbalConfig
        // handler uses all four.
        EventBusUtil.registerSafely(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final GimbalConfig event) {
        // The listeners are removed while the switches are set from the event, so this change
        // sends no command back; then they are put back.
        phoneGoSwitch.setOnCheckedChangeListener(null);
        fpvSwitch.setOnCheckedChangeListener(null);
        // Only a mode value of 1 checks a switch; any other value leaves it off.
        phoneGoSwitch.setChecked(event.phoneGoMode == 1);
        fpvSwitch.setChecked(event.fpvMode == 1);
        phoneGoSwitch.setOnCheckedChangeListener(phoneGoListener);
        fpvSwitch.setOnCheckedChangeListener(fpvListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Rotation event) {
        // At 90 or 270 the view is screenWidth by minSize and the content screenWidth by dp_300;
        // at any other value the view is fixedWidth by maxSize and the content fills it.
        float rotation = RotationUtils.normalizeRotation(event.getDegrees());
        if (rotation == 90 || rotation == 270) {
            contentLayout.setLayoutParams(new FrameLayout.LayoutParams(SaveDialogs.screenWidth, getResources()
                    .getDimensionPixelOffset(R.dimen.dp_300_in_sw320dp)));
            setLayoutParams(new FrameLayout.LayoutParams(SaveDialogs.screenWidth, minSize));
        } else {
            setLayoutParams(new FrameLayout.LayoutParams(fixedWidth, maxSize));
            contentLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusUtil.unregisterSafely(this);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * The stage callbacks need no work; setup and teardown happen in the attach and detach
     * methods.
     */
    @Override
    public void onStageShow() {

    }

    @Override
    public void onStageHide() {

    }

    @Override
    public void onStageStart() {

    }

    @Override
    public void onStageStop() {

    }
}
