package app.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import app.res.R;

public class ImageLoader {

    /**
     * This is only used by loadUriImageWithPlaceholder.
     */
    public static final int placeholderColor = R.gray_light;

    public static void loadResourceImage(Context context, int resId, ImageView view, int radius) {
        // The radius goes into the static field of RoundedCornersTransformation, so it also
        // changes earlier loads that use that class.
        f.b.a.r.e_2 options = f.b.a.r.e_2.b(new RoundedCornersTransformation(radius)).a(f.b.a.n.n.i_2.c);
        f.b.a.i_2<Drawable> builder = f.b.a.c_2.e(context).a(Integer.valueOf(resId));
        builder.a(options);
        builder.a(view);
    }

    public static void loadUriImageWithPlaceholder(Context context, Uri url, ImageView view) {
        f.b.a.r.e_2 options = new f.b.a.r.e_2().c(placeholderColor).a(R.black).a(f.b.a.n.n.i_2.c);
        f.b.a.i_2<Drawable> builder = f.b.a.c_2.e(context).a(url);
        builder.a(options);
        builder.a(view);
    }

    public static void loadUrlImage(Context context, String url, ImageView view) {
        // loadUrlImage and loadUriImage differ only in the type of source they pass.
        f.b.a.r.e_2 options = new f.b.a.r.e_2().c().a(R.black);
        f.b.a.i_2<Drawable> builder = f.b.a.c_2.e(context).a(url);
        builder.a(options);
        builder.a(view);
    }

    public static void loadUriImage(Context context, Uri uri, ImageView view) {
        f.b.a.r.e_2 options = new f.b.a.r.e_2().c().a(R.black);
        f.b.a.i_2<Drawable> builder = f.b.a.c_2.e(context).a(uri);
        builder.a(options);
        builder.a(view);
    }
}
