/*
 * applyTo adds a CPU path that the library filter lacks: each colour channel c becomes 255 - c,
 * and alpha is kept.
 */
package com.daasuu.camerarecorder.egl.filter;

import android.graphics.Bitmap;

import app.filter.gl.GlFilter;

/**
 * Stand-in for GlInvertFilter of CameraRecorder-android: inverted colours.
 */
public class GlInvertFilter extends GlFilter {
    public GlInvertFilter() {
        super(DEFAULT_VERTEX_SHADER, "precision mediump float;\n"
                + "varying highp vec2 vTextureCoord;\n"
                + "uniform lowp sampler2D sTexture;\n"
                + "void main() {\n"
                + "lowp vec4 c = texture2D(sTexture, vTextureCoord);\n"
                + "gl_FragColor = vec4(1.0 - c.rgb, c.a);\n"
                + "}\n");
    }

    @Override
    public Bitmap applyTo(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        int[] px = new int[w * h];
        source.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
            r = 255 - r; g = 255 - g; b = 255 - b;
            px[i] = (p & 0xff000000) | (Math.min(255, r) << 16) | (Math.min(255, g) << 8) | Math.min(255, b);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }
}
