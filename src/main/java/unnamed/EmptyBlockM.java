package unnamed;

final class EmptyBlockM extends WeakCachedBytes {
    EmptyBlockM(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] createBytes() {
        return ByteUtils.toBytes("");
    }
}
