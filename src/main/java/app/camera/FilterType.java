/*
 * Builds a GlFilter for a numeric filter id and records that id in the shared static
 * currentFilterId. The id is matched by an int switch, not by the enum constants, so ids and
 * ordinals differ: id 1 gives a gray-scale filter while ordinal 1 is BILATERAL. Ids 2 to 4 load
 * tone curves from bundled assets, ids 1 and 5 to 9 build fixed effect filters, and every other id
 * yields a plain GlFilter.
 */
package app.camera;

import android.content.Context;

import app.filter.gl.GlFilter;

import com.daasuu.camerarecorder.egl.filter.GlBoxBlurFilter;
import com.daasuu.camerarecorder.egl.filter.GlGrayScaleFilter;
import com.daasuu.camerarecorder.egl.filter.GlInvertFilter;
import com.daasuu.camerarecorder.egl.filter.GlSepiaFilter;
import com.daasuu.camerarecorder.egl.filter.GlSharpenFilter;
import com.daasuu.camerarecorder.egl.filter.GlToneCurveFilter;
import com.daasuu.camerarecorder.egl.filter.GlVignetteFilter;

import java.io.InputStream;

public enum FilterType {
    /**
     * 无
     */
    NORMAL,
    BILATERAL,
    /**
     * 模糊
     */
    BOX_BLUR,
    BULGE_DISTORTION,
    CGA_COLOR_SPACE,
    /**
     * 高斯模糊
     */
    GAUSSIAN_BLUR,
    /**
     * 黑白
     */
    GLAY_SCALE,
    /**
     * 颠倒
     */
    INVERT,
    LOOKUP_TABLE,
    MONOCHROME,
    SEPIA,
    SHARPEN,
    SPHERE,
    /**
     * 美颜
     */
    BEAUTY,
    TONE,
    VIGNETTE,
    WEAKPIXELINCLUSION,
    /**
     * 怀旧
     */
    NOSTALGIC;

    /**
     * Holds the last id passed to createFilter. It is set before the switch, so it keeps the
     * requested id even when that id is unknown or its asset fails to load.
     */
    public static int currentFilterId;

    /**
     * The context is read only by ids 2 to 4, to open assets; other ids ignore it.
     */
    public static GlFilter createFilter(int filterId, Context context) {
        currentFilterId = filterId;
        switch (filterId) {
            case 1:
                return new GlGrayScaleFilter();
            case 2:
                // Opening the asset or reading its curve may throw. Either failure falls back to
                // the same plain GlFilter used for unknown ids.
                try {
                    InputStream inputStream = context.getAssets().open("acv/qingxin.acv");
                    return new GlToneCurveFilter(inputStream);
                } catch (Exception e) {
                    return new GlFilter();
                }
            // Same asset-load fallback as id 2, with a different curve file.
            case 3:
                try {
                    InputStream inputStream = context.getAssets().open("acv/desert.acv");
                    return new GlToneCurveFilter(inputStream);
                } catch (Exception e) {
                    return new GlFilter();
                }
            case 4:
                try {
                    InputStream inputStream = context.getAssets().open("acv/qinglv.acv");
                    return new GlToneCurveFilter(inputStream);
                } catch (Exception e) {
                    return new GlFilter();
                }
            case 5:
                return new GlSepiaFilter();
            case 6:
                return new GlInvertFilter();
            case 7:
                return new GlVignetteFilter();
            case 8:
                return new GlBoxBlurFilter();
            case 9:
                return new GlSharpenFilter();
            // Any unlisted id, including 0 and negatives, gives a plain GlFilter.
            default:
                return new GlFilter();
        }
    }
}
