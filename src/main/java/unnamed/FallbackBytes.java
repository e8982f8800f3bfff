/*
 * Weak-cached byte source; its bytes come from ByteUtils.toBytes and are rebuilt after garbage
 * collection.
 */
package unnamed;

final class FallbackBytes extends WeakCachedBytes {
    FallbackBytes(byte[] b) {
        super(b);
    }

    @Override
    protected final byte[] createBytes() {
        return ByteUtils.toBytes("");
    }
}
