/*
 * Shows a settings page of rows that post mode and button events or open dialogs, plus a firmware
 * version row that starts and follows a gimbal firmware update. On attach it reads its layout
 * sizes, wires the rows and reads the shared GimbalConfig singleton, then registers with the
 * default EventBus; detach unregisters it. An update starts from the version row. Each
 * GimbalMessage reply then either copies the stored version of the finished part into GimbalConfig
 * and sends the next part a second later, or ends with a success or failure dialog. Rotation
 * events switch the view between a narrow tall shape and a full-width short one.
 */
package cap.phone.set.custom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cap.device.common.view.set.view.CAPStageViewCompat;
import cap.phone.orientation.CAPOrientationManager;
import cap.phone.preview.CAPLPPreviewActivity;
import cap.publics.CAPUI.TkBackgroundDialog;
import cap.publics.dialog.TrimDialog;

import app.device.gimbal.command.AnalyticsReporter;
import app.device.gimbal.command.GimbalConfig;
import app.device.gimbal.command.GimbalMessage;
import app.device.gimbal.command.GimbalProtocol;
import ble.service.AppConfig;
import app.ui.mode.ModeEvent;
import app.ui.button.ButtonEvent;
import app.ui.button.state.ButtonState;
import app.ui.button.state.ViewType;
import app.dialog.SaveDialogs;
import app.rotation.RotationUtils;
import app.toast.ToastManager;
import app.ids.StringIds;
import app.ids.ViewIds;
import ui.dialog.CustomDialog;
import app.media.Rotation;

import app.util.PrefsHelper;

import com.dy.baseus.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GimbalOtherView extends ScrollView implements CAPStageViewCompat.StageView, View.OnClickListener {
    public LinearLayout contentLayout;
    public TextView versionText;
    public View updateProgressView;
    /**
     * Shared GimbalConfig singleton, set on attach; the update handlers read its versions and also
     * write new ones into it.
     */
    public GimbalConfig gimbalState;
    public Activity activity;

    /**
     * Width used when the rotation is not 90 or 270; read from a dimension resource while the
     * constructor runs.
     */
    public int fixedWidth = getResources().getDimensionPixelOffset(R.dimen.dp_190_in_sw320dp);
    /**
     * Shorter and longer side of the first layout params seen; both stay 0 until the first attach.
     */
    public int minSize;
    public int maxSize;

    public GimbalOtherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflating context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The parent must supply FrameLayout.LayoutParams. The shorter and longer declared sides
        // are kept so rotation can swap them; e.g. 400x900 gives minSize 400 and maxSize 900.
        // MATCH_PARENT (-1) or WRAP_CONTENT (-2) would be picked up here as a size. Read on the
        // first attach only, since a rotation replaces the params with the turned sizes.
        if (maxSize == 0) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            minSize = Math.min(params.width, params.height);
            maxSize = Math.max(params.width, params.height);
        }

        // Views are found again on each attach, and the click listeners are set again each time.
        contentLayout = findViewById(ViewIds.content_ly);
        updateProgressView = findViewById(ViewIds.update_progress);
        findViewById(ViewIds.tv_sensor).setOnClickListener(this);
        findViewById(ViewIds.tv_hor_adjust).setOnClickListener(this);
        findViewById(ViewIds.tv_video_tutorial).setOnClickListener(this);
        findViewById(ViewIds.tv_background_face_track).setOnClickListener(this);

        versionText = findViewById(ViewIds.tv_gimbal_version);
        View versionItem = findViewById(ViewIds.rl_gimbal_version);
        gimbalState = GimbalConfig.getInstance();
        // The version row shows only if the gimbal was connected at attach time; nothing in this
        // class changes its visibility afterwards.
        if (gimbalState.connected) {
            versionItem.setVisibility(VISIBLE);
            versionItem.setOnClickListener(this);
            refreshVersionText();
            // The update marker shows when getUpdateFirmNum finds a stored version newer than the
            // gimbal's.
            if (getUpdateFirmNum() != 0) {
                findViewById(ViewIds.iv_update_point).setVisibility(View.VISIBLE);
            }
        } else {
            versionItem.setVisibility(GONE);
        }
        // Registered last, after every field the event handlers read has been set.
        EventBus.getDefault().register(this);
    }

    /**
     * Formats the text as "1.<version1>.<version4>"; for example, version1 3 and version4 12 give
     * "1.3.12". A version1 of 0x7f hides the text instead.
     */
    public final void refreshVersionText() {
        if (gimbalState.version1 != 0x7f) {
            versionText.setVisibility(VISIBLE);
            versionText.setText("1." + gimbalState.version1 + "." + gimbalState.version4);
        } else {
            versionText.setVisibility(GONE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Pairs with the register at the end of onAttachedToWindow; EventBus throws if the same
        // subscriber is registered twice, so each attach needs its detach.
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.tv_sensor) {
            // Only this row and the trim row check the AppConfig link; the tutorial and face-track
            // rows act without it.
            if (checkConnected()) {
                EventBus.getDefault().post(new ModeEvent("TYPE_GYRO", null));
                EventBus.getDefault().post(new ButtonEvent(ViewType.BTN_SHOTCUT_GIMBAL, ButtonState.v_unselected));
            }
        } else if (id == ViewIds.tv_hor_adjust) {
            if (checkConnected()) {
                EventBus.getDefault().post(new ButtonEvent(ViewType.BTN_SHOTCUT_GIMBAL, ButtonState.v_unselected));
                // TrimDialog is shown through the host Activity's fragment manager with an empty
                // tag.
                new TrimDialog().show(activity.getFragmentManager(), "");
            }
        } else if (id == ViewIds.tv_video_tutorial) {
            EventBus.getDefault().post(new ModeEvent("TYPE_HELP", null));
            EventBus.getDefault().post(new ButtonEvent(ViewType.BTN_SHOTCUT_GIMBAL, ButtonState.v_unselected));
        } else if (id == ViewIds.rl_gimbal_version) {// 更新云台
            // The part is read once here and captured by the listener, so confirming sends the
            // part that was newer when the row was clicked.
            final byte firmNum = getUpdateFirmNum();
            // No dialog opens when no stored version is newer.
            if (firmNum != 0) {
                new CustomDialog(getContext()).showMessage(getContext().getString(StringIds.update_sure),
                        new OnClickListener() {
                            // The first listener does nothing; only the second one starts the
                            // update.
                            @Override
                            public void onClick(View v) {
                            }
                        },
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A type other than 0 or 1 sends no command but still shows the
                                // progress view.
                                if (gimbalState.type == 0) {
                                    AnalyticsReporter.sendUpdate((byte) GimbalProtocol.UPDATE_0, firmNum);
                                } else if (gimbalState.type == 1) {
                                    AnalyticsReporter.sendUpdate((byte) GimbalProtocol.UPDATE_1, firmNum);
                                }
                                // The progress view stays visible until a GimbalMessage with
                                // status 48 hides it.
                                updateProgressView.setVisibility(VISIBLE);
                            }
                        });
            }
        } else if (id == ViewIds.tv_background_face_track) {
            int angle;
            // E.g. an orientation of 180 gives 90 when isUpright() is true, and 270
            // otherwise.
            if (CAPOrientationManager.getInstance().isUpright()) {
                // No wrap is applied, so an orientation of 0 gives -90 here.
                angle = CAPOrientationManager.getInstance().getOrientation() - 90;
            } else {
                angle = CAPOrientationManager.getInstance().getOrientation() + 90;
            }
            TkBackgroundDialog dialog = new TkBackgroundDialog();
            dialog.setAngle(angle);
            // The host context must be a CAPLPPreviewActivity, or this cast throws
            // ClassCastException.
            dialog.show(((CAPLPPreviewActivity) getContext()).getFragmentManager(), "tag");
        }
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

    public final boolean checkConnected() {
        // Checks the AppConfig link rather than gimbalState.connected, and shows a short toast
        // when it is down.
        if (!AppConfig.getInstance().isConnected()) {
            ToastManager.showShortResource(StringIds.longan_error_notconnected);
            return false;
        }
        return true;
    }

    // Firmware part that has a newer stored version than the gimbal, 0 if none
    public byte getUpdateFirmNum() {
        // Only versions 1 and 4 are compared, version 1 first, so 97 wins when both are newer.
        // Stored 5/9 against gimbal 4/8 gives 97; stored 4/9 against 4/8 gives 100. A missing
        // preference reads 0.
        if (gimbalState.type == 0) {
            int localVersion1 = PrefsHelper.getInt(getContext(), "key_gimbal_version_1", 0);
            int localVersion4 = PrefsHelper.getInt(getContext(), "key_gimbal_version_4", 0);
            if (localVersion1 > gimbalState.version1) {
                return 97;
            } else if (localVersion4 > gimbalState.version4) {
                return 100;
            }
            return 0;
        } else if (gimbalState.type == 1) {
            int localVersion1 = PrefsHelper.getInt(getContext(), "key_gimbal_version_pi_1", 0);
            int localVersion4 = PrefsHelper.getInt(getContext(), "key_gimbal_version_pi_4", 0);
            if (localVersion1 > gimbalState.version1) {
                return 97;
            } else if (localVersion4 > gimbalState.version4) {
                return 100;
            }
            return 0;
        } else {
            return 0;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Rotation event) {
        // Only exactly 90 or 270 counts as sideways; 0, 180 and every other value take the upright
        // branch.
        float rotation = RotationUtils.normalizeRotation(event.getDegrees());
        if (rotation == 90 || rotation == 270) {
            // Sideways, the content is screenWidth wide and dp_300 tall inside a view that is
            // screenWidth by minSize; with first params of 400x900, the view becomes screenWidth
            // by 400.
            contentLayout.setLayoutParams(new FrameLayout.LayoutParams(SaveDialogs.screenWidth, getResources()
                    .getDimensionPixelOffset(R.dimen.dp_300_in_sw320dp)));
            setLayoutParams(new FrameLayout.LayoutParams(SaveDialogs.screenWidth, minSize));
        } else {
            // Upright, the view is fixedWidth by maxSize (fixedWidth by 900 in the same example),
            // and the content fills it.
            setLayoutParams(new FrameLayout.LayoutParams(fixedWidth, maxSize));
            contentLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GimbalConfig event) {
        if (versionText != null) {
            // Refreshes from the gimbalState singleton fields, not from the posted event object.
            refreshVersionText();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final GimbalMessage event) {
        // The payload needs at least nine bytes, since indexes 2, 6 and 8 are read.
        final byte[] data = event.payload;
        if (data != null) {
            // data[8] is the update status, data[6] the firmware part it refers to
            switch (data[8]) {
                // Status 50 means the part in data[6] has finished: its stored version is copied
                // into gimbalState, then the next newer part, if any, is sent.
                case 50:
                    int localVersion;
                    // Type 0 maps parts 97 to 100 to the plain keys. Any other type maps both 96
                    // and 97 to version 1 and uses the pi keys. A part not listed changes nothing.
                    if (gimbalState.type == 0) {
                        switch (data[6]) {
                            case 97:
                                localVersion = PrefsHelper.getInt(getContext(), "key_gimbal_version_1", 0);
                                // The cast keeps only the low byte, so a stored 300 becomes 44.
                                gimbalState.version1 = (byte) localVersion;
                                break;
                            case 98:
                                localVersion = PrefsHelper.getInt(getContext(), "key_gimbal_version_2", 0);
                                gimbalState.version2 = (byte) localVersion;
                                break;
                            case 99:
                                localVersion = PrefsHelper.getInt(getContext(), "key_gimbal_version_3", 0);
                                gimbalState.version3 = (byte) localVersion;
                                break;
                            case 100:
                                localVersion = PrefsHelper.getInt(getContext(), "key_gimbal_version_4", 0);
                                gimbalState.version4 = (byte) localVersion;
                                break;
                        }
                    } else {
                        switch (data[6]) {
                            case 96:
                            case 97:
                                localVersion = PrefsHelper.getInt(getContext(), "key_gimbal_version_pi_1", 0);
                                gimbalState.version1 = (byte) localVersion;
                                break;
                            case 98:
                                localVersion = PrefsHelper.getInt(getContext(), "key_gimbal_version_pi_2", 0);
                                gimbalState.version2 = (byte) localVersion;
                                break;
                            case 99:
                                localVersion = PrefsHelper.getInt(getContext(), "key_gimbal_version_pi_3", 0);
                                gimbalState.version3 = (byte) localVersion;
                                break;
                            case 100:
                                localVersion = PrefsHelper.getInt(getContext(), "key_gimbal_version_pi_4", 0);
                                gimbalState.version4 = (byte) localVersion;
                                break;
                        }
                    }
                    // Recomputed after the copy. For example, if both parts were newer, finishing
                    // 97 raises version1 to the stored value, so this returns 100 and that part is
                    // sent next.
                    final byte updateFirmNum = getUpdateFirmNum();
                    if (updateFirmNum == 0) {
                        findViewById(ViewIds.iv_update_point).setVisibility(View.GONE);
                        // The command byte data[2] from the reply is passed back here and to
                        // sendUpdate below, in place of the UPDATE_0/UPDATE_1 choice made on the
                        // first send.
                        AnalyticsReporter.finishUpdate(data[2]);
                        new CustomDialog(activity)
                                .showMessage(activity.getString(StringIds.update_success), null,
                                        null);
                    } else {
                        // The next part goes out after 1000 ms through versionText's message
                        // queue; the Runnable uses the final data array and updateFirmNum captured
                        // here.
                        versionText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AnalyticsReporter.sendUpdate(data[2], updateFirmNum);
                            }
                        }, 1000);
                    }
                    // Runs in both branches, so the text shows the version just copied in.
                    refreshVersionText();
                    break;
                // Status 51 shows a failure dialog and leaves gimbalState and the progress view as
                // they are.
                case 51:
                    new CustomDialog(activity).showMessage(activity.getString(StringIds.update_fail), null,
                            null);
                    break;
                // Status 48 only hides the progress view; any other status value is ignored.
                case 48:
                    updateProgressView.setVisibility(GONE);
                    break;
            }
        }
    }
}
