package unnamed;

import android.content.Context;

final class ConfigReader extends AppResolver {
    @Override
    public final String lookup(String bundleKey) {
        return ParcelReader.lookup(bundleKey);
    }

    @Override
    public final int checkAccess(Context ctx, String perm, String pkg) {
        return ParcelReader.checkAccess(ctx, perm, pkg);
    }
}
