/*
 * Weak-cached byte source whose createBytes runs ByteUtils.toBytes again after each collection of
 * its bytes.
 */
package unnamed;

final class EmptyBytes extends WeakCachedBytes {
    EmptyBytes(byte[] b) {
        super(b);
    }

    @Override
    protected final byte[] createBytes() {
        return ByteUtils.toBytes("");
    }
}
