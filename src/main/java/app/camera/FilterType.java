package app.camera;

import android.content.Context;

import f.d.a.g.k.g_2;
import f.d.a.g.k.h_2;
import f.d.a.g.k.i_2;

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

    public static int currentFilterId;

    /**
     * The int id is matched directly and the enum constants are not consulted. The id is recorded
     * in currentFilterId before the switch, so it changes even when the result is a fallback.
     */
    public static f.d.a.g.k.a_2 createFilter(int filterId, Context context) {
        currentFilterId = filterId;
        switch (filterId) {
            case 1:
                return new f.d.a.g.k.e_2();
            case 2:
                // Opening the asset or constructing h_2 may throw. Either failure falls back to
                // the same plain a_2 used for unknown ids.
                try {
                    InputStream inputStream = context.getAssets().open("acv/qingxin.acv");
                    return new h_2(inputStream);
                } catch (Exception e) {
                    return new f.d.a.g.k.a_2();
                }
            case 3:
                try {
                    InputStream inputStream = context.getAssets().open("acv/desert.acv");
                    return new h_2(inputStream);
                } catch (Exception e) {
                    return new f.d.a.g.k.a_2();
                }
            case 4:
                try {
                    InputStream inputStream = context.getAssets().open("acv/qinglv.acv");
                    return new h_2(inputStream);
                } catch (Exception e) {
                    return new f.d.a.g.k.a_2();
                }
            case 5:
                return new f.d.a.g.k.d_2();
            case 6:
                return new f.d.a.g.k.b_2();
            case 7:
                return new i_2();
            case 8:
                return new f.d.a.g.k.c_2();
            case 9:
                return new g_2();
            // Any unlisted id, including 0 and negatives, gives a plain a_2.
            default:
                return new f.d.a.g.k.a_2();
        }
    }
}
