/*
 * Builds a string of the form SimpleName{a=1, b=null} from name-value pairs, added in order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ToStringHelper {
  private final Object subject;
  private final List<String> entries;

  public ToStringHelper(Object subject) {
    this.subject = Preconditions.checkNotNull(subject);
    this.entries = new ArrayList();
  }

  public final ToStringHelper add(String name, Object value) {
    // Each entry is formatted at once, so a value changed after add is not reflected; null values
    // print as "null".
    this.entries.add(new StringBuilder(String.valueOf(name).length() + 1 + String.valueOf(value).length()).append(Preconditions.checkNotNull(name)).append("=").append(String.valueOf(value)).toString());
    return this;
  }

  @Override
  public final String toString() {
    // Separators go only between entries, so no pairs give "SimpleName{}".
    StringBuilder builder = new StringBuilder(100).append(this.subject.getClass().getSimpleName()).append('{');
    int n = this.entries.size();
    for (int i = 0; i < n; i++) {
      builder.append((String) this.entries.get(i));
      if (i < n - 1) {
        builder.append(", ");
      }
    }
    return builder.append('}').toString();
  }
}
