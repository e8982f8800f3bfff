/*
 * Immutable key made of a name and an index; two keys are equal only when both parts match, which
 * lets it serve as a hash or cache key.
 */
package unnamed;

import java.util.Arrays;

public final class ScanKey {
    private final String name;
    private final int index;

    public ScanKey(String str, int i) {
        this.name = str;
        this.index = i;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (obj != this) {
            if (!(obj instanceof ScanKey)) {
                z = false;
            } else {
                ScanKey scanKey = (ScanKey) obj;
                if (!this.name.equals(scanKey.name) || this.index != scanKey.index) {
                    z = false;
                }
            }
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // The hash combines the name with the decimal string of the index, so equal keys always
        // hash alike; ("a", 3) hashes the array ["a", "3"].
        String[] strArr = new String[2];
        strArr[0] = this.name;
        strArr[1] = Integer.toString(this.index);
        return Arrays.hashCode(strArr);
    }
}
