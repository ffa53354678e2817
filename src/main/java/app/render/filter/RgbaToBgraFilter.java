/*
 * Reuses ExternalTextureFilter's draw with a fragment shader whose .bgra swizzle swaps red and
 * blue, so bytes read back in RGBA order hold BGRA.
 */
package app.render.filter;

/**
 * Draws the camera texture with red and blue swapped, for BGRA read-back.
 */
public class RgbaToBgraFilter extends ExternalTextureFilter {

    public RgbaToBgraFilter() {
        super(""
                + "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform samplerExternalOES inputImageTexture;\n"
                + "void main() {\n"
                + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate).bgra;\n"
                + "}\n");
    }
}
