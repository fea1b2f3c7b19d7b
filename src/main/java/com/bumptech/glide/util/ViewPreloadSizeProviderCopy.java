package com.bumptech.glide.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.ViewTarget;

import java.util.Arrays;

/**
 * Obtains the size of a view once the view has been measured and returns it for every item.
 *
 * @param <T> The type of the item the size of which is returned in
 *            {@link #getPreloadSize(Object, int, int)}.
 */
public class ViewPreloadSizeProviderCopy<T> implements com.bumptech.glide.ListPreloader.PreloadSizeProvider<T>, SizeReadyCallback {
  /**
   * Measured width and height. It stays null until the view reports its size.
   */
  private int[] size;
  private SizeViewTarget viewTarget;

  /**
   * Constructs a size provider without a view.
   *
   * <p> Note - Call {@link #setView(android.view.View)} to give the size provider a view.
   */
  public ViewPreloadSizeProviderCopy() { }

  /**
   * Constructs a size provider that uses the given view to determine the size.
   *
   * @param view The view to use.
   */
  public ViewPreloadSizeProviderCopy(@NonNull View view) {
    viewTarget = new SizeViewTarget(view, this);
  }

  @Override
  @Nullable public int[] getPreloadSize(@NonNull T item, int adapterPosition, int optionalPosition) {
    // Returns a copy, so callers cannot alter the stored size. Returns null while the view is
    // still unmeasured.
    return size == null ? null : Arrays.copyOf(size, size.length);
  }

  /**
   * Sets the view to use to determine the size, unless a size or a view is already known.
   *
   * @param view The view to use.
   */
  public void setView(@NonNull View view) {
    // A known size wins, and an existing target is kept, so repeated calls never replace the first
    // view.
    if (size != null || viewTarget != null) {
      return;
    }
    viewTarget = new SizeViewTarget(view, this);
  }

  @Override public void onSizeReady(int trueWidth, int trueHeight) {
    size = new int[] { trueWidth, trueHeight };
    viewTarget = null; // Drops the target, which keeps a reference to the view.
  }

  /**
   * Target that reports the {@link View}'s size to the callback as soon as the size is
   * determined.
   */
  private static final class SizeViewTarget extends ViewTarget<View, Object> {

    SizeViewTarget(@NonNull View view, @NonNull SizeReadyCallback callback) {
      super(view);
      getSize(callback);
    }

    /**
     * Only the size matters here, so loaded resources are ignored.
     */
    @Override
    public void onResourceReady(@NonNull Object resource,
        @Nullable com.bumptech.glide.request.transition.Transition<? super Object> glideAnimation) {
      // Do nothing.
    }
  }
}
