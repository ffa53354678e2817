/*
 * Immutable width and height pair that can be parcelled, compared by pixel area and used as a hash
 * key.
 */
package app.camera.size;

import android.os.Parcel;
import android.os.Parcelable;

public class Resolution implements Parcelable, Comparable<Resolution> {
    public final int width;
    public final int height;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof Resolution) {
            Resolution s = (Resolution) o;
            return width == s.width && height == s.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Rotates width by 16 bits before the XOR with height, so swapped sizes differ: 4x3 hashes
        // to (4 << 16) ^ 3 = 262147, while 3x4 gives 196612.
        return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
    }

    @Override
    public String toString() {
        return width + "x" + height;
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

    public static final Creator<Resolution> CREATOR = new Creator<Resolution>() {
        @Override
        public Resolution createFromParcel(Parcel source) {
            // Reads width then height, the same order writeToParcel writes them; Java evaluates
            // the arguments left to right.
            return new Resolution(source.readInt(), source.readInt());
        }

        @Override
        public Resolution[] newArray(int size) {
            return new Resolution[size];
        }
    };

    @Override
    public int compareTo(Resolution another) {
        // Orders by area only, so 4x3 and 3x4 both give 12 and compare as 0, and a TreeSet keeps
        // just one of them.
        return width * height - another.width * another.height;
    }
}
