package unnamed;

final class DefaultByteSource extends PayloadBase {
    DefaultByteSource(final byte[] b) {
        super(b);
    }

    @Override
    protected final byte[] createBytes() {
        return ByteUtils.fromString("");
    }
}
