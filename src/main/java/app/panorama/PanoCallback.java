/*
 * Panorama start, progress and result callbacks, which PanoPresenter posts to the UI thread.
 */
package app.panorama;

import android.net.Uri;

public interface PanoCallback {
    void onTakingStarted();

    void onStateChanged(int state, int currentPic, int total);

    void onResult(int result, Uri image);
}
