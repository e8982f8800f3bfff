/*
 * Its createBytes override returns ByteUtils' bytes for an empty string.
 */
package unnamed;

final class EmptyByteSink extends WeakCachedBytes {
    EmptyByteSink(final byte[] payload) { super(payload); }

    @Override protected final byte[] createBytes() { return ByteUtils.toBytes(""); }
}
