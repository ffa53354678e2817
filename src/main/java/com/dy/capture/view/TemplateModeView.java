/*
 * Lets the user record one clip per segment of a template video and merge them. setupClips loads
 * the segment lengths, builds one radio button per segment and plays the template on the
 * SurfaceView, while playbackHandler polls every 100 ms to keep playback inside the selected
 * segment's timeRange. Each ClipEvent opens a preview dialog; on confirm the clip is saved,
 * exported through EditorHelper or copied, under the current index in recordedFiles, the next
 * unrecorded segment is selected, and once every segment has a file a generate button merges them
 * via cameraController. findViews runs in onFinishInflate, so the layout must be inflated before
 * setupClips, and the files in recordedFiles are deleted when the view detaches.
 */
package com.dy.capture.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Range;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import app.media.MediaFiles;
import app.media.MediaStoreHelper;

import com.dy.capture.activity.CameraControlActivity;

import module.capture.app.R;
import app.capture.dialog.StoryPreviewDialog;
import app.capture.event.ClipEvent;
import app.capture.event.ClipInfo;
import app.capture.control.CameraModeController;
import app.util.DensityUtil;
import module.video.core.clip.model.CompositeClip;
import module.video.core.clip.model.VideoClip;
import module.video.edit.compose.EditorHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TemplateModeView extends RelativeLayout {
    /**
     * Static flag set while a preview dialog waits for a choice and cleared by either button.
     */
    public static boolean busy;
    public MediaPlayer mediaPlayer;
    public SurfaceView surfaceView;
    /**
     * Bounds, in the scaled units of clips, that playbackHandler holds playback within.
     */
    public Range<Integer> timeRange;
    public CameraControlActivity activity;
    public int itemWidth, itemHeight, currentIndex;
    /**
     * Output file per segment index; a re-recorded segment replaces its entry and deletes the old
     * file.
     */
    public Map<Integer, String> recordedFiles = new HashMap<>();
    /**
     * Segments with startTime multiplied by 1000; startTime serves as each segment's length, not
     * its offset.
     */
    public ArrayList<ClipInfo> clips = new ArrayList<>();
    // Keeps looping playback inside the time range of the selected segment
    @SuppressLint("HandlerLeak")
    public Handler playbackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        int currentPosition = mediaPlayer.getCurrentPosition();
                        // The check runs every 100 ms, so playback can pass the upper bound by up
                        // to about that much before jumping back; e.g. range [3000, 8000] and
                        // position 8050 seek to 3000.
                        if (currentPosition < timeRange.getLower() || currentPosition > timeRange.getUpper()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // SEEK_CLOSEST, available from API 26, lands on the exact bound
                                // rather than a nearby sync frame.
                                mediaPlayer.seekTo(timeRange.getLower(), MediaPlayer.SEEK_CLOSEST);
                            } else {
                                mediaPlayer.seekTo(timeRange.getLower());
                            }
                        }
                    }
                    // Reposts itself even when nothing plays, so polling runs from attach until
                    // removeCallbacksAndMessages on detach.
                    playbackHandler.sendEmptyMessageDelayed(1, 100);
                    break;
            }
        }
    };
    public String outputName;
    public RadioGroup radioGroup;
    public Button generateButton;
    public ProgressBar progressBar;
    public CameraModeController cameraController;

    public TemplateModeView(Context context) {
        super(context);
        init(context);
    }

    public TemplateModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        // The cast requires a CameraControlActivity as context; any other context throws
        // ClassCastException.
        activity = (CameraControlActivity) context;
        itemWidth = DensityUtil.dpToPx(getContext(), 80.0f);
        itemHeight = DensityUtil.dpToPx(getContext(), 30.0f);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        playbackHandler.sendEmptyMessage(1);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Iterator<Map.Entry<Integer, String>> iterator = recordedFiles.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, String> next = iterator.next();
            // Deletes each segment file still held, so unmerged recordings do not outlive the
            // view.
            MediaFiles.deleteFile(next.getValue());
        }
        playbackHandler.removeCallbacksAndMessages(null);
        // mediaPlayer is assigned only in surfaceCreated and released in surfaceDestroyed, so it
        // is null when the surface never came up or is already gone.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClipEvent event) {
        // Pauses the template while the preview shows; both dialog buttons resume it when a player
        // exists.
        mediaPlayer.pause();
        busy = true;
        StoryPreviewDialog dialog = new StoryPreviewDialog();
        dialog.configure(event.uri, new OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPath = recordedFiles.get(currentIndex);
                if (oldPath != null) {
                    MediaFiles.deleteFile(oldPath);
                }
                // dst is stored for the segment at once, even when exportClip writes it
                // asynchronously.
                String dst = MediaFiles.externalDir + File.separator + MediaStoreHelper.buildFileName(false);
                // When any segment carries a videoClip the clip is re-encoded through exportClip,
                // which deletes the source entry on success; otherwise the file is copied and its
                // entry deleted here.
                if (hasRecordedClips()) {
                    exportClip(event.uri, dst);
                } else {
                    MediaStoreHelper.copyUriToFile(getContext().getContentResolver(), event.uri, dst);
                    MediaStoreHelper.deleteEntry(getContext().getContentResolver(), event.uri);
                }

                recordedFiles.put(currentIndex, dst);
                // No player once the screen was left and its surface went down.
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }

                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(currentIndex);
                radioButton.setBackgroundResource(R.drawable.selector_story_time_bg_recorded);
                Set<Integer> integers = recordedFiles.keySet();

                // Checking the first unrecorded button fires the checked-change listener, which
                // moves currentIndex and timeRange there; e.g. with three segments and {0, 2}
                // recorded, button 1 is checked.
                if (integers.size() < clips.size()) {
                    for (int i = 0; i < clips.size(); i++) {
                        if (!integers.contains(i)) {
                            RadioButton targetRadioButton = (RadioButton) radioGroup.getChildAt(i);
                            targetRadioButton.setChecked(true);
                            break;
                        }
                    }
                } else {
                    // Every segment has a file, so the button now merges all stored paths into
                    // outputName; its listener is set again on each later confirm.
                    generateButton.setVisibility(VISIBLE);
                    generateButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            progressBar.setVisibility(VISIBLE);
                            ArrayList<String> strings = new ArrayList<>();

                            Iterator<Map.Entry<Integer, String>> iterator = recordedFiles.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<Integer, String> next = iterator.next();
                                strings.add(next.getValue());
                            }

                            cameraController.mergeVideos(strings, outputName);
                        }
                    });
                }
                busy = false;
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel deletes the offered clip's media entry and keeps any file already stored
                // for this segment.
                MediaStoreHelper.deleteEntry(activity.getContentResolver(), event.uri);
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
                busy = false;
            }
        });

        dialog.show(activity.getFragmentManager(), "");
    }

    public void setCameraController(CameraModeController cameraController) {
        this.cameraController = cameraController;
    }

    public final void findViews() {
        surfaceView = findViewById(R.id.surface_view);
        radioGroup = findViewById(R.id.radio_group);
        generateButton = findViewById(R.id.btn_generate);
        progressBar = findViewById(R.id.progress_bar);
    }

    /**
     * Sets up the player callback, the segment buttons and the range listener, so it must run
     * after inflation and before the surface is created.
     */
    public void setupClips(int resourceId, String output, ArrayList<ClipInfo> clips) {
        outputName = output;
        for (ClipInfo clip : clips) {
            // Inside this method clips is the parameter; this.clips is the field that receives the
            // scaled copies.
            this.clips.add(new ClipInfo(clip.startTime * 1000, clip.videoClip));
        }
        // Starts at segment 0; e.g. a first startTime of 3 gives range [0, 3000].
        timeRange = new Range<>(0, (int) this.clips.get(0).startTime);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // A new player is made for each new surface; setLooping restarts the whole
                // template at its end, and playbackHandler narrows playback to the segment.
                mediaPlayer = MediaPlayer.create(getContext(), resourceId);
                mediaPlayer.setDisplay(surfaceView.getHolder());
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // surfaceCreated makes a new player for the next surface.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        });
        for (int i = 0; i < clips.size(); i++) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.template_view_item, null);
            // Labels show the parameter's unscaled startTime.
            radioButton.setText(String.valueOf(clips.get(i).startTime));
            radioGroup.addView(radioButton, itemWidth, itemHeight);
            if (i == 0) {
                radioButton.setChecked(true);
            }
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Sums the lengths before the checked segment; e.g. lengths 3000, 5000, 2000 and
                // index 2 give [8000, 10000].
                currentIndex = group.indexOfChild(group.findViewById(checkedId));
                int lower = 0;
                for (int i = 0; i < currentIndex; i++) {
                    lower += TemplateModeView.this.clips.get(i).startTime;
                }
                timeRange = new Range<>(lower, lower + (int) TemplateModeView.this.clips.get(currentIndex).startTime);
            }
        });
    }

    /**
     * Decides between export and plain copy in the confirm handler.
     */
    public final boolean hasRecordedClips() {
        for (ClipInfo clip : clips) {
            if (clip.videoClip != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Re-encodes the clip at srcUri into output with audio at normal speed, using the current
     * segment's videoClip, a CompositeClip being unwrapped to its inner clip. The callbacks route
     * UI changes through runOnUiThread: progress greys out the generate button and shows the
     * progress bar, while completion and error restore both.
     */
    public final void exportClip(final Uri srcUri, final String output) {
        // The source stays open while the export reads it; it is closed when the export ends.
        final ParcelFileDescriptor source = MediaStoreHelper.openFileDescriptor(getContext().getContentResolver(), srcUri);
        // A null descriptor is passed on when the Uri cannot be opened.
        EditorHelper composition = new EditorHelper(source != null ? source.getFileDescriptor() : null, output);
        composition.setKeepAudio(true);
        composition.setSpeed(1.0f);

        composition.setListener(new EditorHelper.Listener() {
            @Override
            public void onProgress(double progress) {
                // onProgress fires repeatedly; these checks skip posting once the button is
                // already disabled and the bar already shown.
                if (generateButton.isEnabled()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            generateButton.setEnabled(false);
                            generateButton.setAlpha(0.3f);
                        }
                    });
                }
                if (progressBar.getVisibility() != VISIBLE) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(VISIBLE);
                            cameraController.setButtonEnabled(false);
                        }
                    });
                }
            }

            @Override
            public void onComplete() {
                closeSource(source);
                // The source entry is deleted only after a successful export.
                MediaStoreHelper.deleteEntry(getContext().getContentResolver(), srcUri);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        generateButton.setEnabled(true);
                        generateButton.setAlpha(1f);
                    }
                });
                if (progressBar.getVisibility() == VISIBLE) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(GONE);
                            cameraController.setButtonEnabled(true);
                        }
                    });
                }
            }

            @Override
            public void onError(Exception error) {
                closeSource(source);
                // Not retried, since a lasting error fails again. The source entry is kept, and the
                // buttons come back as after a finished export.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        generateButton.setEnabled(true);
                        generateButton.setAlpha(1f);
                        if (progressBar.getVisibility() == VISIBLE) {
                            progressBar.setVisibility(GONE);
                            cameraController.setButtonEnabled(true);
                        }
                    }
                });
            }
        });

        // currentIndex is read when the export starts, so the segment confirmed in the dialog is
        // used.
        VideoClip videoClip = clips.get(currentIndex).videoClip;
        if (videoClip instanceof CompositeClip) {
            composition.setClip(((CompositeClip) videoClip).clip);
        } else {
            composition.setClip(videoClip);
        }
        composition.start();
    }

    /**
     * Does nothing for null; an IOException is printed and not rethrown, so the callbacks carry
     * on.
     */
    private static void closeSource(ParcelFileDescriptor source) {
        if (source != null) {
            try {
                source.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the current segment's length in the scaled units, i.e. the input startTime times
     * 1000.
     */
    public int getCurrentRecordTime() {
        if (clips != null) {
            return (int) clips.get(currentIndex).startTime;
        }
        return 0;
    }

}
