// Stand-in for Google Play services' People owner image loader: the device keeps no account photos, so there are none.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

public class AccountPhotoProvider {
  public AccountPhotoProvider(Context context, GoogleApiClient client) {
  }

  /** The account's avatar; null, so the row keeps its default picture. */
  public Bitmap loadPhoto(AccountInfo account) {
    return null;
  }
}
