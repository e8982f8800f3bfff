package unnamed;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/** Intent helpers. */
public final class AppUtils {
  private AppUtils() {}

  /**
   * Names uri as the intent's output and attaches it as clip data, so the grant flags set on the
   * intent cover the activity that writes it.
   */
  public static void grantUriPermissions(Uri uri, Intent intent) {
    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
    intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uri));
  }
}
