package unnamed;

final class DefaultBytesGamma extends PayloadBase {

    DefaultBytesGamma(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] createBytes() {
        return ByteUtils.decode("");
    }
}
