package unnamed;

import com.google.protos.paymentfraud.mobile.Mi12Mobile$DeviceFingerprinting;

/**
 * Mi12Mobile$DeviceFingerprinting's stream constructor does the parsing; partial results travel on
 * its exception.
 */
public final class FingerprintParser extends AbstractParser {
  @Override
  public final Object parsePartialFrom(CodedInput input, ExtensionRegistry extensionRegistry) {
    return new Mi12Mobile$DeviceFingerprinting(input, extensionRegistry);
  }
}
