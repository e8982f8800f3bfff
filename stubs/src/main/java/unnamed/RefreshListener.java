// Stand-in for the support library's SwipeRefreshLayout.OnRefreshListener: called when the user pulls to refresh.
package unnamed;

public interface RefreshListener {
  void onRefresh();
}
