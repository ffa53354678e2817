/*
 * Fills the screen with a stitching-progress layout and an exit button. When showResult is called,
 * it either swaps the progress layout for the finished panorama or shows a failure message.
 * Portrait and landscape each have their own photo view, and only the portrait pieces are rotated
 * to match BaseActivity.rotation.
 */
package app.capture.dialog;

import android.net.Uri;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

import app.res.R;
import app.res.strings.StringResources;
import app.res.strings.ViewIds;
import app.capture.BaseActivity;
import app.dialog.FullScreenDialog;
import app.media.ImageLoader;

public class PanoPreviewDialog extends FullScreenDialog {

    public View contentView;
    public LinearLayout stitchingLayout;
    /**
     * Only one of the two is made visible, chosen by the orientation at the time showResult runs.
     */
    public PhotoView verticalPhoto, horizontalPhoto;
    public TextView statusText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.dialog_pano_preview, container, false);

        stitchingLayout = contentView.findViewById(ViewIds.ll_stitching);
        verticalPhoto = contentView.findViewById(ViewIds.photo_view_ver);
        horizontalPhoto = contentView.findViewById(ViewIds.photo_view_hor);
        statusText = contentView.findViewById(ViewIds.tv_work);

        contentView.findViewById(ViewIds.siv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The rotation is applied once, here; for example, rotation 180 gives 90. In landscape
        // neither view's rotation is set.
        if (BaseActivity.isPortrait()) {
            stitchingLayout.setRotation(BaseActivity.rotation - 90);
            verticalPhoto.setRotation(BaseActivity.rotation - 90);
        }

        return contentView;
    }

    @Override
    public Size getDialogSize() {
        return new Size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * status is the stitcher's: 0 is success; on any other value the stitching layout stays visible
     * and only statusText changes. The orientation is read at call time to choose the photo view.
     */
    public void showResult(int status, Uri picPath) {
        // The views used here are bound in onCreateView, so this must not be called before the
        // view exists.
        if (status == 0) {
            if (BaseActivity.isPortrait()) {
                ImageLoader.loadUriImageWithPlaceholder(getContext(), picPath, verticalPhoto);
                verticalPhoto.setVisibility(View.VISIBLE);
            } else {
                ImageLoader.loadUriImageWithPlaceholder(getContext(), picPath, horizontalPhoto);
                horizontalPhoto.setVisibility(View.VISIBLE);
            }
            stitchingLayout.setVisibility(View.GONE);
        } else {
            // The text is read through getActivity(), so the dialog must still be attached when a
            // failure is reported.
            statusText.setText(getActivity().getString(StringResources.pano_failed));
        }
    }

}
