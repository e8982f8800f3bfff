package unnamed;

final class EmptyBlockR extends WeakCachedBytes {
    EmptyBlockR(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] createBytes() {
        return ByteUtils.toBytes("");
    }
}
