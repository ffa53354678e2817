package com.thinkjoy.zhthinkjoygesturedetectlib;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.util.List;

import standin.vision.SkinRegions;

/**
 * Stands in for the native hand-gesture detector (libZHThinkjoyGesture). The hand is the largest
 * skin-coloured region of the picture (standin.vision.SkinRegions). It is a swipe (type 1) when its
 * centre moved sideways by more than half its width since the previous picture, else an open palm
 * (type 3).
 */
public class ZHThinkjoyGesture {
    private static final ZHThinkjoyGesture INSTANCE = new ZHThinkjoyGesture();
    public static final int SWIPE = 1;
    public static final int PALM = 3;

    private Rect lastHand;
    private ByteBuffer pixels;

    public static ZHThinkjoyGesture getInstance() {
        return INSTANCE;
    }

    public void init() {
        lastHand = null;
    }

    /** Fills gestures with the hand found, if any; returns how many. */
    public int gestureDetect(Bitmap bitmap, List<GestureInfo> gestures) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (pixels == null || pixels.capacity() != width * height * 4) {
            pixels = ByteBuffer.allocate(width * height * 4);
        }
        pixels.clear();
        Bitmap copy = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        copy.copyPixelsToBuffer(pixels);
        List<Rect> regions = SkinRegions.find(pixels.array(), width, height);
        if (regions.isEmpty()) {
            lastHand = null;
            return 0;
        }
        Rect hand = regions.get(0);
        GestureInfo info = new GestureInfo();
        info.gestureRectangle[0].set(hand.left, hand.top);
        info.gestureRectangle[1].set(hand.right, hand.bottom);
        boolean moved = lastHand != null && Math.abs(hand.centerX() - lastHand.centerX()) * 2 > hand.width();
        info.type = moved ? SWIPE : PALM;
        lastHand = hand;
        gestures.add(info);
        return 1;
    }
}
