package com.bumptech.glide.v.o;

import android.util.Log;

import androidx.annotation.h0;
import androidx.core.m.h_2;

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
    public void a(@h0 Object object) {
      // Do nothing.
    }
  };

  private a_2() { }

  @h0
  private static <T extends f_2> h_2.a_2<T> a(@h0 h_2.a_2<T> pool,
      @h0 d_2<T> factory) {
    return b(pool, factory, a_2.<T>c());
  }

  @h0
  private static <T> h_2.a_2<T> b(@h0 h_2.a_2<T> pool, @h0 d_2<T> factory,
      @h0 g_2<T> resetter) {
    return new e_2<>(pool, factory, resetter);
  }

  @h0
  private static <T> g_2<T> c() {
    // The unchecked cast is harmless because the shared resetter ignores its argument.
    return (g_2<T>) c;
  }

  @h0
  public static <T extends f_2> h_2.a_2<T> d(int size, @h0 d_2<T> factory) {
    return a(new h_2.b_2<T>(size), factory);
  }

  @h0
  public static <T extends f_2> h_2.a_2<T> e(int size, @h0 d_2<T> factory) {
    return a(new h_2.c_2<T>(size), factory);
  }

  @h0
  public static <T> h_2.a_2<List<T>> f() {
    return g(b);
  }

  @h0
  public static <T> h_2.a_2<List<T>> g(int size) {
    // Lists are cleared before they go back to the pool, so an acquired list always starts empty.
    return b(
        new h_2.c_2<List<T>>(size),
        new d_2<List<T>>() {
          @h0
          @Override
          public List<T> create() {
            return new ArrayList<>();
          }
        },
        new g_2<List<T>>() {
          @Override
          public void a(@h0 List<T> object) {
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
    void a(@h0 T object);
  }

  /**
   * An interface for pooled objects that are marked when they enter or leave the pool.
   */
  public interface f_2 {
    /**
     * Returns the object that the pool marks as released or acquired.
     */
    @h0
    c_2 j();
  }

  /**
   * Wraps a pool. It creates an object when the pool is empty, resets objects on release and flips
   * the released mark on marked objects.
   */
  private static final class e_2<T> implements h_2.a_2<T> {
    private final d_2<T> a;
    private final h_2.a_2<T> c;
    private final g_2<T> b;

    e_2(@h0 h_2.a_2<T> pool, @h0 d_2<T> factory,
        @h0 g_2<T> resetter) {
      this.c = pool;
      this.a = factory;
      this.b = resetter;
    }

    @Override
    public T b() {
      T result = c.b();
      // When the pool is empty, the factory supplies a new object.
      if (result == null) {
        result = a.create();
        if (Log.isLoggable(a_2.a, Log.VERBOSE)) {
          Log.v(a_2.a, "Created new " + result.getClass());
        }
      }
      // Marks the object as in use before it is handed out.
      if (result instanceof f_2) {
        ((f_2) result).j().b(false /*isReleased*/);
      }
      return result;
    }

    @Override
    public boolean a(@h0 T object) {
      // The object is marked released and reset before the pool is asked to take it. The pool's
      // answer is passed through, so a rejected object still ends up marked and reset.
      if (object instanceof f_2) {
        ((f_2) object).j().b(true /*isReleased*/);
      }
      b.a(object);
      return c.a(object);
    }
  }
}
