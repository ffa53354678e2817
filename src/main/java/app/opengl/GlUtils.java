/*
 * Reads one GLES20 error code after the named operation; if it isn't GL_NO_ERROR, logs it and
 * throws RuntimeException with the same message.
 */
package app.opengl;

import android.opengl.GLES20;
import android.util.Log;

public class GlUtils {
    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e("GlUtils", op + ": glError " + error);
            throw new RuntimeException(op + ": glError " + error);
        }
    }
}
