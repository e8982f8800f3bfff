// Stand-in for the Play Services feedback options builder: gathers what a feedback report is to carry.
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.android.gms.feedback.ThemeSettings;

/** The parts of a feedback report; attached files travel in {@link #extraData}. */
public final class FeedbackBuilder {
  public Bitmap screenshot;
  public String accountName;
  public String category;
  public Bundle extraData;
  public ThemeSettings themeSettings;

  /** Attaches a file: its bytes under its name, its MIME type under name + "/type". */
  public FeedbackBuilder addFile(String name, String mimeType, byte[] bytes) {
    if (extraData == null) {
      extraData = new Bundle();
    }
    extraData.putByteArray(name, bytes);
    extraData.putString(name + "/type", mimeType);
    return this;
  }
}
