/*
 * Its createBytes override returns ByteUtils' bytes for an empty string.
 */
package unnamed;

final class EmptyByteStore extends WeakCachedBytes {
    EmptyByteStore(final byte[] payload) { super(payload); }

    @Override protected final byte[] createBytes() { return ByteUtils.toBytes(""); }
}
