/*
 * Lazily builds a subclass's bytes through createBytes and holds them only weakly, so the
 * collector may reclaim them and a later getBytes call rebuilds them.
 */
package unnamed;

import java.lang.ref.WeakReference;

abstract class WeakCachedBytes extends ByteUtils {
    /**
     * Shared sentinel whose get() is null, so an instance's first getBytes call always runs
     * createBytes.
     */
    private static final WeakReference<byte[]> emptyRef = new WeakReference<>(null);
    private WeakReference<byte[]> cachedBytes = emptyRef;

    WeakCachedBytes(byte[] b) {
        super(b);
    }

    @Override
    final byte[] getBytes() {
        synchronized (this) {
            // Recreate the bytes when they were never built or have been garbage collected
            byte[] bytes = cachedBytes.get();
            if (bytes == null) {
                // A null result here leaves the reference empty, so the next call tries again.
                bytes = createBytes();
                cachedBytes = new WeakReference<>(bytes);
            }
            return bytes;
        }
    }

    protected abstract byte[] createBytes();
}
