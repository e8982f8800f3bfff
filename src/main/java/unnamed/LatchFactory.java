package unnamed;

import java.util.concurrent.CountDownLatch;

/** Makes the latches that helpers block on, so a test can hand them its own. */
public class LatchFactory {
  public static final LatchFactory DEFAULT = new LatchFactory();

  public CountDownLatch create(int count) {
    return new CountDownLatch(count);
  }
}
