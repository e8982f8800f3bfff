// Stand-in for the Butterfly animation library's asset image cache: loads a model's images from its asset folder.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/** Decodes images named by a model's nodes from the asset folder {@code dir}, once each. */
public final class ButterflyAssetCache {
  private final String dir;
  private final Map<String, Bitmap> bitmaps = new HashMap<>();

  public ButterflyAssetCache(String dir) {
    this.dir = dir;
  }

  /** Shows the image {@code name} of the asset folder in the view; a missing image leaves it empty. */
  public final synchronized void load(String name, ImageView view) {
    Bitmap bitmap = bitmaps.get(name);
    if (bitmap == null) {
      String path = dir == null ? name : dir + "/" + name;
      try (InputStream in = view.getContext().getAssets().open(path)) {
        bitmap = BitmapFactory.decodeStream(in);
      } catch (IOException e) {
        Log.w("ButterflyAssetCache", "cannot read image " + path, e);
      }
      if (bitmap == null) {
        return;
      }
      bitmaps.put(name, bitmap);
    }
    view.setImageBitmap(bitmap);
  }

  /** Drops the decoded images. */
  public final synchronized void close() {
    bitmaps.clear();
  }
}
