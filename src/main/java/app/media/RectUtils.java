package app.media;

import android.graphics.Rect;

/**
 * 追踪框相关工具类
 */
public class RectUtils {

    /**
     * 上一次陀螺仪值
     */
    public static int lastOrientation = -1;

    
    /**
     * 将矩形修正为方形
     * Corrects given rect to square.
     * @param rect given rect
     * @return corrected square rect
     */
    public static Rect toSquare(Rect rect) {
        Rect result = new Rect();
        // This is integer division: 100x60 gives a delta of 20 and a 100x100 square, but 100x61
        // gives a delta of 19 and a height of 99.
        int delta = Math.abs(rect.width() - rect.height()) / 2;
        // The longer side is kept and the shorter side grows around its centre, so the result may
        // go past the original bounds or into negative coordinates.
        if (rect.width() > rect.height()) {
            result.set(rect.left, rect.top - delta, rect.right, rect.bottom +  delta);
        } else {
            result.set(rect.left - delta, rect.top, rect.right + delta, rect.bottom);
        }
        return result;
    }

    /**
     * 计算两个矩形的重叠面积
     * @param mainRect A
     * @param newRect B
     * @return 重叠面积
     */
    public static int intersectionArea(Rect mainRect, Rect newRect) {
        int left = Math.max(mainRect.left, newRect.left);
        int top = Math.max(mainRect.top, newRect.top);
        int right = Math.min(mainRect.right, newRect.right);
        int bottom = Math.min(mainRect.bottom, newRect.bottom);
        // Edges that only touch pass this check and give an area of 0.
        if (left > right || top > bottom) {
            return 0;
        }
        return (right - left) * (bottom - top);
    }
    
    /**
     * 是否为转正状态
     */
    public static boolean isAxisAligned() {
        // lastOrientation is an int, so this is true for any value of 0 or below, including the
        // initial -1, and for exactly 180.
        return lastOrientation < 0.1f || Math.abs(lastOrientation - 180) < 0.1f;
    }
}
