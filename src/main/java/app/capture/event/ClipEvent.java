/*
 * Carries one saved capture to listeners: either a MediaStore Uri, or a panorama's file path in
 * its place.
 */
package app.capture.event;

import android.net.Uri;

/**
 * A saved picture or video: its MediaStore Uri, or the file path of a panorama shot.
 */
public class ClipEvent {
    public Uri uri;
    public String path;

    public ClipEvent(Uri uri, String path) {
        this.uri = uri;
        this.path = path;
    }
}
