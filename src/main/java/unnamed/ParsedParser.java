/*
 * Parses a Mi12Mobile$DeviceFingerprinting$Parsed by passing the input and extension registry to
 * that class's parsing constructor.
 */
package unnamed;

import com.google.protos.paymentfraud.mobile.Mi12Mobile$DeviceFingerprinting$Parsed;

public final class ParsedParser extends AbstractParser {
    @Override
    public final Object parsePartialFrom(CodedInput input, ExtensionRegistry extensionRegistry) {
        return new Mi12Mobile$DeviceFingerprinting$Parsed(input, extensionRegistry);
    }
}
