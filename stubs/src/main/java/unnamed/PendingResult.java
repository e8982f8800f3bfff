// Stand-in for Google Play services' PendingResult: the result of a client call, awaited or delivered to a callback on the main thread.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class PendingResult<R> {
  /** Receives the result on the main thread. */
  public interface Callback<R> {
    void onResult(R result);
  }

  private static final Executor EXECUTOR = Executors.newCachedThreadPool();

  private final CountDownLatch done = new CountDownLatch(1);
  private volatile R result;
  private Callback<? super R> callback;
  private boolean delivered;

  /** A result that is already known. */
  public PendingResult(R result) {
    finish(result);
  }

  /** A result computed off the calling thread. */
  public PendingResult(Callable<R> work) {
    EXECUTOR.execute(() -> {
      R value = null;
      try {
        value = work.call();
      } catch (Exception e) {
        android.util.Log.w("PendingResult", "call failed", e);
      }
      finish(value);
    });
  }

  private void finish(R value) {
    result = value;
    done.countDown();
    deliver();
  }

  /** The result, or null when it is not ready within the timeout. */
  public R await(long time, TimeUnit unit) {
    try {
      done.await(time, unit);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    return result;
  }

  public R await() {
    try {
      done.await();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    return result;
  }

  public void setResultCallback(Callback<? super R> callback) {
    synchronized (this) {
      this.callback = callback;
    }
    deliver();
  }

  private void deliver() {
    final Callback<? super R> target;
    synchronized (this) {
      if (callback == null || delivered || done.getCount() > 0) {
        return;
      }
      delivered = true;
      target = callback;
    }
    new Handler(Looper.getMainLooper()).post(() -> target.onResult(result));
  }
}
