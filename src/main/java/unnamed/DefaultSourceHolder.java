/*
 * Static table holding one EmptyBytes source, built once when this class is initialized.
 */
package unnamed;

final class DefaultSourceHolder {
    static final ByteUtils[] sources = new ByteUtils[]{
            new EmptyBytes(ByteUtils.toBytes(""))
    };
}
