// Stand-in for the HaTS survey library's cookie: the cookie set for the survey page before it loads.
package unnamed;

public class SurveyCookie {
  public final String url;
  public final String domain;
  public final String path;
  private final String name;
  private final String value;

  public SurveyCookie(String url, String domain, String path, String name, String value) {
    this.url = url;
    this.domain = domain;
    this.path = path;
    this.name = name;
    this.value = value;
  }

  /** "name=value", or "" when there is no cookie to set. */
  public String getNameValue() {
    return name == null || name.isEmpty() ? "" : name + "=" + value;
  }
}
