/*
 * Holds a shader pair and the GL program built from it. init compiles and links the program.
 * destroy deletes it and clears initialized, so subclasses skip uniform writes until init runs
 * again. onOutputSizeChanged only records the size here, and subclasses extend it. Every GL call
 * needs this filter's context current.
 */
package app.render.filter;

import android.opengl.GLES20;
import android.util.Log;

/**
 * A GLES 2 program over one 2D texture. Subclasses give the shaders.
 */
public class SingleInputFilter {
    /**
     * Passes position straight through as clip space and hands the texture coordinate's xy to the
     * fragment stage as textureCoordinate.
     */
    public static final String VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}\n";
    public static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}\n";

    public final String vertexShader;
    public final String fragmentShader;
    /**
     * 0 before init and after destroy.
     */
    public int program;
    public int outputWidth;
    public int outputHeight;
    public boolean initialized;

    public SingleInputFilter() {
        this(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public SingleInputFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public void init() {
        program = buildProgram(vertexShader, fragmentShader);
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public int getProgram() {
        return program;
    }

    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public void destroy() {
        initialized = false;
        GLES20.glDeleteProgram(program);
        program = 0;
    }

    /**
     * Shaders are not checked one by one, so compile errors show up as a failed link. That failure
     * is only logged, and the program id is returned either way.
     */
    public static int buildProgram(String vertexSource, String fragmentSource) {
        int vertex = compile(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        if (linked[0] == 0) {
            Log.w("SingleInputFilter", "link failed: " + GLES20.glGetProgramInfoLog(program));
        }
        // Attached shaders are only flagged for deletion, so they live on with the program and are
        // freed when it is deleted.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        return program;
    }

    public static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
