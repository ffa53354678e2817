/*
 * Groups resolutions by reduced aspect ratio, keeping each group in a TreeSet ordered by area. add
 * scans the existing ratio keys for one that matches. When none does, it creates a new group keyed
 * by Size2.of.
 */
package app.camera.size;

import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class SizeMap {

    public final android.util.ArrayMap<Size2, SortedSet<Resolution>> sizesByRatio;

    public SizeMap() {
        sizesByRatio = new android.util.ArrayMap<>();
    }

    public boolean add(Resolution size) {
        for (Size2 ratio : sizesByRatio.keySet()) {
            if (ratio.matches(size)) {
                final SortedSet<Resolution> sizes = sizesByRatio.get(ratio);
                if (sizes.contains(size)) {
                    return false;
                } else {
                    sizes.add(size);
                    return true;
                }
            }
        }

        final SortedSet<Resolution> sizes = new TreeSet<>();
        sizes.add(size);
        sizesByRatio.put(Size2.of(size.getWidth(), size.getHeight()), sizes);
        return true;
    }

    public SortedSet<Resolution> getSizes(Size2 ratio) {
        // Returns null for a ratio with no group.
        return sizesByRatio.get(ratio);
    }

    public Set<Size2> getRatios() {
        // The returned set is a view of the map's keys, not a copy.
        return sizesByRatio.keySet();
    }

    public boolean isEmpty() {
        return sizesByRatio.isEmpty();
    }

    public void remove(Size2 ratio) {
        sizesByRatio.remove(ratio);
    }

    public void clear() {
        sizesByRatio.clear();
    }
}
