/*
 * Builds a sort key for media files out of the digits in a file's name.
 */
package app.media;

public class FileNameUtils {
    /**
     * The digits of a file's name (folders left out), in order: "/dcim/VID_1700000000123.mp4"
     * gives "1700000000123". Media files are named by their time stamp, so this is their sort key.
     */
    public static String extractNumber(String path) {
        // lastIndexOf gives -1 when there is no '/', so the whole string is the name; digits in
        // folder names never count.
        String name = path.substring(path.lastIndexOf('/') + 1);
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Digits are kept wherever they sit, so "IMG_20_1.jpg" gives "201"; a name with no
            // digits gives an empty string.
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits.toString();
    }
}
