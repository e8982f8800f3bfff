// Stand-in for the Play Services feedback API: takes the app's feedback reports, keeps them in memory and logs them.
package unnamed;

import android.util.Log;

import com.google.android.gms.feedback.FeedbackOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Feedback reports taken so far are in {@link #reports}, newest last. */
public final class FeedbackApi {
  public static final ApiDefinition<Void> API = new ApiDefinition<>("Feedback.API");
  public static final List<FeedbackOptions> reports = Collections.synchronizedList(new ArrayList<FeedbackOptions>());

  private FeedbackApi() {}

  public static void submit(GoogleApiClient client, FeedbackOptions options) {
    reports.add(options);
    Log.i("FeedbackApi", "feedback from " + client.getContext().getPackageName() + ": " + options);
  }
}
