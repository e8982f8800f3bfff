// Stand-in for the event-log (Clearcut) client: a request to a log source. Nothing leaves the machine: sent fields are logged and kept.
package unnamed;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EventLogRequest {
  /** Every field sent, keyed "logSource/account/name", in order. */
  public static final List<Pair<String, byte[]>> sent = Collections.synchronizedList(new ArrayList<Pair<String, byte[]>>());
  private final String prefix;
  private final List<Pair<String, byte[]>> fields = new ArrayList<>();

  public EventLogRequest(Context context, int logSource, String accountName) {
    this.prefix = logSource + "/" + accountName + "/";
  }

  public void addField(String name, byte[] value) {
    fields.add(Pair.create(prefix + name, value));
  }

  public void send() {
    for (Pair<String, byte[]> field : fields) {
      Log.i("EventLogRequest", field.first + ": " + field.second.length + " bytes");
      sent.add(field);
    }
    fields.clear();
  }
}
