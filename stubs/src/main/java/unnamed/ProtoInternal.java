// Stand-in for the protocol buffers nano runtime: equality and hashing helpers for repeated fields.
package unnamed;

public final class ProtoInternal {

  private ProtoInternal() {}

  /** A null array and an empty array are equal; null entries are skipped. */
  public static boolean arraysEqual(Object[] a, Object[] b) {
    int i = 0;
    int j = 0;
    int lengthA = a == null ? 0 : a.length;
    int lengthB = b == null ? 0 : b.length;
    while (true) {
      while (i < lengthA && a[i] == null) {
        i++;
      }
      while (j < lengthB && b[j] == null) {
        j++;
      }
      boolean endA = i >= lengthA;
      boolean endB = j >= lengthB;
      if (endA || endB) {
        return endA && endB;
      }
      if (!a[i].equals(b[j])) {
        return false;
      }
      i++;
      j++;
    }
  }

  /** Hash that agrees with {@link #arraysEqual}. */
  public static int arrayHashCode(Object[] array) {
    int hash = 0;
    if (array != null) {
      for (Object item : array) {
        if (item != null) {
          hash = hash * 31 + item.hashCode();
        }
      }
    }
    return hash;
  }
}
