/*
 * Represents an aspect ratio reduced by the greatest common divisor. of() returns one shared
 * instance per reduced pair, from a cache keyed by width and then by height. Resolutions are
 * tested against a ratio by reducing them the same way. Parcelled ratios come back through of(),
 * so they are reduced and shared too.
 */
package app.camera.size;

import android.os.Parcel;
import android.os.Parcelable;

import android.util.SparseArray;

public class Size2 implements Comparable<Size2>, Parcelable {
    /**
     * Must stay above RATIO_4_3 and RATIO_16_9: static fields initialise in text order, and of()
     * needs the cache already built.
     */
    public static final SparseArray<SparseArray<Size2>> cache = new SparseArray<>(16);

    public static final Size2 RATIO_4_3 = of(4, 3);    // 1.333
    public static final Size2 RATIO_16_9 = of(16, 9);  // 1.777


    public static Size2 of(int width, int height) {
        // Example: 1920 and 1080 share a gcd of 120, giving 16:9 and the cached RATIO_16_9
        // instance.
        int gcd = gcd(width, height);
        width /= gcd;
        height /= gcd;
        SparseArray<Size2> cached = cache.get(width);
        if (cached == null) {
            Size2 newRatio = new Size2(width, height);
            cached = new SparseArray<>();
            cached.put(height, newRatio);
            cache.put(width, cached);
            return newRatio;
        }
        Size2 ratio = cached.get(height);
        if (ratio == null) {
            ratio = new Size2(width, height);
            cached.put(height, ratio);
        }
        return ratio;
    }


    public final int width;
    public final int height;

    /**
     * Stores the numbers as given, without reducing or caching them; of() is the path that
     * reduces.
     */
    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getAspectRatio() {
        return (float) width / (float) height;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof Size2) {
            Size2 s = (Size2) o;
            return width == s.width && height == s.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
    }

    @Override
    public String toString() {
        return width + ":" + height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Creator<Size2> CREATOR = new Creator<Size2>() {
        @Override
        public Size2 createFromParcel(Parcel source) {
            return Size2.of(source.readInt(), source.readInt());
        }

        @Override
        public Size2[] newArray(int size) {
            return new Size2[size];
        }
    };

    /**
     * Example: 1440x1080 has gcd 360 and reduces to 4:3, so it matches RATIO_4_3.
     */
    public boolean matches(Resolution size) {
        int gcd = gcd(size.getWidth(), size.getHeight());
        int x = size.getWidth() / gcd;
        int y = size.getHeight() / gcd;
        return width == x && height == y;
    }

    @Override
    public int compareTo(Size2 another) {
        if (equals(another)) {
            return 0;
        } else if (getAspectRatio() - another.getAspectRatio() > 0) {
            return 1;
        }
        return -1;
    }

    /**
     * Euclid's algorithm: gcd(1920, 1080) steps through remainders 840, 240, 120 and 0, and
     * returns 120.
     */
    public static int gcd(int a, int b) {
        while (b != 0) {
            int temp = b;
            b = a % b;
            a = temp;
        }
        return a;
    }
}
