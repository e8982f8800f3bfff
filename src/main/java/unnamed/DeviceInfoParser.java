/*
 * Parses a DeviceInfo by running its CodedInput constructor, which reads fields until the end of
 * input.
 */
package unnamed;

final class DeviceInfoParser extends AbstractParser {
    DeviceInfoParser() { }

    @Override
    public final Object parsePartialFrom(CodedInput input, ExtensionRegistry extensionRegistry) {
        return new DeviceInfo(input, extensionRegistry);
    }
}
