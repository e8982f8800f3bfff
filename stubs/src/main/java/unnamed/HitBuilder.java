// Stand-in for the Google Analytics client: HitBuilders.EventBuilder, the parameters of one event hit.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class HitBuilder {
  private final Map<String, String> params = new HashMap<>();

  public HitBuilder() {
    this("event");
  }

  protected HitBuilder(String hitType) {
    params.put("&t", hitType);
  }

  public HitBuilder set(String key, String value) {
    params.put(key, value);
    return this;
  }

  public Map<String, String> build() {
    return new HashMap<>(params);
  }
}
