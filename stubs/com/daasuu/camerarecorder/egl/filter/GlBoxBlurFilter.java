/*
 * The 0.002 offsets are fixed, unlike the library filter, whose blur size and texel offsets have
 * setters.
 */
package com.daasuu.camerarecorder.egl.filter;

import app.filter.gl.GlFilter;

/**
 * Stand-in for GlBoxBlurFilter of CameraRecorder-android: a box blur (on the GPU only).
 */
public class GlBoxBlurFilter extends GlFilter {
    public GlBoxBlurFilter() {
        super(DEFAULT_VERTEX_SHADER, "precision mediump float;\n"
                + "varying highp vec2 vTextureCoord;\n"
                + "uniform lowp sampler2D sTexture;\n"
                + "void main() {\n"
                + "lowp vec4 c = texture2D(sTexture, vTextureCoord);\n"
                + "vec2 o = vec2(0.002);\n"
                + "lowp vec4 s = texture2D(sTexture, vTextureCoord + o) + texture2D(sTexture, vTextureCoord - o)\n"
                + " + texture2D(sTexture, vTextureCoord + vec2(o.x, -o.y)) + texture2D(sTexture, vTextureCoord + vec2(-o.x, o.y));\n"
                + "gl_FragColor = (s + c) / 5.0;\n"
                + "}\n");
    }
}
