/*
 * Tracks whether a pooled object has been recycled: setRecycled stores the flag, and
 * throwIfReleased throws IllegalStateException while it is set. The field is volatile, so other
 * threads see its latest value.
 */
package app.pool;

public abstract class StateVerifier {

    public abstract void throwIfReleased();

    public abstract void setRecycled(boolean isRecycled);

    public static StateVerifier create() {
        return new DefaultStateVerifier();
    }

    public static class DefaultStateVerifier extends StateVerifier {
        public volatile boolean isReleased;

        public DefaultStateVerifier() { }

        @Override
        public void throwIfReleased() {
            if (isReleased) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        public void setRecycled(boolean isRecycled) {
            this.isReleased = isRecycled;
        }
    }
}
