/*
 * Counts down on the main thread with a repeating one-second Handler tick. start shows the full
 * count, each tick lowers it and redraws, and the last tick hides the label and calls the
 * listener. reset removes the pending tick, so nothing fires afterwards.
 */
package app.capture;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * Counts down whole seconds on a label (3, 2, 1), then hides it and tells the listener.
 */
public class CountdownTimer {

    public interface OnFinishListener {
        void onFinished(CountdownTimer timer);
    }

    public TextView textView;
    public int seconds;
    public int remaining;
    public boolean running;
    public OnFinishListener onFinishListener;
    /**
     * Runs on the main looper, so the label is touched only on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With 3 seconds the label shows 3, then 2 and 1; the third tick reaches 0, so the
            // listener fires three seconds after start.
            remaining--;
            if (remaining > 0) {
                textView.setText(String.valueOf(remaining));
                handler.postDelayed(this, 1000);
            } else {
                running = false;
                textView.setVisibility(View.GONE);
                if (onFinishListener != null) {
                    onFinishListener.onFinished(CountdownTimer.this);
                }
            }
        }
    };

    public CountdownTimer(TextView textView, int seconds) {
        this.textView = textView;
        this.seconds = seconds;
    }

    /**
     * Starts from the set number of seconds; a running countdown starts over.
     */
    public void start() {
        // Removing the pending tick first keeps two chains from counting down together.
        handler.removeCallbacks(tick);
        remaining = seconds;
        running = true;
        textView.setText(String.valueOf(remaining));
        textView.setVisibility(View.VISIBLE);
        handler.postDelayed(tick, 1000);
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Cancels a running countdown without telling the listener.
     */
    public void reset() {
        handler.removeCallbacks(tick);
        running = false;
        textView.setVisibility(View.GONE);
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.onFinishListener = listener;
    }
}
