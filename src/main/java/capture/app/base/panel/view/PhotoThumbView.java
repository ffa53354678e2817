/*
 * A thumbnail tile for one time-lapse key point, built in code as a photo filling the tile, its
 * one-based number at the bottom start and a delete mark at the top end. The owner supplies the
 * photo, moves the tile between first, middle and last as points are added or removed, and
 * renumbers it. A tap on the mark is passed to the registered listener along with the tile's
 * current index.
 */
package capture.app.base.panel.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.capture.control.CameraModeController;
import app.res.R;

/**
 * One time-lapse key point: its photo, its number and a delete mark. Only the last point can be
 * deleted while the camera is idle.
 */
public class PhotoThumbView extends FrameLayout {

    public enum PhotoPosition {
        FIRST,
        MIDDLE,
        LAST
    }

    public interface OnDeleteListener {
        void removePhoto(View view, int index);
    }

    /**
     * Used on each tap of the delete mark to check whether the camera is busy.
     */
    public CameraModeController camera;
    public PhotoPosition position;
    /**
     * Zero-based. The label shows this value plus one, and the delete listener receives it as
     * given.
     */
    public int index;
    public ImageView photoView;
    public TextView indexView;
    public ImageView deleteView;
    public OnDeleteListener deleteListener;

    public PhotoThumbView(Context context, CameraModeController camera, PhotoPosition position, int index) {
        super(context);
        this.camera = camera;
        photoView = new ImageView(context);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(photoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexView = new TextView(context);
        indexView.setTextColor(0xFFFFFFFF);
        addView(indexView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        deleteView = new ImageView(context);
        deleteView.setImageResource(R.drawable.ic_exit);
        // A tap does nothing while no listener is set or the camera reports itself busy. Otherwise
        // the listener gets this tile and the index it holds at the moment of the tap, which may
        // have changed through setIndex since construction.
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null && !PhotoThumbView.this.camera.isCameraBusy()) {
                    deleteListener.removePhoto(PhotoThumbView.this, PhotoThumbView.this.index);
                }
            }
        });
        addView(deleteView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // These calls come after the child views are made because setPosition changes the delete
        // mark's visibility and setIndex writes the label.
        setPosition(position);
        setIndex(index);
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setPhoto(Drawable drawable) {
        photoView.setImageDrawable(drawable);
    }

    public PhotoPosition getPosition() {
        return position;
    }

    /**
     * Only the last point shows the delete mark.
     */
    public void setPosition(PhotoPosition position) {
        this.position = position;
        // GONE rather than INVISIBLE, so a hidden mark takes no space and receives no taps.
        deleteView.setVisibility(position == PhotoPosition.LAST ? VISIBLE : GONE);
    }

    public void setIndex(int index) {
        this.index = index;
        // For example, index 0 shows "1" and index 4 shows "5".
        indexView.setText(String.valueOf(index + 1));
    }
}
