package unnamed;

final class EmptyBlockS extends WeakCachedBytes {
    EmptyBlockS(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] createBytes() {
        return ByteUtils.toBytes("");
    }
}
