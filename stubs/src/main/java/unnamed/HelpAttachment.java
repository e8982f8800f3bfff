// Stand-in for the Play Services help helper that moves a feedback report's screenshot out of the intent into a file.
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.android.gms.feedback.FeedbackOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Helpers for the feedback data of a help request. */
public final class HelpAttachment {
  private HelpAttachment() {}

  /**
   * Writes the screenshot (if any) as a PNG into {@code dir} and keeps its path instead of the
   * bitmap, so the options stay small in an intent. Returns the options.
   */
  public static FeedbackOptions create(FeedbackOptions options, File dir) {
    Bitmap screenshot = options.screenshot;
    if (screenshot != null && dir != null) {
      File file = new File(dir, "help_screenshot_" + System.currentTimeMillis() + ".png");
      try (FileOutputStream out = new FileOutputStream(file)) {
        screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        options.screenshotPath = file.getPath();
        options.screenshot = null;
      } catch (IOException e) {
        Log.w("HelpAttachment", "cannot write screenshot, keeping it in the options", e);
      }
    }
    return options;
  }
}
