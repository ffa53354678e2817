/*
 * Pano screen with two stacked layers: a progress layer, rotated to match the device orientation,
 * and a display layer that shows the finished image from a content Uri. Child views are looked up
 * in onAttachedToWindow, so the show and progress methods work only after the view is attached.
 * The cancel button runs onCancel, which calls the registered CancelListener and then switches the
 * camera state back to picture preview.
 */
package cap.phone.pano;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cap.phone.orientation.CAPOrientationManager;
import cap.publics.CAPUI.CAPRelativeLayout;
import cap.publics.widget.largeimage.LargeImageView;

import app.camera.state.CameraStateManager;
import app.camera.state.CameraStates;
import app.ids.ViewIds;
import app.media.MediaStoreHelper;
import core.util.image.decoder.source.ImageSource;
import widget.progress.ProgressTextBar;

public class CAPLPPanoDisplayer extends CAPRelativeLayout {


    public ViewGroup progressLayout;
    public ViewGroup displayLayout;
    public ProgressTextBar progressBar;
    public LargeImageView imageView;
    public CancelListener listener;


    public CAPLPPanoDisplayer(Context context, AttributeSet attrs) {
        super(context, attrs);



    }

    public void showDisplayLayer() {
        progressLayout.setVisibility(GONE);
        displayLayout.setVisibility(VISIBLE);
    }

    public void showProgressLayer() {
        if (!isShown()) {
            show();
        }
        // The rotation is read each time the layer is shown, so a device turned while the panel
        // was hidden is picked up here.
        progressLayout.setRotation(CAPOrientationManager.getInstance().getRotationAngle());
        progressLayout.setVisibility(VISIBLE);
        displayLayout.setVisibility(GONE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        progressLayout = findViewById(ViewIds.longan_pano_progress_ly);
        displayLayout = findViewById(ViewIds.longan_pano_display_ly);
        progressBar = findViewById(ViewIds.longan_pano_progressbar);
        // With a max of 10000, setProgress takes hundredths of a percent: 2500 fills a quarter of
        // the bar.
        progressBar.setMax(10000);
        imageView = findViewById(ViewIds.lp_pano_screen_pano_iv);

        findViewById(ViewIds.lp_pano_cancle_iv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // onCancel tells the listener, which must be set through setListener before the
                // cancel button is clicked.
                CAPLPPanoDisplayer.this.onCancel();
            }
        });
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public void onCancel() {
        // Order matters here: the base class cancel runs first, then the listener, and only then
        // the switch back to the take-picture preview state.
        super.onCancel();
        listener.onCancelled();
        CameraStateManager.getInstance().changeState(CameraStates.CameraStateType.CAMERASTATE_TAKEPICTURE_PREVIEW, true);

    }

    public void showImage(Uri uri) {
        // Layers are switched first, then the image view is given a stream opened from the Uri
        // through its context's content resolver.
        showDisplayLayer();
        imageView.setImage(new ImageSource(MediaStoreHelper.openStream(imageView.getContext().getContentResolver(), uri)));
    }

    public void setListener(CancelListener listener) {
        this.listener = listener;
    }

    public interface CancelListener {
        void onCancelled();
    }

}
