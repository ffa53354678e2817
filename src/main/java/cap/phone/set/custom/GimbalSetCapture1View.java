/*
 * Runs a panel of three pages (home, scene and other) that slide sideways with TranslationX
 * animations; the home items open the other two pages, and the back button returns to home.
 * Picking a scene marks only that item selected and sends its index through
 * AnalyticsReporter.setMode. The adjust item posts a gyro ModeEvent when AppConfig reports a
 * connection. The panel shows or hides itself from ButtonEvent messages, with its EventBus
 * subscription made on attach and dropped on detach.
 */
package cap.phone.set.custom;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.gimbal.command.AnalyticsReporter;
import ble.service.AppConfig;
import app.ui.mode.ModeEvent;
import app.ui.button.ButtonEvent;
import app.ui.button.state.ButtonState;
import app.ui.button.state.ViewType;
import app.toast.ToastManager;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.media.Rotation;

import app.util.EventBusUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GimbalSetCapture1View extends LinearLayout implements View.OnClickListener{
    public TextView titleText;
    public View backButton;
    public View homeContainer;
    public View sceneContainer;
    public View sceneItem0View;
    public View sceneItem1View;
    public View sceneItem2View;
    public View otherContainer;

    public GimbalSetCapture1View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        initViews();
        EventBusUtil.registerSafely(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusUtil.unregisterSafely(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ButtonEvent event) {
        ViewType viewType = event.viewType;
        // Only VIEW_GIMBAL_CAPTURE1 in the selected state shows the panel. Its unselected state,
        // or any VIEW_PREVIEW event, hides it, and other view types leave it unchanged.
        if (viewType == ViewType.VIEW_GIMBAL_CAPTURE1) {
            if (event.state == ButtonState.v_selected) {
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
            }
        } else if (viewType == ViewType.VIEW_PREVIEW){
            setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Rotation event) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.item_home_scene) {
            showScenePage();
        } else if (id == ViewIds.item_home_other) {
            showOtherPage();
        } else if (id == ViewIds.item_scene_0) {
            // Clearing all three items first keeps at most one scene selected; the selection shows
            // at once, before any reply from the gimbal.
            clearSceneSelection();
            sceneItem0View.setSelected(true);
            AnalyticsReporter.setMode((byte) 0);
        } else if (id == ViewIds.item_scene_1) {
            clearSceneSelection();
            sceneItem1View.setSelected(true);
            AnalyticsReporter.setMode((byte) 1);
        } else if (id == ViewIds.item_scene_2) {
            clearSceneSelection();
            sceneItem2View.setSelected(true);
            AnalyticsReporter.setMode((byte) 2);
        } else if (id == ViewIds.item_other_adjust) {
            // Unlike the scene items, this one needs the AppConfig link and shows a toast without
            // it.
            if (!AppConfig.getInstance().isConnected()) {
                ToastManager.showShortResource(StringIds.longan_error_notconnected);
                return;
            }
            EventBus.getDefault().post(new ModeEvent("TYPE_GYRO", null));
        } else if (id == ViewIds.iv_gimbal_set_back) {
            showHomePage();
        }
    }

    /**
     * Runs on every attach, so the listeners and the starting selection are set again each time.
     */
    public final void initViews() {
        titleText = findViewById(ViewIds.tv_gimbal_set_title);
        titleText.setText(getContext().getString(StringIds.fpv_gimbal_shotcuts_title));
        homeContainer = findViewById(ViewIds.container_home);
        sceneContainer = findViewById(ViewIds.container_scene);
        otherContainer = findViewById(ViewIds.container_other);
        backButton = findViewById(ViewIds.iv_gimbal_set_back);
        backButton.setOnClickListener(this);
        findViewById(ViewIds.item_home_scene).setOnClickListener(this);
        findViewById(ViewIds.item_home_other).setOnClickListener(this);

        sceneItem0View = findViewById(ViewIds.item_scene_0);
        sceneItem1View = findViewById(ViewIds.item_scene_1);
        sceneItem2View = findViewById(ViewIds.item_scene_2);
        sceneItem0View.setOnClickListener(this);
        sceneItem1View.setOnClickListener(this);
        sceneItem2View.setOnClickListener(this);

        findViewById(ViewIds.item_other_adjust).setOnClickListener(this);

        // The low two bits of status byte 4 hold the current scene
        switch (AnalyticsReporter.statusBytes[4] & 0x3) {
            // For example, a status byte of 0x06 gives 2 and selects item 2; a result of 3 selects
            // no item.
            case 0:
                sceneItem0View.setSelected(true);
                break;
            case 1:
                sceneItem1View.setSelected(true);
                break;
            case 2:
                sceneItem2View.setSelected(true);
                break;
        }
    }

    /**
     * Hides the scene and other pages at once, without sliding them out, and slides home back in
     * from the left. getWidth() is read now, so a view that has not been laid out yet (width 0)
     * moves nothing.
     */
    public final void showHomePage() {
        sceneContainer.setVisibility(View.GONE);
        otherContainer.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        ObjectAnimator.ofFloat(homeContainer, "TranslationX", new float[]{-getWidth(), 0}).start();
    }

    public final void showOtherPage() {
        // Home slides out to the left while the other page slides in from the right, both by the
        // current width; a width of 300 moves home from 0 to -300 and the page from 300 to 0.
        ObjectAnimator.ofFloat(homeContainer, "TranslationX", new float[]{0, -getWidth()}).start();
        ObjectAnimator.ofFloat(otherContainer, "TranslationX", new float[]{getWidth(), 0}).start();
        backButton.setVisibility(View.VISIBLE);
        otherContainer.setVisibility(View.VISIBLE);
    }

    public final void showScenePage() {
        // Same slide as showOtherPage, with the scene page coming in instead.
        ObjectAnimator.ofFloat(homeContainer, "TranslationX", new float[]{0, -getWidth()}).start();
        ObjectAnimator.ofFloat(sceneContainer, "TranslationX", new float[]{getWidth(), 0}).start();
        backButton.setVisibility(View.VISIBLE);
        sceneContainer.setVisibility(View.VISIBLE);
    }

    public final void clearSceneSelection() {
        sceneItem0View.setSelected(false);
        sceneItem1View.setSelected(false);
        sceneItem2View.setSelected(false);
    }

}
