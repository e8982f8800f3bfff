/*
 * Shows a progress bar while any task id is loading, with one bit per loading task.
 */
package unnamed;

import android.widget.ProgressBar;

import java.util.BitSet;

public final class MultiTaskProgressController
  implements LoadingStateListener
{
  private final BitSet pendingTasks = new BitSet();
  private final ProgressBarController controller;

  public MultiTaskProgressController(ProgressBar progressBar)
  {
    this.controller = new ProgressBarController(progressBar);
  }

  @Override
  public final void onLoadingStateChanged(int taskId, boolean isLoading)
  {
    if (isLoading)
      this.pendingTasks.set(taskId);
    else {
      this.pendingTasks.clear(taskId);
    }

    // Example: with tasks 2 and 5 loading, clearing 2 keeps the bar shown until 5 clears. Ids must
    // be non-negative, because BitSet throws on a negative index.
    this.controller.setShown(!this.pendingTasks.isEmpty());
  }
}
