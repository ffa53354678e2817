package com.daasuu.camerarecorder.egl.filter;

import android.graphics.Bitmap;

import app.filter.gl.GlFilter;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for GlToneCurveFilter of CameraRecorder-android: reads a Photoshop .acv tone curve
 * (RGB, red, green, blue) and maps each channel through it.
 */
public class GlToneCurveFilter extends GlFilter {
    public final int[][] curves = new int[4][];

    public GlToneCurveFilter(InputStream input) throws IOException {
        DataInputStream in = new DataInputStream(input);
        in.readShort();
        int count = in.readShort();
        for (int c = 0; c < count; c++) {
            int points = in.readShort();
            int[] xs = new int[points];
            int[] ys = new int[points];
            for (int i = 0; i < points; i++) {
                ys[i] = in.readShort();
                xs[i] = in.readShort();
            }
            if (c < 4) {
                curves[c] = table(xs, ys);
            }
        }
        in.close();
        for (int c = 0; c < 4; c++) {
            if (curves[c] == null) {
                curves[c] = table(new int[]{0, 255}, new int[]{0, 255});
            }
        }
    }

    /**
     * A 256-entry table, straight lines between the curve's points.
     */
    private static int[] table(int[] xs, int[] ys) {
        // Points are joined by straight lines here, while the library fits a smooth spline through
        // them, so a curve of few points comes out angular rather than rounded.
        int[] t = new int[256];
        for (int v = 0; v < 256; v++) {
            int i = 0;
            while (i < xs.length - 2 && v > xs[i + 1]) {
                i++;
            }
            int x0 = xs[i], x1 = xs[Math.min(i + 1, xs.length - 1)];
            int y0 = ys[i], y1 = ys[Math.min(i + 1, ys.length - 1)];
            int y = x1 == x0 ? y0 : y0 + (v - x0) * (y1 - y0) / (x1 - x0);
            t[v] = Math.max(0, Math.min(255, y));
        }
        return t;
    }

    @Override
    public Bitmap applyTo(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        int[] px = new int[w * h];
        source.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            int r = curves[1][curves[0][(p >> 16) & 0xff]];
            int g = curves[2][curves[0][(p >> 8) & 0xff]];
            int b = curves[3][curves[0][p & 0xff]];
            px[i] = (p & 0xff000000) | (r << 16) | (g << 8) | b;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }
}
