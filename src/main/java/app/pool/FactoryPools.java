/*
 * Builds object pools by wrapping an inner pool with a Factory and a Resetter. The Factory
 * supplies new objects when the inner pool has none, and the Resetter runs on each object handed
 * back. FactoryPool.a() takes an object from the inner pool or creates one. a(T) resets the
 * object, passes it to the inner pool's a(T) and returns that result. Objects that implement
 * Poolable have their StateVerifier flag set on return and cleared on hand-out.
 */
package app.pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
    /**
     * Shared do-nothing Resetter, reused for every element type through an unchecked cast in
     * getNoOpResetter.
     */
    public static final Resetter<Object> noOpResetter = new Resetter<Object>() {
        @Override
        public void reset(Object object) { }
    };

    /**
     * No reset step, so returned objects go back to the pool unchanged.
     */
    public static <T extends Poolable> b.f.k.d_2<T> wrapWithFactory(b.f.k.d_2<T> pool, Factory<T> factory) {
        return createFactoryPool(pool, factory, getNoOpResetter());
    }

    public static <T extends Poolable> b.f.k.d_2<T> createSynchronizedPool(int maxPoolSize, Factory<T> factory) {
        return wrapWithFactory(new b.f.k.e_2<T>(maxPoolSize), factory);
    }

    public static <T extends Poolable> b.f.k.d_2<T> createSimplePool(int maxPoolSize, Factory<T> factory) {
        return wrapWithFactory(new b.f.k.f_2<T>(maxPoolSize), factory);
    }

    public static <T> b.f.k.d_2<List<T>> createListPool(int maxPoolSize) {
        Factory<List<T>> factory = new Factory<List<T>>() {
            @Override
            public List<T> create() {
                return new ArrayList<>();
            }
        };
        Resetter<List<T>> resetter = new Resetter<List<T>>() {
            @Override
            public void reset(List<T> object) {
                object.clear();
            }
        };
        // List pools clear each list on return, so a list taken later starts empty.
        return createFactoryPool(new b.f.k.f_2<List<T>>(maxPoolSize), factory, resetter);
    }

    public static <T> b.f.k.d_2<List<T>> createDefaultListPool() {
        // Twenty is the default maximum size passed to createListPool.
        return createListPool(20);
    }

    public static <T> b.f.k.d_2<T> createFactoryPool(
            b.f.k.d_2<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    public static final class FactoryPool<T> implements b.f.k.d_2<T> {
        public final b.f.k.d_2<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public FactoryPool(b.f.k.d_2<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T a() {
            T result = pool.a();
            // On a null from the inner pool the factory makes a fresh object; the log line runs
            // only when VERBOSE is enabled for the tag.
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            if (result instanceof Poolable) {
                ((Poolable) result).getStateVerifier().setRecycled(false);
            }
            return result;
        }

        @Override
        public boolean a(T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateVerifier().setRecycled(true);
            }
            // The reset runs before the hand-back, whatever the inner pool's a(T) then returns.
            resetter.reset(instance);
            return pool.a(instance);
        }
    }

    public static <T> Resetter<T> getNoOpResetter() {
        return (Resetter<T>) noOpResetter;
    }

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        StateVerifier getStateVerifier();
    }

    public interface Resetter<T> {
        void reset(T object);
    }
}
