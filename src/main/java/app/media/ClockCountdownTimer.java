/*
 * Runs the recording clock as a countdown timer whose span is effectively endless. Each second it
 * blinks an indicator view, shows the elapsed time as HH:mm:ss, and shows the remaining time in a
 * hint view when a total is set. startFrom or setRange sets the counters that onTick reads and
 * then advances.
 */
package app.media;

import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 录像计时器，每隔1s刷新一次显示，调用setRange方法设置起始值
 */
public class ClockCountdownTimer extends CountDownTimer {
    public int currentSecond = 0;
    public int totalSeconds = 0;
    public TextView timeText;
    public TextView hintText;
    public View blinkView;
    public final SimpleDateFormat timeFormat;
    
    public ClockCountdownTimer(TextView timeTextView, TextView hintTextView, View blinkView) {
        // With Long.MAX_VALUE as the span, onFinish is practically never reached, so ticking goes
        // on until cancel is called.
        super(Long.MAX_VALUE, 1000);
        this.timeText = timeTextView;
        this.hintText = hintTextView;
        this.blinkView = blinkView;
        timeFormat = new SimpleDateFormat("HH:mm:ss");
    }

    public void startFrom(int seconds) {
        setRange(seconds, 0);
    }
    
    @Override
    public void onTick(long millisUntilFinished) {
        // 指示灯做闪烁动画
        ObjectAnimator.ofFloat(blinkView, "alpha", 1.0f, 0.6f, 0.4f, 0.2f, 0f, 0f ,1f).setDuration(1000L).start();
        
        if (totalSeconds != 0) {
            // Subtracting the zone's raw offset cancels the shift SimpleDateFormat applies, so a
            // count of seconds prints as a clock. With total 60 and current 15, 45000 ms prints as
            // 00:00:45.
            hintText.setText(" | " + timeFormat.format((totalSeconds - currentSecond) * 1000 - TimeZone.getDefault().getRawOffset()));
            hintText.setVisibility(View.VISIBLE);
        } else {
            if (hintText != null) {
                hintText.setVisibility(View.GONE);
            }
        }
        timeText.setText(timeFormat.format(currentSecond * 1000 - TimeZone.getDefault().getRawOffset()));
        // The counter is advanced after drawing, so the first tick shows the start value itself.
        currentSecond++;
    }

    public void setRange(int startSeconds, int totalSeconds) {
        this.currentSecond = startSeconds;
        this.totalSeconds = totalSeconds;
    }
    
    @Override
    public void onFinish() {

    }
}
