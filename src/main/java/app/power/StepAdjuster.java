/*
 * Steps the camera level up or down in repeated increments on the main thread. Messages 100 and
 * 101 start an increase or decrease that clamps the level to the camera's range and reposts itself
 * every delayMs. A daemon timer polls once a second and, when enabled and at least 10 seconds past
 * startTime, sends a message to the handler. stop cancels the timer, drops queued steps and
 * unregisters from EventBus.
 */
package app.power;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.camera.CameraManager2;
import app.camera.state.CameraStateManager;

public class StepAdjuster {

    public final Handler handler;
    public boolean enabled = false;
    public int startTime = 0;
    /**
     * Amount added or subtracted per step; delayMs sets the pause between steps.
     */
    public int step = 1;
    public int delayMs = 100;
    public Timer timer;
    public AtomicBoolean active = new AtomicBoolean(false);


    public StepAdjuster(Activity activity) {
        new AtomicBoolean(false);
        active.set(false);
        // A daemon Timer does not keep the process alive; the task first runs at once, then every
        // 1000 ms.
        this.timer = new Timer(true);
        this.timer.schedule(task, 0, 1000);
        EventBus.getDefault().register(this);
        if (enabled) {
            startTime = (int) SystemClock.uptimeMillis();
        }

        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100:
                        increase();
                        break;
                    case 101:
                        decrease();
                        break;
                }
            }
        };
    }


    public final void decrease() {
        int cur = CameraManager2.getInstance().getLevel();
        cur -= step;
        // Clamped to 0..max: at level 0 with step 1, the result -1 becomes 0, and the step still
        // reposts itself.
        if (cur > CameraManager2.getInstance().getMaxLevel()) cur = CameraManager2.getInstance().getMaxLevel();
        if (cur < 0) cur = 0;
        CameraStateManager.getInstance().setLevel(cur, true);
        // Reposting makes the decrease repeat every delayMs until stop removes the messages.
        handler.sendEmptyMessageDelayed(101, delayMs);
    }

    public void stop() {
        active.set(false);
        // The polling timer and any stepping still queued end with the adjuster.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }


    public TimerTask task = new TimerTask() {
        @Override
        public void run() {
            if ((SystemClock.uptimeMillis() - startTime) / 1000 >= 10) {
                if (enabled) {
                    handler.sendEmptyMessage(1);
                }
            }
        }
    };

    public final void increase() {
        int cur = CameraManager2.getInstance().getLevel();
        cur += step;
        if (cur > CameraManager2.getInstance().getMaxLevel()) cur = CameraManager2.getInstance().getMaxLevel();
        if (cur < 0) cur = 0;
        CameraStateManager.getInstance().setLevel(cur, true);
        handler.sendEmptyMessageDelayed(100, delayMs);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {


    }

}
