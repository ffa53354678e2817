/*
 * Blends each pixel, by strength, with the average of its four diagonal neighbours one step away.
 * setEnabled writes strength as 0.5 or 0, and onOutputSizeChanged writes step as one texel. Both
 * write only after init; until then GL's zeroed uniforms make the output equal the input.
 */
package app.render.filter;

import android.opengl.GLES20;

/**
 * A light skin-smoothing filter that can be switched off (then it passes the image through).
 */
public class FaceBeautifyFilter extends SingleInputFilter {
    public boolean enabled = true;

    public FaceBeautifyFilter() {
        super(VERTEX_SHADER, ""
                + "precision mediump float;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform vec2 step;\n"
                + "uniform float strength;\n"
                + "void main() {\n"
                + "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    vec4 s = (texture2D(inputImageTexture, textureCoordinate + step)\n"
                + "            + texture2D(inputImageTexture, textureCoordinate - step)\n"
                + "            + texture2D(inputImageTexture, textureCoordinate + vec2(step.x, -step.y))\n"
                + "            + texture2D(inputImageTexture, textureCoordinate - vec2(step.x, -step.y))) * 0.25;\n"
                + "    gl_FragColor = mix(c, s, strength);\n"
                + "}\n");
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Before init only the field changes; the uniform is not written then.
        if (isInitialized()) {
            GLES20.glUseProgram(program);
            // At 0.5 the output is half the pixel and half the neighbour average; at 0 it is the
            // pixel alone.
            GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "strength"), enabled ? 0.5f : 0.0f);
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        if (isInitialized() && width > 0 && height > 0) {
            GLES20.glUseProgram(program);
            // A 720-wide, 1280-high output gives step (1/720, 1/1280), which is one texel in each
            // direction.
            GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "step"), 1.0f / width, 1.0f / height);
        }
    }
}
