package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;

/**
 * Static helpers for views, drawables and argument checks.
 */
@Deprecated
public class ViewCompatHelper {

  /**
   * Package-private; the members used from outside are static.
   */
  ViewCompatHelper() {
  }

  public static void jumpDrawableToCurrentState(Drawable drawable) {
    drawable.jumpToCurrentState();
  }

  public static Drawable wrapDrawable(Drawable drawable) {
    // Already wrapped drawables are returned as they are, so a drawable is never wrapped twice.
    return drawable instanceof WrappedDrawable
        ? drawable
        : new WrappedDrawable(drawable);
  }

  public static void setLayoutInflaterFactory(LayoutInflater inflater, LayoutInflaterFactory factory) {
    LayoutInflater.Factory2 factoryWrapper = null;
    if (factory != null) {
      factoryWrapper = new LayoutInflaterFactoryWrapper(factory);
    }
    inflater.setFactory2(factoryWrapper);
  }

  public static void requestInsets(View view) {
    view.requestApplyInsets();
  }

  public static void setElevation(View view, float elevation) {
    view.setElevation(elevation);
  }

  public static float getElevation(View view) {
    return view.getElevation();
  }

  public static float getTranslationZ(View view) {
    return view.getTranslationZ();
  }

  public static void setInsetsListener(View view, WindowInsetsListener listener) {
    // A new wrapper is created on each call and replaces any listener set earlier on the view.
    View.OnApplyWindowInsetsListener listenerWrapper = new WindowInsetsListenerWrapper(listener);
    view.setOnApplyWindowInsetsListener(listenerWrapper);
  }

  public static void setBackgroundTint(View view, ColorStateList list) {
    view.setBackgroundTintList(list);
  }

  public static void setBackgroundTintMode(View view, PorterDuff.Mode tintMode) {
    view.setBackgroundTintMode(tintMode);
  }

  /**
   * Applies the {@link WindowInsetsCompat} to {@code view} via {@link View#onApplyWindowInsets}.
   *
   * @return the resulting insets.
   */
  public static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets) {
    // Insets of any other WindowInsetsCompat type are returned unchanged and never reach the view.
    if (insets instanceof WindowInsetsCompatImpl) {
      WindowInsetsCompatImpl impl = (WindowInsetsCompatImpl) insets;
      WindowInsets before = impl.insets;
      WindowInsets after = view.onApplyWindowInsets(before);

      // Reference comparison: a new wrapper is made only when the view returned a different
      // object. Otherwise the caller gets back its own instance.
      if (after != before) {
        // Wrap the insets returned by the view
        insets = new WindowInsetsCompatImpl(after);
      }
    }
    return insets;
  }

  /**
   * Dispatches the {@link WindowInsetsCompat} to {@code view} via
   * {@link View#dispatchApplyWindowInsets}.
   *
   * @return the resulting insets.
   */
  public static WindowInsetsCompat dispatchWindowInsets(View v, WindowInsetsCompat insets) {
    // Same rule as applyWindowInsets, but the insets are dispatched through the view hierarchy.
    if (insets instanceof WindowInsetsCompatImpl) {
      WindowInsetsCompatImpl impl = (WindowInsetsCompatImpl) insets;
      WindowInsets before = impl.insets;
      WindowInsets after = v.dispatchApplyWindowInsets(before);

      if (after != before) {
        // Wrap the insets returned by the view
        insets = new WindowInsetsCompatImpl(after);
      }
    }
    return insets;
  }

  public static void stopNestedScroll(View view) {
    view.stopNestedScroll();
  }

  public static boolean isNestedScrollingEnabled(View view) {
    return view.isNestedScrollingEnabled();
  }

  public static float getZ(View view) {
    return view.getZ();
  }

  /** Returns {@code value} as passed through {@link Preconditions#requireValid}. */
  public static int toCompatValue(int value) {
    return Preconditions.requireValid(value);
  }

  /** Ensures the specified object reference is not {@code null}. */
  public static <T> T requireNonNull(T reference) {
    // Throws without a message. Otherwise the same reference is returned, so calls can be chained
    // inline.
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }

  /** Ensures the specified {@code expression} is true. */
  public static void checkArgument(boolean expression) {
    if (!expression) {
      // Thrown with no message, so the stack trace is the only clue to which check failed.
      throw new IllegalArgumentException();
    }
  }

  /** Does nothing here; subclasses may override. */
  public void release() {
  }

  /** Does nothing here; subclasses may override. */
  public void reset() {
  }
}
