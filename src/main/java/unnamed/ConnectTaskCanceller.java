/*
 * Runnable that disconnects every session in the given task's pool.
 */
package unnamed;

final class ConnectTaskCanceller implements Runnable {
  private ConnectTask task;

  ConnectTaskCanceller(ConnectTask task) {
    this.task = task;
  }

  @Override
  public final void run() {
    task.pool.closeAll();
  }
}
