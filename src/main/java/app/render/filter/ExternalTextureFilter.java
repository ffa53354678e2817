/*
 * Draws a texture bound as GL_TEXTURE_EXTERNAL_OES with a SingleInputFilter program. init compiles
 * the program, then looks up the attribute and uniform locations. draw feeds two-component vertex
 * and texture coordinates, binds the texture to unit 0 and draws a four-vertex strip. init must
 * run with the GL context current before draw, because draw uses the handles init reads.
 */
package app.render.filter;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Draws the camera's external (OES) texture onto the full-screen quad.
 */
public class ExternalTextureFilter extends SingleInputFilter {
    /**
     * Samples the external texture unchanged; the extension line is required for
     * samplerExternalOES.
     */
    public static final String OES_FRAGMENT_SHADER = ""
            + "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform samplerExternalOES inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}\n";

    public int positionHandle;
    public int textureCoordHandle;
    public int textureHandle;

    public ExternalTextureFilter() {
        this(OES_FRAGMENT_SHADER);
    }

    /**
     * A subclass's fragment shader must still declare the samplerExternalOES uniform
     * inputImageTexture and the varying textureCoordinate.
     */
    public ExternalTextureFilter(String fragmentShader) {
        super(VERTEX_SHADER, fragmentShader);
    }

    @Override
    public void init() {
        super.init();
        // The names must match VERTEX_SHADER's attributes and the fragment shader's sampler; a
        // name not found gives -1.
        positionHandle = GLES20.glGetAttribLocation(program, "position");
        textureCoordHandle = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        textureHandle = GLES20.glGetUniformLocation(program, "inputImageTexture");
    }

    public void onDestroy() {
        destroy();
    }

    public void draw(int texture, FloatBuffer vertices, FloatBuffer textureCoords) {
        GLES20.glUseProgram(program);
        // glVertexAttribPointer reads from the buffer's current position, so both buffers are
        // rewound first.
        vertices.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glEnableVertexAttribArray(positionHandle);
        textureCoords.position(0);
        GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, 0, textureCoords);
        GLES20.glEnableVertexAttribArray(textureCoordHandle);
        // The texture goes on unit 0, and the sampler uniform is set to 0 to read from that unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        GLES20.glUniform1i(textureHandle, 0);
        // Four vertices as a triangle strip make one quad, so each buffer needs at least 8 floats
        // (4 × 2).
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Disabling both arrays and unbinding the texture leaves no attribute array enabled or
        // external texture bound for the next draw on this context.
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(textureCoordHandle);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }
}
