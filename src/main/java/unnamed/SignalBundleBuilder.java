/*
 * Collects State fields in mutable form and produces SignalBundle instances from them. Values
 * enter through the setters, through mergeBundle from another bundle, or through mergeFrom, which
 * parses with SignalBundle.PARSER and then merges; buildPartial copies the fields, including bits,
 * into a new message. Each change ends with onChanged.
 */
package unnamed;

import com.google.protos.paymentfraud.mobile.Mi12Mobile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Builder for SignalBundle; bits uses the message's layout. */
public final class SignalBundleBuilder extends AbstractMessageBuilder<SignalBundleBuilder> implements FieldsOrBuilder {
  private int bits;
  private final List<SessionInfo> installedPackages = new ArrayList<>();
  private int gmtOffsetMillis;
  private GeoLocation lastGpsLocation;
  private Object locale = "";

  SignalBundleBuilder() {
  }

  SignalBundleBuilder(BuilderParent parent) {
    super(parent);
  }

  @Override
  public MessageInterface getDefaultInstanceForType() {
    return SignalBundle.getDefaultInstance();
  }

  @Override
  protected FieldAccessTable internalGetFieldAccessorTable() {
    return Mi12Mobile.stateAccessorTable.ensureFieldAccessorsInitialized(SignalBundle.class, SignalBundleBuilder.class);
  }

  @Override
  public boolean isInitialized() {
    return true;
  }

  /** What was read before a parse failure is merged too; the failure then surfaces as IllegalArgumentException. */
  @Override
  public AbstractBuilder mergeFrom(CodedInput input, ExtensionRegistry extensionRegistry) {
    try {
      // Parses a whole bundle first and only then merges it, so a failure leaves this builder
      // untouched until the catch below merges the partial result.
      return mergeBundle(SignalBundle.PARSER.parsePartialFrom(input, extensionRegistry));
    } catch (InvalidMessageException e) {
      if (e.unfinishedMessage != null) {
        mergeBundle((SignalBundle) e.unfinishedMessage);
      }
      throw new IllegalArgumentException(e);
    }
  }

  @Override
  public AbstractBuilder mergeFrom(MessageInterface other) {
    // Anything other than a SignalBundle goes to the superclass merge.
    return other instanceof SignalBundle ? mergeBundle((SignalBundle) other) : super.mergeFrom(other);
  }

  @Override
  public MessageInterface buildPartialMessage() {
    return buildPartial();
  }

  public SignalBundle buildPartial() {
    SignalBundle result = new SignalBundle(this);
    result.bits = bits;
    // Copied into a new list so the built message does not see later additions to this builder.
    result.installedPackages = Collections.unmodifiableList(new ArrayList<>(installedPackages));
    result.gmtOffsetMillis = gmtOffsetMillis;
    result.lastGpsLocation = lastGpsLocation;
    result.locale = locale;
    onBuilt();
    return result;
  }

  /** Packages are appended; set scalars overwrite, and a set location merges into the one held. */
  public SignalBundleBuilder mergeBundle(SignalBundle other) {
    // Only the shared default instance is skipped, by identity; any other empty bundle still runs
    // through the steps below.
    if (other == SignalBundle.getDefaultInstance()) {
      return this;
    }
    installedPackages.addAll(other.installedPackages);
    if ((other.bits & 0x1) != 0) {
      setGmtOffsetMillis(other.gmtOffsetMillis);
    }
    if ((other.bits & 0x2) != 0) {
      // If this builder already holds a location, the incoming one merges into it through
      // mergeFromTelemetry rather than replacing it.
      setLastGpsLocation((bits & 0x2) == 0 ? other.lastGpsLocation
          : lastGpsLocation.toBuilder().mergeFromTelemetry(other.lastGpsLocation).buildPartial());
    }
    if ((other.bits & 0x4) != 0) {
      // Set directly rather than through setLocale, which takes only a String, because the
      // incoming locale may still be raw bytes.
      bits |= 0x4;
      locale = other.locale;
    }
    mergeUnknownFields(other.unknownFields);
    onChanged();
    return this;
  }

  public SignalBundleBuilder addInstalledPackages(SessionInfo value) {
    installedPackages.add(value);
    onChanged();
    return this;
  }

  public SignalBundleBuilder setGmtOffsetMillis(int value) {
    bits |= 0x1;
    gmtOffsetMillis = value;
    onChanged();
    return this;
  }

  public SignalBundleBuilder setLastGpsLocation(GeoLocation value) {
    bits |= 0x2;
    lastGpsLocation = value;
    onChanged();
    return this;
  }

  public SignalBundleBuilder setLocale(String value) {
    bits |= 0x4;
    locale = value;
    onChanged();
    return this;
  }
}
