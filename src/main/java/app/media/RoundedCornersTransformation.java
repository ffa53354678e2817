/*
 * A Glide transformation that center-crops the decoded image to the target size. It then draws the
 * result through a clamped shader as a rounded rectangle of this instance's radius. The output is
 * a separate ARGB_4444 bitmap, which keeps an alpha channel for the cut corners but has only 4
 * bits per channel.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * Each instance draws with its own radius.
     */
    public float radius;
    
    public RoundedCornersTransformation(int radius) {
        // The int radius is widened to float, which is the type drawRoundRect takes.
        this.radius = radius;
    }
    
    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return applyRoundedCorners(pool, bitmap);
    }
    
    public Bitmap applyRoundedCorners(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // 准备图片缓存
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
        // The pool may hand back a reused bitmap of the same size and config. Otherwise a new one
        // is allocated.
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
        }
        // 使用canvas绘制圆角矩形图片
        Canvas canvas = new Canvas(result);
        Paint pt = new Paint();
        pt.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        pt.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, source.getWidth(), source.getHeight());
        // Pixels outside the rounded rectangle are never drawn, so they keep what the result
        // already held, which is transparent for a freshly created bitmap.
        canvas.drawRoundRect(rectF, radius, radius, pt);
        return result;
    }

    /**
     * Nothing is written to the digest, so the radius adds nothing to Glide's cache key.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
