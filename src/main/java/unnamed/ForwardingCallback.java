/*
 * Hands pull-to-refresh requests to the owning fragment's receipt manager.
 */
package unnamed;

final class ForwardingCallback implements RefreshListener {
  private ReceiptListFragment owner;

  ForwardingCallback(ReceiptListFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onRefresh() {
    owner.receiptManager.refresh();
  }
}
