/*
 * The fade bounds are fixed, unlike the library filter, whose vignette start, end and centre can
 * be set.
 */
package com.daasuu.camerarecorder.egl.filter;

import app.filter.gl.GlFilter;

/**
 * Stand-in for GlVignetteFilter of CameraRecorder-android: darkened corners (on the GPU only).
 */
public class GlVignetteFilter extends GlFilter {
    public GlVignetteFilter() {
        super(DEFAULT_VERTEX_SHADER, "precision mediump float;\n"
                + "varying highp vec2 vTextureCoord;\n"
                + "uniform lowp sampler2D sTexture;\n"
                + "void main() {\n"
                + "lowp vec4 c = texture2D(sTexture, vTextureCoord);\n"
                + "float d = distance(vTextureCoord, vec2(0.5));\n"
                + "gl_FragColor = vec4(c.rgb * smoothstep(0.75, 0.3, d), c.a);\n"
                + "}\n");
    }
}
