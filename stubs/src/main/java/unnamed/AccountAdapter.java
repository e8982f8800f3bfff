// Stand-in for Google Play services' People account-switcher list adapter: one row per account, then an add-account row.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.instore.consumer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AccountAdapter extends BaseAdapter {
  private static final int TYPE_ACCOUNT = 0;
  private static final int TYPE_ADD_ACCOUNT = 1;

  private final LayoutInflater inflater;
  private final int rowLayout;
  private List<AccountInfo> accounts = Collections.emptyList();
  /** The add-account row shows once the accounts are loaded. */
  private boolean loaded;
  /** A change waiting for one redraw; the owner clears it and notifies. */
  public boolean pendingRefresh;
  public AccountPhotoProvider photoProvider;

  /** The listener and callbacks serve the rows' extra actions, which these rows don't have. */
  public AccountAdapter(Context context, int rowLayout, View.OnClickListener listener, Object callbacks) {
    this.inflater = LayoutInflater.from(context);
    this.rowLayout = rowLayout;
  }

  public void setAccounts(List<AccountInfo> accounts) {
    this.accounts = accounts == null ? Collections.<AccountInfo>emptyList() : new ArrayList<>(accounts);
    notifyDataSetChanged();
  }

  public void setLoaded(boolean loaded) {
    this.loaded = loaded;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return accounts.size() + (loaded ? 1 : 0);
  }

  @Override
  public Object getItem(int position) {
    return position < accounts.size() ? accounts.get(position) : null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getViewTypeCount() {
    return 2;
  }

  @Override
  public int getItemViewType(int position) {
    return position < accounts.size() ? TYPE_ACCOUNT : TYPE_ADD_ACCOUNT;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View row = convertView != null ? convertView : inflater.inflate(rowLayout, parent, false);
    TextView title = (TextView) row.findViewById(R.id.title);
    TextView subtitle = (TextView) row.findViewById(R.id.subtitle);
    ImageView icon = (ImageView) row.findViewById(R.id.icon);
    if (getItemViewType(position) == TYPE_ADD_ACCOUNT) {
      title.setText("Add account");
      subtitle.setVisibility(View.GONE);
      return row;
    }
    AccountInfo account = accounts.get(position);
    String name = account.getName();
    title.setText(name != null ? name : account.getEmail());
    subtitle.setText(account.getEmail());
    subtitle.setVisibility(name != null ? View.VISIBLE : View.GONE);
    Bitmap photo = photoProvider == null ? null : photoProvider.loadPhoto(account);
    if (photo != null) {
      icon.setImageBitmap(photo);
    }
    return row;
  }
}
