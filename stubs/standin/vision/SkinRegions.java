package standin.vision;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Helper of the detector stand-ins (face detector and gesture detector): finds the skin-coloured
 * regions of an RGBA frame. The frame is cut into CELL x CELL cells; a cell is skin when most of
 * its pixels pass the RGB skin rule (Peer et al.), and touching skin cells make one region. Regions
 * of at least MIN_CELLS cells come back as rects in frame pixels, largest first.
 */
public class SkinRegions {
    static final int CELL = 4;
    static final int MIN_CELLS = 6;

    public static boolean isSkin(int r, int g, int b) {
        int max = Math.max(r, Math.max(g, b));
        int min = Math.min(r, Math.min(g, b));
        return r > 95 && g > 40 && b > 20 && max - min > 15 && Math.abs(r - g) > 15 && r > g && r > b;
    }

    /** rgba: width x height pixels, 4 bytes each, rows top first. */
    public static List<Rect> find(byte[] rgba, int width, int height) {
        int cols = width / CELL;
        int rows = height / CELL;
        boolean[] skin = new boolean[cols * rows];
        for (int cy = 0; cy < rows; cy++) {
            for (int cx = 0; cx < cols; cx++) {
                int count = 0;
                for (int y = cy * CELL; y < cy * CELL + CELL; y++) {
                    for (int x = cx * CELL; x < cx * CELL + CELL; x++) {
                        int i = (y * width + x) * 4;
                        if (isSkin(rgba[i] & 0xFF, rgba[i + 1] & 0xFF, rgba[i + 2] & 0xFF)) {
                            count++;
                        }
                    }
                }
                skin[cy * cols + cx] = count * 2 > CELL * CELL;
            }
        }
        List<Rect> regions = new ArrayList<>();
        boolean[] seen = new boolean[skin.length];
        int[] stack = new int[skin.length];
        for (int start = 0; start < skin.length; start++) {
            if (!skin[start] || seen[start]) {
                continue;
            }
            int top = 0;
            int cells = 0;
            Rect box = new Rect(cols, rows, 0, 0);
            stack[top++] = start;
            seen[start] = true;
            while (top > 0) {
                int c = stack[--top];
                int cx = c % cols;
                int cy = c / cols;
                cells++;
                box.left = Math.min(box.left, cx);
                box.top = Math.min(box.top, cy);
                box.right = Math.max(box.right, cx + 1);
                box.bottom = Math.max(box.bottom, cy + 1);
                int[] next = {cx > 0 ? c - 1 : -1, cx < cols - 1 ? c + 1 : -1, cy > 0 ? c - cols : -1, cy < rows - 1 ? c + cols : -1};
                for (int n : next) {
                    if (n >= 0 && skin[n] && !seen[n]) {
                        seen[n] = true;
                        stack[top++] = n;
                    }
                }
            }
            if (cells >= MIN_CELLS) {
                regions.add(new Rect(box.left * CELL, box.top * CELL, box.right * CELL, box.bottom * CELL));
            }
        }
        Collections.sort(regions, new Comparator<Rect>() {
            @Override
            public int compare(Rect a, Rect b) {
                return b.width() * b.height() - a.width() * a.height();
            }
        });
        return regions;
    }
}
