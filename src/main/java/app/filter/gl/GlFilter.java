/*
 * Holds the GLSL source pair a renderer compiles to draw a frame, plus a bitmap hook for stills.
 * The default pair draws a 2D texture at the given coordinates with the quad's positions passed
 * through, so the output equals the input. An effect replaces the fragment shader, and keeps the
 * aPosition, aTextureCoord and sTexture names the default vertex shader and the renderer share.
 */
package app.filter.gl;

import android.graphics.Bitmap;

/**
 * A GLES 2 filter: the vertex and fragment shaders the renderer draws the camera texture with.
 * This one passes the picture through unchanged; effects give their own fragment shader and, for
 * stills, their own applyTo.
 */
public class GlFilter {
    /**
     * Copies each vertex position through unchanged and hands the texture coordinate's xy on to
     * the fragment stage as vTextureCoord.
     */
    public static final String DEFAULT_VERTEX_SHADER =
            "attribute highp vec4 aPosition;\n"
                    + "attribute highp vec4 aTextureCoord;\n"
                    + "varying highp vec2 vTextureCoord;\n"
                    + "void main() {\n"
                    + "gl_Position = aPosition;\n"
                    + "vTextureCoord = aTextureCoord.xy;\n"
                    + "}\n";
    /**
     * Samples sTexture at the interpolated coordinate, so every pixel comes out as it went in.
     */
    public static final String DEFAULT_FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "varying highp vec2 vTextureCoord;\n"
                    + "uniform lowp sampler2D sTexture;\n"
                    + "void main() {\n"
                    + "gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                    + "}\n";

    /**
     * Both sources are fixed at construction; a filter that needs other shaders is a new instance.
     */
    public final String vertexShaderSource;
    public final String fragmentShaderSource;

    public GlFilter() {
        this(DEFAULT_VERTEX_SHADER, DEFAULT_FRAGMENT_SHADER);
    }

    public GlFilter(String vertexShaderSource, String fragmentShaderSource) {
        this.vertexShaderSource = vertexShaderSource;
        this.fragmentShaderSource = fragmentShaderSource;
    }

    /**
     * The filter's effect on a still, pixel by pixel: the pass-through returns the picture.
     */
    public Bitmap applyTo(Bitmap source) {
        return source;
    }
}
