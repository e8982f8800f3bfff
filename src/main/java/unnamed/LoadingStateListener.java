package unnamed;

/** Shows or hides the busy indicator of one task. */
public interface LoadingStateListener {
  void onLoadingStateChanged(int taskId, boolean loading);
}
