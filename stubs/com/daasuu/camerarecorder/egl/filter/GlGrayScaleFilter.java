/*
 * applyTo adds a CPU path that the library filter lacks, using the shader's 0.299, 0.587 and 0.114
 * weights in thousandths and keeping alpha.
 */
package com.daasuu.camerarecorder.egl.filter;

import android.graphics.Bitmap;

import app.filter.gl.GlFilter;

/**
 * Stand-in for GlGrayScaleFilter of CameraRecorder-android: black and white.
 */
public class GlGrayScaleFilter extends GlFilter {
    public GlGrayScaleFilter() {
        super(DEFAULT_VERTEX_SHADER, "precision mediump float;\n"
                + "varying highp vec2 vTextureCoord;\n"
                + "uniform lowp sampler2D sTexture;\n"
                + "void main() {\n"
                + "lowp vec4 c = texture2D(sTexture, vTextureCoord);\n"
                + "float y = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
                + "gl_FragColor = vec4(vec3(y), c.a);\n"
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
            int y = (r * 299 + g * 587 + b * 114) / 1000; r = y; g = y; b = y;
            px[i] = (p & 0xff000000) | (Math.min(255, r) << 16) | (Math.min(255, g) << 8) | Math.min(255, b);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }
}
