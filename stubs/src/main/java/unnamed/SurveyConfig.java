// Stand-in for the HaTS survey library's config: the survey parameters, also handed to the page as a script.
package unnamed;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class SurveyConfig {
  private final Map<String, String> params = new LinkedHashMap<>();

  public SurveyConfig(String siteId) {
    params.put("site_id", siteId);
  }

  /** The parameter's value, or null if it is not set. */
  public String getParam(String key) {
    return params.get(key);
  }

  /** A script that sets the parameters as {@code namespace.params}. */
  public String paramsScript(String namespace) {
    return namespace + ".params=" + new JSONObject(params) + ";";
  }
}
