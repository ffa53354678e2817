package app.collect;

/**
 * Auto growable int list.
 */
public class IntList {
    public int[] values = new int[8];
    public int size = 0;

    /**
     * Adds an item to the end of this list.
     */
    public void add(int val) {
        if (values.length == size) {
            // Capacity doubles, 8 to 16 to 32. Past about one billion elements size + size
            // overflows and the allocation throws.
            int[] newArray = new int[size + size];
            System.arraycopy(values, 0, newArray, 0, size);
            values = newArray;
        }
        this.values[size++] = val;
    }

    /**
     * Returns the int which is stored at the given index in this list.
     *
     * @param index the index of the int to be returned.
     * @return the int which is stored at the given index in this list.
     * @throws IndexOutOfBoundsException
     *             when the index is out of range
     */
    public int get(int index) {
        // Only the upper bound is checked; a negative index fails on the array access with
        // ArrayIndexOutOfBoundsException.
        if (index >= size) {
            throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + size);
        }
        return values[index];
    }

    /**
     * Returns the number of elements in this list.
     *
     * @return the number of elements in this list.
     */
    public int size() {
        return size;
    }

    /**
     * Returns an int array whose first {@code size()} entries are the elements
     * of this list. The provided array is filled and returned if it is big
     * enough; otherwise a new array is created.
     *
     * @param input the array to fill with the elements of this list.
     * @return an array containing the elements of this list.
     */
    public int[] toArray(int[] input) {
        // A larger input keeps its entries beyond size unchanged; callers must rely on size(), not
        // input.length.
        if ((input == null) || (input.length < size)) {
            input = new int[size];
        }
        System.arraycopy(values, 0, input, 0, size);
        return input;
    }

    /**
     * Removes all elements from this list, leaving it empty.
     *
     * <pre>
     * list.size(); // this will return non-zero value
     * list.clear();
     * list.size(); // this will return zero
     * </pre>
     *
     * @see #size()
     */
    public void clear() {
        // Capacity drops back to 8, releasing a grown array instead of keeping it.
        values = new int[8];
        size = 0;
    }
}
