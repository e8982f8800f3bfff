// Stand-in for the Play Services feedback options builder: gathers what a feedback report is to carry.
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.android.gms.feedback.ThemeSettings;

import java.util.ArrayList;
import java.util.List;

/** The parts of a feedback report; files are (name, MIME type, bytes). */
public final class FeedbackBuilder {
  /** A file attached to the report. */
  public static final class Attachment {
    public final String name;
    public final String mimeType;
    public final byte[] bytes;

    Attachment(String name, String mimeType, byte[] bytes) {
      this.name = name;
      this.mimeType = mimeType;
      this.bytes = bytes;
    }
  }

  public Bitmap screenshot;
  public String accountName;
  public String category;
  public Bundle extraData;
  public ThemeSettings themeSettings;
  public final List<Attachment> files = new ArrayList<>();

  public FeedbackBuilder addFile(String name, String mimeType, byte[] bytes) {
    files.add(new Attachment(name, mimeType, bytes));
    return this;
  }
}
