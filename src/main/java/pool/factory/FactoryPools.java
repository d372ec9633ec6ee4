package pool.factory;

import android.support.annotation.NonNull;
import android.support.v4.util.Pools;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides a number of {@link Pools.Pool} implementations.
 */
public final class FactoryPools {
    /**
     * Default resetter for pools that are created without one.
     */
    public static final d_3<Object> a = new d_3<Object>() {
        @Override
        public void a(@NonNull Object object) {
        }
    };

    /**
     * Implemented by pooled objects whose state marker is updated when they are acquired from
     * and released to a pool.
     */
    public interface c_2 {
        @NonNull
        StateVerifier d();
    }

    /**
     * State marker of a pooled object, as in Glide's StateVerifier: the default one records whether
     * the object is released to a pool.
     */
    public abstract static class StateVerifier {
        public static final class DefaultStateVerifier extends StateVerifier {
            public volatile boolean isReleased;
        }
    }

    /**
     * Called on each object before it is returned to a pool.
     *
     * @param <T> The type of object that is being pooled.
     */
    public interface d_3<T> {
        void a(@NonNull T object);

    }

    /**
     * Creates new objects when the pool is empty.
     *
     * @param <T> The type of object that will be created.
     */
    public interface a_2<T> {
        T a();
    }

    /**
     * Wraps the given pool so that an empty pool creates new instances with the given factory
     * and released instances are passed to the given resetter first.
     *
     * @param pool     The underlying pool to use to actually store instances.
     * @param factory  The factory to use to create new instances when the pool is empty.
     * @param resetter Called on each instance before it is returned to the pool.
     * @param <T>      The type of object that will be pooled.
     */
    @NonNull
    public static <T> Pools.Pool<T> a(@NonNull Pools.Pool<T> pool,
                                      @NonNull a_2<T> factory,
                                      @NonNull d_3<T> resetter) {
        // Every pool built in this class goes through b_2, so an empty pool falls back to the
        // factory instead of returning null.
        return new b_2<T>(pool, factory, resetter);
    }

    @NonNull
    public static <T extends c_2> Pools.Pool<T> a(int maxPoolSize,
                                                  @NonNull a_2<T> factory) {
        // SimplePool does no locking, so a pool from this method must stay on one thread; use b
        // for a pool shared between threads.
        Pools.SimplePool<T> pool = new Pools.SimplePool<>(maxPoolSize);
        return a(pool, factory);
    }

    @NonNull
    public static <T extends c_2> Pools.Pool<T> b(int maxPoolSize,
                                                  @NonNull a_2<T> factory) {
        // SynchronizedPool locks acquire and release, so this pool can be shared between threads.
        final Pools.Pool<T> pool = new Pools.SynchronizedPool<>(maxPoolSize);
        return a(pool, factory);
    }

    @NonNull
    public static <T extends c_2> Pools.Pool<T> a(@NonNull Pools.Pool<T> pool,
                                                  @NonNull a_2<T> factory) {
        // The raw d_3 lets the shared Object resetter serve any T; it runs on every released
        // instance.
        d_3 resetter = a;
        return new b_2<>(pool, factory, resetter);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> a() {
        // At most 20 lists are kept; once the pool is full, release returns false and the list is
        // dropped.
        Pools.Pool<List<T>> pool = new Pools.SynchronizedPool<>(20);
        a_2<List<T>> factory = new a_2<List<T>>() {
            @Override
            public List<T> a() {
                return new ArrayList<>();
            }
        };
        d_3<List<T>> resetter = new d_3<List<T>>() {
            @Override
            public void a(@NonNull List<T> object) {
                object.clear();
            }
        };
        return a(pool, factory, resetter);
    }

    /**
     * Pool that creates instances on demand and resets them when they are released.
     */
    private static final class b_2<T> implements Pools.Pool<T> {
        public final a_2<T> a;
        public final d_3<T> b;
        public final Pools.Pool<T> c;

        public b_2(@NonNull Pools.Pool<T> pool, @NonNull a_2<T> factory,
                   @NonNull d_3<T> resetter) {
            this.c = pool;
            this.a = factory;
            this.b = resetter;
        }

        @Override
        public T acquire() {
            // The factory is used only when the underlying pool has nothing to hand out.
            T result = c.acquire();
            if (result == null) {
                result = a.a();
                // One log line for each new instance, so a steady stream of them means the pool
                // keeps running empty.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Cleared here and set in release, so the c_2 state records whether the object is
            // currently held by the pool; the cast requires d() to return a DefaultStateVerifier.
            if (result instanceof c_2) {
                ((StateVerifier.DefaultStateVerifier) ((c_2) result).d()).isReleased = false;
            }

            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            if (instance instanceof c_2) {
                StateVerifier poolState = ((c_2) instance).d();
                ((StateVerifier.DefaultStateVerifier) poolState).isReleased = true;
            }
            // The resetter runs before the pool accepts the instance, so it still runs when the
            // pool is full and release returns false.
            b.a(instance);
            return c.release(instance);
        }
    }
}
