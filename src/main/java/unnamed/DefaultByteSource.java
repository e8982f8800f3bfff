package unnamed;

final class DefaultByteSource extends WeakCachedBytes {
    DefaultByteSource(final byte[] b) {
        super(b);
    }

    @Override
    protected final byte[] createBytes() {
        return ByteUtils.toBytes("");
    }
}
