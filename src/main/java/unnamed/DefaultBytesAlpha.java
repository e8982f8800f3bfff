package unnamed;

final class DefaultBytesAlpha extends PayloadBase {

    DefaultBytesAlpha(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] createBytes() {
        return ByteUtils.decode("");
    }
}
