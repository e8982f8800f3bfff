// Stand-in for the protocol buffers runtime: Descriptors.Descriptor, a message type's name, fields and nested types.
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class Descriptor {
  private final String fullName;
  private final List<String> fieldNames;
  private final int[] fieldNumbers;
  private final List<Descriptor> nestedTypes;

  /** fieldNumbers null numbers the fields 1, 2, 3... in the order they are named. */
  public Descriptor(String fullName, String[] fieldNames, int[] fieldNumbers, Descriptor... nestedTypes) {
    this.fullName = fullName;
    this.fieldNames = Arrays.asList(fieldNames);
    this.fieldNumbers = fieldNumbers;
    this.nestedTypes = Arrays.asList(nestedTypes);
  }

  public String getFullName() {
    return fullName;
  }

  public List<Descriptor> getNestedTypes() {
    return nestedTypes;
  }

  /** The number of the field with this name, or -1 when the type has none. */
  public int getFieldNumber(String name) {
    int index = fieldNames.indexOf(name);
    if (index < 0) {
      return -1;
    }
    return fieldNumbers == null ? index + 1 : fieldNumbers[index];
  }
}
