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
public final class a_2 {
  /**
   * Log tag. Verbose logging under this tag reports each newly created object.
   */
  private static final String a = "FactoryPools";

  /**
   * Default capacity of the list pools built by f().
   */
  private static final int b = 20;

  /**
   * Resetter that leaves objects unchanged. It is shared by every pool that needs no reset.
   */
  private static final g_2<Object> c = new g_2<Object>() {
    @Override
    public void a(@NonNull Object object) {
      // Do nothing.
    }
  };

  private a_2() { }

  @NonNull
  private static <T extends f_2> Pools.Pool<T> a(@NonNull Pools.Pool<T> pool,
      @NonNull d_2<T> factory) {
    return b(pool, factory, a_2.<T>c());
  }

  @NonNull
  private static <T> Pools.Pool<T> b(@NonNull Pools.Pool<T> pool, @NonNull d_2<T> factory,
      @NonNull g_2<T> resetter) {
    return new e_2<>(pool, factory, resetter);
  }

  @NonNull
  private static <T> g_2<T> c() {
    // The unchecked cast is harmless because the shared resetter ignores its argument.
    return (g_2<T>) c;
  }

  @NonNull
  public static <T extends f_2> Pools.Pool<T> d(int size, @NonNull d_2<T> factory) {
    return a(new Pools.SimplePool<T>(size), factory);
  }

  @NonNull
  public static <T extends f_2> Pools.Pool<T> e(int size, @NonNull d_2<T> factory) {
    return a(new Pools.SynchronizedPool<T>(size), factory);
  }

  @NonNull
  public static <T> Pools.Pool<List<T>> f() {
    return g(b);
  }

  @NonNull
  public static <T> Pools.Pool<List<T>> g(int size) {
    // Lists are cleared before they go back to the pool, so an acquired list always starts empty.
    return b(
        new Pools.SynchronizedPool<List<T>>(size),
        new d_2<List<T>>() {
          @NonNull
          @Override
          public List<T> create() {
            return new ArrayList<>();
          }
        },
        new g_2<List<T>>() {
          @Override
          public void a(@NonNull List<T> object) {
            object.clear();
          }
        });
  }

  /**
   * Allows new instances to be created.
   *
   * @param <T> The type of object that will be returned.
   */
  public interface d_2<T> {
    T create();
  }

  /**
   * Allows objects to be reset before entering the pool.
   *
   * @param <T> The type of object entering the pool.
   */
  public interface g_2<T> {
    void a(@NonNull T object);
  }

  /**
   * An interface for pooled objects that are marked when they enter or leave the pool.
   */
  public interface f_2 {
    /**
     * Returns the object that the pool marks as released or acquired.
     */
    @NonNull
    com.bumptech.glide.util.pool.StateVerifier j();
  }

  /**
   * Wraps a pool. It creates an object when the pool is empty, resets objects on release and flips
   * the released mark on marked objects.
   */
  private static final class e_2<T> implements Pools.Pool<T> {
    private final d_2<T> a;
    private final Pools.Pool<T> c;
    private final g_2<T> b;

    e_2(@NonNull Pools.Pool<T> pool, @NonNull d_2<T> factory,
        @NonNull g_2<T> resetter) {
      this.c = pool;
      this.a = factory;
      this.b = resetter;
    }

    @Override
    public T acquire() {
      T result = c.acquire();
      // When the pool is empty, the factory supplies a new object.
      if (result == null) {
        result = a.create();
        if (Log.isLoggable(a_2.a, Log.VERBOSE)) {
          Log.v(a_2.a, "Created new " + result.getClass());
        }
      }
      // Marks the object as in use before it is handed out.
      if (result instanceof f_2) {
        ((f_2) result).j().setRecycled(false /*isReleased*/);
      }
      return result;
    }

    @Override
    public boolean release(@NonNull T object) {
      // The object is marked released and reset before the pool is asked to take it. The pool's
      // answer is passed through, so a rejected object still ends up marked and reset.
      if (object instanceof f_2) {
        ((f_2) object).j().setRecycled(true /*isReleased*/);
      }
      b.a(object);
      return c.release(object);
    }
  }
}
