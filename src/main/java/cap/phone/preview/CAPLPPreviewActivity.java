/*
 * Runs the landscape capture screen. onCreate seeds the shared dialog sizes and contexts, inflates
 * the layout, wires the three bar buttons, and links the panorama overlay and its PanoPresenter in
 * both directions. A bar button's selected state is the only record of which panel is open, and
 * showPanel keeps that state and the posted ButtonEvent in step. Gimbal, rotation and mode events
 * arrive through EventBus subscriptions, which are registered at the end of onCreate and removed
 * first in onDestroy. The orientation listener runs only between onResume and onPause.
 */
package cap.phone.preview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import app.camera.CameraManager2;
import app.capture.BaseActivity;
import app.capture.dialog.AdjustGyroDialog;
import app.dialog.SaveDialogs;
import app.gimbal.event.ClickType;
import app.gimbal.event.PanoEvent;
import app.media.PhotoMode;
import app.media.Rotation;
import app.panorama.PanoCallback;
import app.panorama.PanoPresenter;
import app.panorama.PanoState;
import app.toast.ToastManager;
import app.ui.button.ButtonEvent;
import app.ui.button.state.ButtonState;
import app.ui.button.state.ViewType;
import app.ui.mode.ModeEvent;
import app.util.PrefsHelper;

import cap.phone.orientation.CAPOrientationManager;
import cap.phone.pano.CAPLPPanoDisplayer;

import com.dy.baseus.R;
import com.zy.player.VideoPlayerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The second device model's landscape capture screen: the camera preview, the quick-set bar
 * whose buttons open the camera and gimbal shortcut panels and the gimbal quick panel, and the
 * panorama overlay.
 */
public class CAPLPPreviewActivity extends Activity implements View.OnClickListener {
    /**
     * Takes a picture when the gimbal reports a short press.
     */
    public CAPLPPreviewTexture previewTexture;
    public CAPLPPanoDisplayer panoDisplayer;
    public PanoPresenter panoPresenter;
    public View cameraButton;
    public View gimbalButton;
    public View quickButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The panels size themselves from these while they inflate.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The smaller side is stored as the width whatever the current orientation, so a 2400x1080
        // landscape screen gives width 1080 and height 2400.
        SaveDialogs.screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        SaveDialogs.screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
        // The dialog, preference and toast helpers get their contexts here as well, before
        // anything on the screen can use them.
        SaveDialogs.getInstance().setContext(this);
        PrefsHelper.setAppContext(getApplicationContext());
        ToastManager.setContext(this);
        setContentView(R.layout.lp_preview_activity);

        previewTexture = findViewById(R.id.lp_preview_ly);
        cameraButton = findViewById(R.id.lp_quickset_camera);
        gimbalButton = findViewById(R.id.lp_quickset_gimbal);
        quickButton = findViewById(R.id.lp_quickset_quick);
        cameraButton.setOnClickListener(this);
        gimbalButton.setOnClickListener(this);
        quickButton.setOnClickListener(this);

        panoDisplayer = findViewById(R.id.lp_pano_displayer);
        // The displayer reports to the presenter as its listener, and the presenter drives the
        // displayer through the callback below.
        panoPresenter = new PanoPresenter(this, panoDisplayer);
        panoDisplayer.setListener(panoPresenter);
        panoPresenter.setListener(new PanoCallback() {
            @Override
            public void onTakingStarted() {
            }

            @Override
            public void onStateChanged(int state, int currentPic, int total) {
                // The overlay's bar runs 0..10000 over the pictures taken.
                if (state == 1) {
                    // The multiply comes first so integer division keeps the fraction: picture 3
                    // of 8 gives 30000 / 8 = 3750, while 3 / 8 * 10000 would give 0.
                    panoDisplayer.setProgress(currentPic * 10000 / total);
                }
            }

            @Override
            public void onResult(int result, Uri image) {
            }
        });
        // Registration is the last step, so every handler below finds the buttons and the
        // presenter already set.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause, so orientation is tracked only while the screen is in
        // front.
        CAPOrientationManager.getInstance().startListening(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        CAPOrientationManager.getInstance().onDestroy();
    }

    @Override
    public void onDestroy() {
        // Unregistering comes before release so that no event reaches the presenter after it has
        // been released.
        EventBus.getDefault().unregister(this);
        panoPresenter.release();
        CameraManager2.release();
        super.onDestroy();
    }

    /**
     * Each bar button opens its panel, or closes it when it is open; the others close.
     */
    @Override
    public void onClick(View v) {
        // Read before any button changes. Tapping a button that is already selected gives false,
        // so all three panels close.
        boolean open = !v.isSelected();
        // Example: the camera panel is open and gimbal is tapped. Camera gets false and, being
        // selected, posts unselected. Gimbal gets true and posts selected. Quick is not selected,
        // so it posts nothing.
        showPanel(ViewType.VIEW_SHOTCUT_CAMERA, cameraButton, open && v == cameraButton);
        showPanel(ViewType.VIEW_SHOTCUT_GIMBAL, gimbalButton, open && v == gimbalButton);
        showPanel(ViewType.VIEW_GIMBAL_CAPTURE1, quickButton, open && v == quickButton);
    }

    public final void showPanel(ViewType panel, View button, boolean show) {
        // Posts only when showing, or when closing a panel that is open. Closing a panel that is
        // already closed sends no event.
        if (show || button.isSelected()) {
            button.setSelected(show);
            EventBus.getDefault().post(new ButtonEvent(panel, show ? ButtonState.v_selected : ButtonState.v_unselected));
        }
    }

    /**
     * Back stops or leaves a panorama first, then closes an open panel, then leaves the screen.
     */
    @Override
    public void onBackPressed() {
        // A true result means the presenter used the press for its panorama, so nothing else runs.
        if (panoPresenter.handleBack()) {
            return;
        }
        // Closing all three is enough here, because showPanel skips the buttons that are not
        // selected.
        if (cameraButton.isSelected() || gimbalButton.isSelected() || quickButton.isSelected()) {
            showPanel(ViewType.VIEW_SHOTCUT_CAMERA, cameraButton, false);
            showPanel(ViewType.VIEW_SHOTCUT_GIMBAL, gimbalButton, false);
            showPanel(ViewType.VIEW_GIMBAL_CAPTURE1, quickButton, false);
            return;
        }
        super.onBackPressed();
    }

    /**
     * A gimbal page that starts a tool unselects the bar's gimbal button: its panel closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ButtonEvent event) {
        // Reacts only to the BTN_ view type. The VIEW_ event that showPanel posts back does not
        // match this test, so it cannot loop.
        if (event.viewType == ViewType.BTN_SHOTCUT_GIMBAL && event.state == ButtonState.v_unselected) {
            showPanel(ViewType.VIEW_SHOTCUT_GIMBAL, gimbalButton, false);
        }
    }

    /**
     * The gimbal's short press takes a picture from the preview; its pano packet starts a
     * panorama of the shot count it names (data[6]) when none is being taken.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PanoEvent event) {
        if (event.type == ClickType.SHORT_CLICK) {
            previewTexture.takePicture(null);
        } else if (event.type == ClickType.PANAORAMA && PanoPresenter.state != PanoState.PANO_TAKING) {
            // The byte is signed, so values above 127 come out negative and match none of the
            // counts below.
            int shots = ((byte[]) event.data)[6];
            // 5 shots map to P_180, 8 to P_330 and 9 to P_WIDE; any other count starts nothing.
            PhotoMode type = shots == 5 ? PhotoMode.P_180 : shots == 8 ? PhotoMode.P_330 : shots == 9 ? PhotoMode.P_WIDE : null;
            if (type != null) {
                panoPresenter.startPano(type, true);
            }
        }
    }

    /**
     * The dialogs shared with the first screen turn by BaseActivity.rotation: keep it from this
     * screen's orientation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Rotation event) {
        // The event's contents are not used; each event copies the orientation manager's current
        // value.
        BaseActivity.rotation = CAPOrientationManager.getInstance().getOrientation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ModeEvent event) {
        // Compared as strings; any other type is ignored.
        if ("TYPE_GYRO".equals(event.type)) {
            new AdjustGyroDialog().show(getFragmentManager(), "gyro");
        } else if ("TYPE_HELP".equals(event.type)) {
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            // Passes the tutorial title to the video player screen.
            intent.putExtra("title", getString(R.string.lp_preview_tutorial_title));
            startActivity(intent);
        }
    }
}
