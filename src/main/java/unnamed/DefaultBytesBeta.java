package unnamed;

final class DefaultBytesBeta extends PayloadBase {

    DefaultBytesBeta(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] createBytes() {
        return ByteUtils.decode("");
    }
}
