/*
 * Weakly cached byte source that rebuilds its bytes through ByteUtils.toBytes whenever the cache
 * is empty.
 */
package unnamed;

final class DefaultBytes extends WeakCachedBytes {
    DefaultBytes(byte[] b) {
        super(b);
    }

    @Override
    protected final byte[] createBytes() {
        return ByteUtils.toBytes("");
    }
}
