package com.thinkjoy.zhthinkjoygesturedetectlib;

import android.graphics.Point;

/**
 * Stands in for the native gesture library's result: the hand's box as two corners (top-left,
 * bottom-right) and its class (1 swipe, 3 open palm pushed at the camera).
 */
public class GestureInfo {
    public Point[] gestureRectangle = {new Point(), new Point()};
    public int type;
}
