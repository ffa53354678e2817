/*
 * Hosts the camera shortcut panel: a title bar with a back button above a CAPStageViewCompat stage
 * that contains the camera settings list. The constructor creates the stage listener,
 * onFinishInflate hands it to the stage, and each stage change then updates the title and the back
 * button. On attach the view captures its layout params, applies the current rotation and
 * registers on EventBus for button and Rotation events. At 90 or 270 degrees the panel is laid out
 * sideways, with its width and height swapped.
 */
package cap.phone.set.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.animation.ViewAnimUtils;
import app.dialog.SaveDialogs;
import app.ui.button.ButtonEvent;
import app.ui.button.state.ViewType;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.media.Rotation;
import app.rotation.RotationUtils;
import app.rotation.ShotcutEventHandler;
import app.media.util.TraceUtil;

import cap.device.common.view.set.view.CAPStageViewCompat;
import cap.phone.orientation.CAPOrientationManager;
import cap.phone.set.list.CAPLPCameraSetListView;
import cap.publics.CAPUI.CAPImageView;
import cap.publics.CAPUI.CAPLinearLayout;
import cap.publics.CAPUI.CAPTextView;

import com.dy.baseus.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CAPLPCameraSetView extends CAPLinearLayout {

	public RelativeLayout.LayoutParams layoutParams;
	public CAPStageViewCompat stageView;
	public CAPLPCameraSetListView listView;

	public CAPStageViewCompat.StageUpdateListener stageListener = null;
	public CAPImageView backButton = null;
	public CAPTextView titleView = null;
	/**
	 * Subtracted from the list height in both orientations.
	 */
	public int marginOffset = getResources().getDimensionPixelOffset(R.dimen.dp_35_in_sw320dp);

	public CAPLPCameraSetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The listener must exist before onFinishInflate passes it to stageView; the constructor
		// runs first, so it is created here.
		initStageListener();
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		TraceUtil.log("CAPLPCameraShortcusView", "CAPLPCameraSetView onFinishInflate");
		// In the layout editor the child lookups and stage setup are skipped.
		if (isInEditMode()) {
			return;
		}
		backButton = findViewById(ViewIds.longan_shotcuts_camera_title_back);
		titleView = findViewById(ViewIds.longan_shotcuts_camera_title);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back only collapses an expanded stage; when it is already collapsed, the click
				// does nothing.
				if (stageView.isExpanded()) {
					stageView.setExpanded(false);
				}
			}
		});

		stageView = findViewById(ViewIds.longan_shotcuts_contect_ly);
		stageView.setOnStageChangeListener(stageListener);
		stageView.setup(R.layout.lp_camera_shotcuts_contect_view, StringIds.fpv_camera_shotcuts_title, false);

		listView = findViewById(ViewIds.lp_shotcuts_camera_va);
	}

	/**
	 * Mode 1 hides the back button and any higher mode shows it; mode 0 or below leaves its
	 * visibility unchanged.
	 */
	public void onStageUpdated(int mode, int titleId, int tag) {
		titleView.setText(titleId);
		if (mode == 1) {
			backButton.setVisibility(View.GONE);
		} else if (mode > 1) {
			backButton.setVisibility(View.VISIBLE);
		} 
	}

	public void initStageListener() {
		if (isInEditMode()) {
			return;
		}
		stageListener = new CAPStageViewCompat.StageUpdateListener() {
			@Override
			public void onStageUpdated(int mode, int titleId, int tag) {
				CAPLPCameraSetView.this.onStageUpdated(mode, titleId, tag);
			}
		};
	}
	
	/**
	 * 根据旋转角度调整图标，布局
	 */
	public final void adjustForRotation(float angle) {
		// Animates from the current rotation to the target angle before the layout is swapped.
		ViewAnimUtils.rotate(this, getRotation(), angle);
		// Only exact 90 and 270 lay the panel sideways; 0, 180 and any other value use the
		// captured params.
		if ((angle == 90) || (angle == 270)) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.LEFT_OF, ViewIds.lp_quickset_bar);

			// New LayoutParams start with zero margins, so this sets a negative half-difference;
			// for example, screenWidth 1080 and width 600 give rightMargin -240, width 1080 and
			// height 600.
			params.rightMargin = params.rightMargin - (SaveDialogs.screenWidth - layoutParams.width) / 2;
			params.width = SaveDialogs.screenWidth;
			params.height = layoutParams.width;
			setLayoutParams(params);

			listView.resize(params.width, params.height - marginOffset);
		} else {
			setLayoutParams(layoutParams);

			// Upright, the list keeps the original width and takes the screen width minus the
			// offset as its height.
			listView.resize(layoutParams.width, SaveDialogs.screenWidth - marginOffset);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		// adjustForRotation reads this value, so it is captured first; the parent must supply
		// RelativeLayout params, or the cast throws.
		layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();

		float angle = CAPOrientationManager.getInstance().getRotationAngle();
		adjustForRotation(angle);

		EventBus.getDefault().register(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ButtonEvent event) {
		if (event.viewType == ViewType.VIEW_SHOTCUT_CAMERA) {
			// Only button events for the camera shortcut view are handled; all others are ignored.
			ShotcutEventHandler.handle(this, event);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Rotation rotation) {
		adjustForRotation(RotationUtils.normalizeRotation(rotation.getDegrees()));
	}
}
