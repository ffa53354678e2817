/*
 * Shows one large image scaled to fit and centred. setImage reads the whole source stream into
 * memory, decodes the bounds only, then doubles the sample size until the longer side is at most
 * 4096 px, and decodes once more at that size. onDraw recomputes the fit from the current view
 * size on every draw, so no separate resize handling is needed.
 */
package cap.publics.widget.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import core.util.image.decoder.source.ImageSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Shows a large image (a stitched panorama) fitted into the view, decoded at a sample size that
 * keeps its longer side near 4096 px.
 */
public class LargeImageView extends View {
    public Bitmap bitmap;
    public final Rect destination = new Rect();

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(ImageSource source) {
        // Cleared first, so a missing stream or a failed read leaves nothing drawn.
        bitmap = null;
        if (source.stream != null) {
            try {
                byte[] data = readAll(source);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // This pass only fills outWidth and outHeight; no pixels are decoded.
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                options.inSampleSize = 1;
                // Example: 12000x3000 gives sample 2 (6000, still over 4096), then sample 4
                // (3000), so the image decodes at about 3000x750.
                while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 4096) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            } catch (IOException e) {
                Log.e("LargeImageView", "read image", e);
            }
        }
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    private static byte[] readAll(ImageSource source) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        int n;
        // Copies in 16 KB chunks until read reports no more bytes.
        while ((n = source.stream.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        // The stream is closed after reading, so the same source cannot be read a second time.
        source.stream.close();
        return out.toByteArray();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped until there is a bitmap and the view has been laid out, which also avoids
        // dividing by a zero size.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The smaller ratio fits the whole image: a 1000x500 view and a 3000x750 bitmap give
        // min(0.333, 0.667) = 0.333.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        int w = (int) (bitmap.getWidth() * scale);
        int h = (int) (bitmap.getHeight() * scale);
        // Continuing the example, w = 1000 and h = 250, so the destination is (0, 125, 1000, 375),
        // centred vertically.
        destination.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        // A null source rect draws the whole bitmap into the destination.
        canvas.drawBitmap(bitmap, null, destination, null);
    }
}
