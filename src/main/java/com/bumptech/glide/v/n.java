package com.bumptech.glide.v;

import android.view.View;

import androidx.annotation.h0;
import androidx.annotation.i0;

import com.bumptech.glide.t.l.o;
import com.bumptech.glide.t.l.r;

import java.util.Arrays;

/**
 * Obtains the size of a view once the view has been measured and returns it for every item.
 *
 * @param <T> The type of the item the size of which is returned in
 *            {@link #a(Object, int, int)}.
 */
public class n<T> implements com.bumptech.glide.g_2.b_2<T>, o {
  /**
   * Measured width and height. It stays null until the view reports its size.
   */
  private int[] l;
  private a_2 m;

  /**
   * Constructs a size provider without a view.
   *
   * <p> Note - Call {@link #b(android.view.View)} to give the size provider a view.
   */
  public n() { }

  /**
   * Constructs a size provider that uses the given view to determine the size.
   *
   * @param view The view to use.
   */
  public n(@h0 View view) {
    m = new a_2(view, this);
  }

  @Override
  @i0 public int[] a(@h0 T item, int adapterPosition, int optionalPosition) {
    // Returns a copy, so callers cannot alter the stored size. Returns null while the view is
    // still unmeasured.
    return l == null ? null : Arrays.copyOf(l, l.length);
  }

  /**
   * Sets the view to use to determine the size, unless a size or a view is already known.
   *
   * @param view The view to use.
   */
  public void b(@h0 View view) {
    // A known size wins, and an existing target is kept, so repeated calls never replace the first
    // view.
    if (l != null || m != null) {
      return;
    }
    m = new a_2(view, this);
  }

  @Override public void g(int trueWidth, int trueHeight) {
    l = new int[] { trueWidth, trueHeight };
    m = null; // Drops the target, which keeps a reference to the view.
  }

  /**
   * Target that reports the {@link View}'s size to the callback as soon as the size is
   * determined.
   */
  private static final class a_2 extends r<View, Object> {

    a_2(@h0 View view, @h0 o callback) {
      super(view);
      getSize(callback);
    }

    /**
     * Only the size matters here, so loaded resources are ignored.
     */
    @Override
    public void onResourceReady(@h0 Object resource,
        @i0 com.bumptech.glide.t.m.f_2<? super Object> glideAnimation) {
      // Do nothing.
    }
  }
}
