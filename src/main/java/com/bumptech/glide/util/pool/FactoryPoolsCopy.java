package com.bumptech.glide.util.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Factories for building pools that create new objects on demand, and a simple interface for
 * pooled objects that are marked when they enter or leave the pool.
 */
public final class FactoryPoolsCopy {
  /**
   * Log tag. Verbose logging under this tag reports each newly created object.
   */
  private static final String TAG = "FactoryPools";

  /**
   * Default capacity of the list pools built by threadSafeList().
   */
  private static final int DEFAULT_POOL_SIZE = 20;

  /**
   * Resetter that leaves objects unchanged. It is shared by every pool that needs no reset.
   */
  private static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
    @Override
    public void reset(@NonNull Object object) {
      // Do nothing.
    }
  };

  private FactoryPoolsCopy() { }

  @NonNull
  private static <T extends Poolable> Pools.Pool<T> build(@NonNull Pools.Pool<T> pool,
      @NonNull Factory<T> factory) {
    return build(pool, factory, FactoryPoolsCopy.<T>emptyResetter());
  }

  @NonNull
  private static <T> Pools.Pool<T> build(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory,
      @NonNull Resetter<T> resetter) {
    return new FactoryPool<>(pool, factory, resetter);
  }

  @NonNull
  private static <T> Resetter<T> emptyResetter() {
    // The unchecked cast is harmless because the shared resetter ignores its argument.
    return (Resetter<T>) EMPTY_RESETTER;
  }

  @NonNull
  public static <T extends Poolable> Pools.Pool<T> simple(int size, @NonNull Factory<T> factory) {
    return build(new Pools.SimplePool<T>(size), factory);
  }

  @NonNull
  public static <T extends Poolable> Pools.Pool<T> threadSafe(int size, @NonNull Factory<T> factory) {
    return build(new Pools.SynchronizedPool<T>(size), factory);
  }

  @NonNull
  public static <T> Pools.Pool<List<T>> threadSafeList() {
    return threadSafeList(DEFAULT_POOL_SIZE);
  }

  @NonNull
  public static <T> Pools.Pool<List<T>> threadSafeList(int size) {
    // Lists are cleared before they go back to the pool, so an acquired list always starts empty.
    return build(
        new Pools.SynchronizedPool<List<T>>(size),
        new Factory<List<T>>() {
          @NonNull
          @Override
          public List<T> create() {
            return new ArrayList<>();
          }
        },
        new Resetter<List<T>>() {
          @Override
          public void reset(@NonNull List<T> object) {
            object.clear();
          }
        });
  }

  /**
   * Allows new instances to be created.
   *
   * @param <T> The type of object that will be returned.
   */
  public interface Factory<T> {
    T create();
  }

  /**
   * Allows objects to be reset before entering the pool.
   *
   * @param <T> The type of object entering the pool.
   */
  public interface Resetter<T> {
    void reset(@NonNull T object);
  }

  /**
   * An interface for pooled objects that are marked when they enter or leave the pool.
   */
  public interface Poolable {
    /**
     * Returns the object that the pool marks as released or acquired.
     */
    @NonNull
    com.bumptech.glide.util.pool.StateVerifier getVerifier();
  }

  /**
   * Wraps a pool. It creates an object when the pool is empty, resets objects on release and flips
   * the released mark on marked objects.
   */
  private static final class FactoryPool<T> implements Pools.Pool<T> {
    private final Factory<T> factory;
    private final Pools.Pool<T> pool;
    private final Resetter<T> resetter;

    FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory,
        @NonNull Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      T result = pool.acquire();
      // When the pool is empty, the factory supplies a new object.
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          Log.v(TAG, "Created new " + result.getClass());
        }
      }
      // Marks the object as in use before it is handed out.
      if (result instanceof Poolable) {
        ((Poolable) result).getVerifier().setRecycled(false /*isReleased*/);
      }
      return result;
    }

    @Override
    public boolean release(@NonNull T object) {
      // The object is marked released and reset before the pool is asked to take it. The pool's
      // answer is passed through, so a rejected object still ends up marked and reset.
      if (object instanceof Poolable) {
        ((Poolable) object).getVerifier().setRecycled(true /*isReleased*/);
      }
      resetter.reset(object);
      return pool.release(object);
    }
  }
}
