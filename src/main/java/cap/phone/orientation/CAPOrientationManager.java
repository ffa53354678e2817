/*
 * Turns raw sensor readings from an OrientationEventListener into a device angle snapped to 0, 90,
 * 180 or 270, plus an offset against the current display rotation, both kept in the fields of a
 * shared instance. startListening must be called with an Activity first. Each reading then goes
 * through rotationToAngle and applyOrientation, which ignores moves of 60 degrees or less from the
 * last snapped angle. A change in the snapped angle is copied to RectUtils.lastOrientation and
 * posted on the default EventBus as a Rotation. onDestroy disables the listener and resets both
 * values to -1, so the first reading after a restart is always applied.
 */
package cap.phone.orientation;

import android.app.Activity;
import android.content.Context;
import android.view.OrientationEventListener;
import android.view.Surface;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.data.DeviceConfig;
import app.rotation.RotationUtils;
import app.media.Rotation;
import app.media.RectUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * View更新UI的方向管理类，根据实际转动的角度，将UI的正方向归为最近的90度。
 *
 * OrientationEventListener 的 onOrientationChanged(int orientation) 中，orientation 的取值范围是0～359，顺时针旋转方向递增。
 * 因此和UI建立联系之前需要一次矫正，需要配合 rotation 一起计算。
 */
public class CAPOrientationManager implements LifecycleObserver {

    /**
     * Created once by startListening and set back to null by onDestroy; while it is set, further
     * startListening calls do nothing.
     */
    public OrientationEventListener listener = null;
    /**
     * -1 until the first reading, then the snapped sensor angle.
     */
    public int lastOrientation = -1; //0，90,180,270
    /**
     * -1 until the first reading, then the snapped angle measured from the display rotation.
     */
    public int rotationOffset = -1;

    /**
     * Holder idiom: the instance is built when getInstance first loads this class, and JVM class
     * initialization makes that happen once.
     */
    public static class InstanceHolder {
        public static final CAPOrientationManager instance = new CAPOrientationManager();
    }

    public final static CAPOrientationManager getInstance() {
        return CAPOrientationManager.InstanceHolder.instance;
    }

    public CAPOrientationManager(){
        
    }
    //获取当前角度下，实际要旋转的角度
    public int getRotationAngle() {
        return (int) RotationUtils.normalizeRotation(rotationOffset);
    }

    public int getRotationOffset() {
        return rotationOffset;
    }

    public int getAdjustedRotation(){
        // The device's clockwise flag picks either the offset or its complement; for example, an
        // offset of 90 gives 90 or 270, and 0 gives 0 or 360.
        int offset = DeviceConfig.getInstance().isClockwise() ? rotationOffset : 360 - rotationOffset;
        // rotationOffset is -1 before the first reading, so the result is clamped to 0..360.
        return offset < 0 ? 0 : offset > 360 ? 360 : offset;
    }

    public int getInverseOffset(){
        // Unlike getAdjustedRotation this is not clamped: an offset of 90 gives 270, and the
        // initial -1 gives 361.
        return 360 - rotationOffset;
    }


    /**
     * 是否有旋转：设备处于 0 或 180 度
     **/
    public boolean isUpright() {
        return RotationUtils.isUpright(lastOrientation);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (listener != null) {
            listener.disable();
            lastOrientation = -1;
            rotationOffset = -1;
            listener = null;
        }
    }

    /**
     * 开始监听设备方向，context 需为 Activity
     */
    public void startListening(final Context context) {
        if (listener == null) {
            listener = new OrientationEventListener(context) {
                @Override
                public void onOrientationChanged(int orientation) {
                    if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                        return;
                    }
                    // The context is cast on every reading, so a context that is not an Activity
                    // throws ClassCastException at the first reading rather than when listening
                    // starts.
                    int rotationInt = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();
                    int displayRotation = rotationToAngle(rotationInt);

                    applyOrientation(orientation, displayRotation);
                }
            };
            listener.enable();
        }
    }


    public final boolean applyOrientation(int angle, int rotation) {
        boolean isLandscape = false;
        // Distance on the circle between the raw angle and the last snapped one; for example, last
        // 0 and raw 340 give 340, which is folded to 20.
        float diff = Math.abs(angle - lastOrientation);
        diff = (diff > 180) ? 360 - diff : diff;

        // Only a move of more than 60 degrees re-snaps, so the angle does not flip back and forth
        // near a 45 degree boundary: from 0, a raw 50 is ignored while a raw 70 snaps to 90.
        if (diff > 60 || lastOrientation == -1) {
            angle = angle + 45;
            // Adding 45 before the integer division rounds to the nearest multiple of 90: 70
            // becomes 115 and then 90, and 359 becomes 404, then 360, which wraps to 0.
            angle = (angle / 90 * 90) % 360;

            if (angle != lastOrientation) {
                lastOrientation = angle;
                // Kept in 0..359: with rotation 90 and angle 270, the offset is 180.
                rotationOffset = (rotation - angle + 360) % 360;
                RectUtils.lastOrientation = angle;

                EventBus.getDefault().post(Rotation.fromDegrees(rotationOffset));
            }
        }
        return isLandscape;
    }

    public int getOrientation() {
        return lastOrientation;
    }

    public final int rotationToAngle(int rotation) {
        int angle = 0;
        switch (rotation) {
            // angle = Surface.Rotation * 90
            case Surface.ROTATION_90:
                angle = 90;
                break;
            case Surface.ROTATION_180:
                angle = 180;
                break;
            case Surface.ROTATION_270:
                angle = 270;
                break;
        }

        // Returns 360 minus the angle, so ROTATION_0 gives 360 and ROTATION_90 gives 270; the
        // modulo in applyOrientation turns 360 into the same offset as 0.
        return (360 - angle);
    }

}
