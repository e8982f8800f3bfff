/*
 * Fixed answers: checkAccess always returns 1 and lookup always returns null, whatever arguments
 * arrive.
 */
package unnamed;

import android.content.Context;

public class AppResolver {
    AppResolver() {
    }

    public int checkAccess(Context context, String s, String s2) {
        return 1;
    }

    public String lookup(String s) {
        return null;
    }
}
