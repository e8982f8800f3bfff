// Stand-in for Google Play services' Preconditions (argument, state and thread checks), which the app also reaches for its server environment.
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class Preconditions {
  /**
   * The server environment: one of PRODUCTION, STAGING, TEST, LOCALHOST. Production unless the
   * flag store says otherwise.
   */
  public static final ConfigFlag<String> ENVIRONMENT =
      ConfigFlag.of("instore.consumer.server_environment", "PRODUCTION");

  private Preconditions() {}

  public static ApiEnvironment getEnvironment(Context context) {
    switch (ENVIRONMENT.get()) {
      case "STAGING":
        return ApiEnvironment.STAGING;
      case "TEST":
        return ApiEnvironment.TEST;
      case "LOCALHOST":
        return ApiEnvironment.LOCALHOST;
      default:
        return ApiEnvironment.PRODUCTION;
    }
  }

  public static String checkNotEmpty(String string) {
    if (android.text.TextUtils.isEmpty(string)) {
      throw new IllegalArgumentException("Given String is empty or null");
    }
    return string;
  }

  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }

  public static <T> T checkNotNull(T reference, Object message) {
    if (reference == null) {
      throw new NullPointerException(String.valueOf(message));
    }
    return reference;
  }

  public static void checkArgument(boolean expression) {
    if (!expression) {
      throw new IllegalArgumentException();
    }
  }

  public static void checkArgument(boolean expression, Object message) {
    if (!expression) {
      throw new IllegalArgumentException(String.valueOf(message));
    }
  }

  public static void checkState(boolean expression) {
    if (!expression) {
      throw new IllegalStateException();
    }
  }

  public static void checkState(boolean expression, Object message) {
    if (!expression) {
      throw new IllegalStateException(String.valueOf(message));
    }
  }

  public static void checkMainThread(String message) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalStateException(message);
    }
  }

  public static void checkNotMainThread(String message) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      throw new IllegalStateException(message);
    }
  }

  /** A non-negative value, unchanged. */
  public static int requireValid(int value) {
    checkArgument(value >= 0, "negative value");
    return value;
  }
}
