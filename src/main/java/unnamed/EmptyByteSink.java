package unnamed;

final class EmptyByteSink extends PayloadBase {
    EmptyByteSink(final byte[] payload) { super(payload); }

    @Override protected final byte[] createBytes() { return ByteUtils.toBytes(""); }
}
