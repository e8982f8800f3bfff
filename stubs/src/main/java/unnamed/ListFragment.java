// Stand-in for the support library's ListFragment: a fragment showing an adapter in the ListView (android.R.id.list) of its view.
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListFragment extends BaseFragment {
  private ListAdapter adapter;
  private ListView list;

  public void setListAdapter(ListAdapter adapter) {
    this.adapter = adapter;
    if (list != null) {
      list.setAdapter(adapter);
    }
  }

  public ListAdapter getListAdapter() {
    return adapter;
  }

  public ListView getListView() {
    ensureList();
    return list;
  }

  /** Finds the list in this fragment's view, once it exists, and gives it the adapter. */
  public void ensureList() {
    if (list != null) {
      return;
    }
    View root = getView();
    if (root == null) {
      throw new IllegalStateException("Content view not yet created");
    }
    list = (ListView) root.findViewById(android.R.id.list);
    if (list == null) {
      throw new IllegalStateException("Content has no ListView with id android.R.id.list");
    }
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onListItemClick(position);
      }
    });
    if (adapter != null) {
      list.setAdapter(adapter);
    }
  }

  /** Called when the item at the position is clicked. */
  public void onListItemClick(int position) {
  }

  @Override
  public void onDestroyView() {
    list = null;
    super.onDestroyView();
  }
}
