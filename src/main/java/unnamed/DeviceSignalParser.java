/*
 * Parses a DeviceSignal by passing the input and registry to its parsing constructor.
 */
package unnamed;

final class DeviceSignalParser
    extends AbstractParser
{
    @Override
    public final Object parsePartialFrom(CodedInput input, ExtensionRegistry extensionRegistry) {
        return new DeviceSignal(input, extensionRegistry);
    }
}
