// Stand-in for the support library's SwipeDismissBehavior settle state: the drag helper a ViewReadyRunnable waits on, and the listener told once it has settled.
package unnamed;

public class ViewCallbacks {
  /** Still settling while isPending(true) answers true; null when nothing settles. */
  public ReadyCheck readyCheck;
  public ReadyListener readyListener;

  public interface ReadyCheck {
    boolean isPending(boolean deferCallbacks);
  }

  public interface ReadyListener {
    void onReady();
  }
}
