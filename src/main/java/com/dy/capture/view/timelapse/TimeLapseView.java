/*
 * A time-lapse control panel: two wheels pick the capture interval in seconds and the duration in
 * minutes, and a scrolling row of photo thumbs holds the capture points. Each wheel change writes
 * static fields shared with Camera2Impl and CameraModeController, then refreshes the interval,
 * duration and estimated result labels. Views are bound in onFinishInflate; adapters and wheel
 * listeners are built in onAttachedToWindow, which also registers with EventBus until detach.
 * setCameraController must run before the add button is used or addPhoto is called. Thumbs report
 * deletion back through removePhoto, and refreshPhotoPositions renumbers the row after every add
 * or removal.
 */
package com.dy.capture.view.timelapse;

import android.animation.ObjectAnimator;
import app.camera.Camera2Impl;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.OnWheelClickedListener;
import antistatic.spinnerwheel.WheelHorizontalView;

import app.gimbal.AppController;
import app.gimbal.command.AnalyticsEvent;
import app.device.gimbal.command.AnalyticsReporter;

import base.ui.wheel.WheelAdapter;

import app.util.DensityUtil;
import app.capture.main.event.AppEvent;
import capture.app.base.panel.view.PhotoThumbView;
import capture.app.base.panel.view.PhotoThumbView.OnDeleteListener;
import capture.app.base.panel.view.PhotoThumbView.PhotoPosition;

import app.camera.size.Resolution;
import app.capture.control.CameraModeController;
import app.capture.control.CameraPrefs;
import app.res.strings.ArrayIds;
import app.res.strings.DrawableIds;
import app.res.R;
import app.res.strings.StringResources;
import app.res.strings.ViewIds;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class TimeLapseView extends LinearLayout
  implements OnDeleteListener, View.OnClickListener
{
  // Interval in seconds selected on the interval wheel
  public static float timelapseInterval = 0.5F;
  public WheelHorizontalView durationWheel;
  public HorizontalScrollView scrollView;
  public WheelHorizontalView intervalWheel;
  public TextView intervalText;
  public LinearLayout photoContainer;
  public LinearLayout settingsLayout;
  public String[] intervalNames;
  public String[] durationNames;
  public TextView durationText;
  public TextView resultText;
  public FrameLayout addPhotoButton;
  public WheelAdapter<String> intervalAdapter;
  public WheelAdapter<String> durationAdapter;
  public CameraModeController camera;
  public ImageView showHideButton;
  public FrameLayout timeSetLayout;
  /**
   * Raised by addPhoto, lowered by removePhoto and zeroed by reset; onClick compares it with
   * maxPhotos to refuse new points.
   */
  public int photoCount;
  /**
   * addPhoto also uses this to give the child at index maxPhotos - 1 the LAST position.
   */
  public int maxPhotos = 5;
  /**
   * Flipped by the show/hide button; collapsePanel forces it to false.
   */
  public boolean expanded = true;
  
  public TimeLapseView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  /**
   * Runs from onFinishInflate, so the children exist before attach; if the add_photo or
   * iv_show_hide view were absent, findViewById would return null and setOnClickListener would
   * throw.
   */
  public final void initViews() {
    intervalText = ((TextView)findViewById(ViewIds.tv_time_interval));
    durationText = ((TextView)findViewById(ViewIds.tv_time_duration));
    resultText = ((TextView)findViewById(ViewIds.tv_time_result));
    showHideButton = ((ImageView)findViewById(ViewIds.iv_show_hide));
    intervalWheel = ((WheelHorizontalView)findViewById(ViewIds.longan_timelapse2_interval_wheel));
    durationWheel = ((WheelHorizontalView)findViewById(ViewIds.longan_timelapse2_duration_wheel));
    scrollView = ((HorizontalScrollView)findViewById(ViewIds.scroll_view));
    photoContainer = ((LinearLayout)findViewById(ViewIds.ll_container));
    addPhotoButton = ((FrameLayout)findViewById(ViewIds.add_photo));
    timeSetLayout = ((FrameLayout)findViewById(ViewIds.ll_time_set));
    settingsLayout = ((LinearLayout)findViewById(ViewIds.ll_set_scroll));
    addPhotoButton.setOnClickListener(this);
    showHideButton.setOnClickListener(this);
  }
  
  public boolean hasEnoughPhotos() {
    // At least two points are required; with one point this returns false.
    return photoCount >= 2;
  }
  
  /**
   * Timelapse mode 0 from CameraPrefs shows only the time settings; any other mode also shows the
   * settings row.
   */
  public final void updatePanel() {
    if (expanded) {
      showHideButton.setImageResource(DrawableIds.mimo_triangle_up);
      if (CameraPrefs.getTimelapseMode(getContext()) == 0) {
        timeSetLayout.setVisibility(View.VISIBLE);
        settingsLayout.setVisibility(View.GONE);
      } else {
        timeSetLayout.setVisibility(View.VISIBLE);
        settingsLayout.setVisibility(View.VISIBLE);
      }
    } else {
      collapsePanel();
    }
  }
  
  /**
   * Called at the end of initWheelAdapters, because the listeners read the name arrays and
   * adapters built there.
   */
  public final void setupWheels() {
    intervalWheel.setOverScroll(false);
    intervalWheel.addChangingListener(new OnWheelChangedListener() {
      @Override
      public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // Keeps the adapter's highlighted item in step with the wheel position.
        intervalAdapter.setSelectedItem(wheel.getCurrentItem());
        try {
          // The chained assignment sets both static fields; a label that is not a number sets both
          // to 0.
          timelapseInterval = Camera2Impl.timelapseInterval = Float.parseFloat(intervalNames[newValue]);
        } catch (NumberFormatException ex) {
          timelapseInterval = Camera2Impl.timelapseInterval = 0.0F;
        }
        // Values below one second keep the decimal, e.g. "0.5s"; others are truncated, e.g. 2.0
        // becomes "2s".
        if (timelapseInterval < 1.0F) {
          intervalText.setText(new StringBuilder(String.valueOf(timelapseInterval)).append("s").toString());
        } else {
          intervalText.setText((int)timelapseInterval + "s");
        }
        resultText.setText(formatResult(timelapseInterval, (int)CameraModeController.timeLapseDuration));
      }
    });
    intervalWheel.addClickingListener(new OnWheelClickedListener() {
      @Override
      public void onItemClicked(AbstractWheel wheel, int index) {
        // Scrolls to the tapped item with animation, which in turn fires the changing listener.
        intervalWheel.setCurrentItem(index, true);
      }
    });
    durationWheel.addChangingListener(new OnWheelChangedListener()
    {
      @Override
      public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        durationAdapter.setSelectedItem(wheel.getCurrentItem());
        try {
          // Duration labels are whole minutes; a non-numeric label gives -1, which both formatTime
          // and formatResult render as dashes.
          CameraModeController.timeLapseDuration = Integer.parseInt(durationNames[newValue]);
        } catch (NumberFormatException ex) {
          CameraModeController.timeLapseDuration = -1.0F;
        }
        // Minutes become seconds, e.g. 5 gives 300 and "00:05:00".
        durationText.setText(formatTime((long)(60.0F * CameraModeController.timeLapseDuration)));
        resultText.setText(formatResult(timelapseInterval, (int)CameraModeController.timeLapseDuration));
      }
    });
    durationWheel.addClickingListener(new OnWheelClickedListener() {
      @Override
      public void onItemClicked(AbstractWheel wheel, int index) {
        durationWheel.setCurrentItem(index, true);
      }
    });
  }
  
  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    EventBus.getDefault().register(this);
    // Rebuilds the adapters on each attach, resetting both wheels to their first item.
    initWheelAdapters();
  }
  
  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == ViewIds.add_photo) {
      if (AppController.getInstance().isConnected()) {
        // Adding a point is refused once maxPhotos thumbs are counted.
        if (photoCount >= maxPhotos) {
          Toast.makeText(getContext(), getContext().getString(StringResources.only_5_points), Toast.LENGTH_SHORT).show();
        } else {
          // Adding a point needs a live connection and a free slot. Otherwise only a short toast
          // is shown.
          camera.takePhoto(false, true);
        }
      } else {
        Toast.makeText(getContext(), getContext().getString(StringResources.lp_ble_not_connect), Toast.LENGTH_SHORT).show();
      }
    } else if (id == ViewIds.iv_show_hide) {
      expanded = !expanded;
      updatePanel();
    }
  }
  
  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    EventBus.getDefault().unregister(this);
  }
  
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(CameraModeController.CaptureMode captureMode) {
    // Only MODE_TIMELAPSE shows the panel; every other mode hides it.
    switch (captureMode) {
    case MODE_TIMELAPSE:
      setVisibility(View.VISIBLE);
      updatePanel();
      break;
    default:
      setVisibility(View.GONE);
      break;
    }
  }
  
  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    initViews();
  }
  
  public void setCameraController(CameraModeController camera) {
    this.camera = camera;
  }
  
  public void addPhoto(Bitmap bitmap) {
    int childCount = photoContainer.getChildCount();
    PhotoPosition position;
    // The position comes from the child count before the add, e.g. 0 gives FIRST and 4 (with
    // maxPhotos 5) gives LAST; refreshPhotoPositions then corrects all positions.
    if (childCount == 0) {
      position = PhotoPosition.FIRST;
    } else if (childCount == maxPhotos - 1) {
      position = PhotoPosition.LAST;
    } else {
      position = PhotoPosition.MIDDLE;
    }
    Resolution previewSize = camera.getPreviewSize();
    // photoCount is passed as the new thumb's index before it is incremented below.
    PhotoThumbView thumb = new PhotoThumbView(getContext(), camera, position, photoCount);
    thumb.setDeleteListener(this);
    int height = addPhotoButton.getHeight();
    // Width keeps the preview's aspect at the button's height, e.g. preview 1920x1080 and height
    // 90 give 1920*90/1080 = 160.
    LayoutParams params = new LayoutParams(previewSize.getWidth() * height / previewSize.getHeight(), height);
    try {
      thumb.setPhoto(new BitmapDrawable(getResources(), bitmap));
      photoContainer.addView(thumb, params);
      refreshPhotoPositions();
      // photoCount + 1 is the count including this thumb, since the increment happens later.
      AnalyticsReporter.reportTimeLapse(AnalyticsEvent.ADD_POINT, photoCount + 1);
    } catch (IllegalStateException ex) {
      // The failure is only logged; the scroll and the count increment below still run.
      ex.printStackTrace();
    }
    // The delay lets the new thumb be laid out before scrolling to the end.
    scrollView.postDelayed(new Runnable(){
      @Override
      public void run() {
        scrollView.fullScroll(View.FOCUS_RIGHT);
      }
    }, 300L);
    photoCount += 1;
  }
  
  /**
   * Hides both sections and sets the down arrow, whatever the timelapse mode.
   */
  public final void collapsePanel() {
    expanded = false;
    showHideButton.setImageResource(DrawableIds.mimo_triangle_down);
    timeSetLayout.setVisibility(View.GONE);
    settingsLayout.setVisibility(View.GONE);
  }
  
  /**
   * Recomputes each thumb's position and index from its order in the container, e.g. three
   * children become FIRST 0, MIDDLE 1, LAST 2. Every child is cast to PhotoThumbView.
   */
  public final void refreshPhotoPositions() {
    int count = photoContainer.getChildCount();
    if (count == 0) {
      return;
    }
    int i;
    PhotoThumbView thumb;
    if (count == 1) {
      thumb = (PhotoThumbView)photoContainer.getChildAt(0);
      // With a single child, the index is reset only when the position has to change.
      if (thumb.getPosition() != PhotoPosition.FIRST) {
        thumb.setPosition(PhotoPosition.FIRST);
        thumb.setIndex(0);
      }
    } else {
      thumb = (PhotoThumbView)photoContainer.getChildAt(0);
      if (thumb.getPosition() != PhotoPosition.FIRST) {
        thumb.setPosition(PhotoPosition.FIRST);
        thumb.setIndex(0);
      }
      thumb = (PhotoThumbView)photoContainer.getChildAt(count - 1);
      if (thumb.getPosition() != PhotoPosition.LAST) {
        thumb.setPosition(PhotoPosition.LAST);
      }
      thumb.setIndex(count - 1);
      for (i = 1; i < count - 1; i++) {
        thumb = (PhotoThumbView)photoContainer.getChildAt(i);
        if (thumb.getPosition() != PhotoPosition.MIDDLE) {
          thumb.setPosition(PhotoPosition.MIDDLE);
        }
        thumb.setIndex(i);
      }
    }
  }
  
  /**
   * Both adapters use the same item layout, text view and color, differing only in their string
   * arrays.
   */
  public final void initWheelAdapters() {
    intervalNames = getResources().getStringArray(ArrayIds.lp_timelapse_interval_name_array);
    durationNames = getResources().getStringArray(ArrayIds.lp_timelapse_duration_name_array);
    durationAdapter = new WheelAdapter<>(getContext(), durationNames);
    durationAdapter.applyDefaultStyle();
    durationAdapter.setItemResource(R.layout.lp_timelapse_wheel_item);
    durationAdapter.setItemTextResource(ViewIds.lp_timelapse_wheel_text);
    durationAdapter.setTextColor(getResources().getColor(R.color.my_text));
    intervalAdapter = new WheelAdapter<>(getContext(), intervalNames);
    intervalAdapter.applyDefaultStyle();
    intervalAdapter.setItemResource(R.layout.lp_timelapse_wheel_item);
    intervalAdapter.setItemTextResource(ViewIds.lp_timelapse_wheel_text);
    intervalAdapter.setTextColor(getResources().getColor(R.color.my_text));
    intervalWheel.setViewAdapter(intervalAdapter);
    durationWheel.setViewAdapter(durationAdapter);
    // Item 0 is selected before setupWheels adds the listeners, so this selection does not update
    // the labels or the static values.
    durationAdapter.setSelectedItem(0);
    durationWheel.setCurrentItem(0);
    intervalAdapter.setSelectedItem(0);
    intervalWheel.setCurrentItem(0);
    setupWheels();
  }
  
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(AppEvent event) {
    // START_RECORD locks the wheels and add button and collapses the panel; STOP_RECORD unlocks
    // them but leaves the panel collapsed. MODIFY_TIME_LAPSE redraws the panel for the current
    // timelapse mode.
    switch (event) {
    case START_RECORD:
      durationWheel.setEnabled(false);
      intervalWheel.setEnabled(false);
      addPhotoButton.setEnabled(false);
      collapsePanel();
      break;
    case STOP_RECORD:
      durationWheel.setEnabled(true);
      intervalWheel.setEnabled(true);
      addPhotoButton.setEnabled(true);
      break;
    case MODIFY_TIME_LAPSE:
      updatePanel();
      break;
    }
  }
  
  public void reset() {
    photoCount = 0;
    // Clears the thumbs without analytics or renumbering; photoCount is zeroed directly.
    if (photoContainer.getChildCount() > 0) {
      photoContainer.removeAllViews();
    }
  }
  
  /**
   * Gives dashes for a duration of zero or less.
   */
  public String formatResult(float interval, int duration) {
    if (duration <= 0) {
      return "- : - : -";
    }
    // Duration in seconds, divided by the interval and by 30, e.g. 10 minutes at 2 s gives 600 / 2
    // / 30 = 10, shown as "00:00:10".
    long output = (int)(60.0F * duration / interval / 30.0F);
    return formatTime(output);
  }
  
  public String formatTime(long length) {
    if (length < 0L) {
      return "- : - : -";
    }
    // The long is narrowed to int before splitting into hours, minutes and seconds, e.g. 3725
    // gives 1, 2 and 5, shown as "01:02:05".
    int length2 = (int)length;
    int hour = length2 / 3600;
    int minute = length2 % 3600 / 60;
    int second = length2 % 60;
    // A zero length is shown as one second, e.g. a result that truncated to 0 becomes "00:00:01".
    if (hour == 0 && minute == 0 && second == 0) {
      second = 1;
    }
    String hours;
    String minutes;
    String seconds;
    // Only values below 10 get a leading zero; hours of 100 or more print with all their digits.
    if (hour <= 9) {
      hours = "0" + hour;
    } else {
      hours = "" + hour;
    }
    if (minute <= 9) {
      minutes = "0" + minute;
    } else {
      minutes = "" + minute;
    }
    if (second <= 9) {
      seconds = "0" + second;
    } else {
      seconds = "" + second;
    }
    return hours + ":" + minutes + ":" + seconds;
  }
  
  @Override
  public void removePhoto(View view, int index) {
    photoContainer.removeView(view);
    photoCount -= 1;
    // index + 1 is reported, so the first thumb reports 1.
    AnalyticsReporter.reportTimeLapse(AnalyticsEvent.REMOVE_POINT, index + 1);
    refreshPhotoPositions();
  }
  
  public void applyOrientation(int degree) {
    // Animates from the current rotation to the target rather than jumping.
    ObjectAnimator.ofFloat(this, "rotation", new float[] {getRotation(), degree }).start();
    // FrameLayout params, so the view's parent is expected to be a FrameLayout; margins are in dp,
    // converted per screen density.
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    // Any degree other than 0, -90 or -180 takes the last branch.
    if (degree == 0) {
      layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
      layoutParams.setMargins(0, DensityUtil.dpToPx(getContext(), 20.0F), 0, 0);
    } else if (degree == -90) {
      layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
      layoutParams.setMargins(DensityUtil.dpToPx(getContext(), 30.0F), 0, 0, 0);
    } else if (degree == -180) {
      layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
      layoutParams.setMargins(0, 0, 0, DensityUtil.dpToPx(getContext(), 20.0F));
    } else {
      layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
      layoutParams.setMargins(0, 0, DensityUtil.dpToPx(getContext(), 100.0F), 0);
    }
    setLayoutParams(layoutParams);
  }
  
}
