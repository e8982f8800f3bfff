/*
 * Assembles a Mi12Mobile$DeviceFingerprinting from three nested messages: a TokenInfo stored into
 * the result's raw field, a Mi12Mobile$DeviceFingerprinting$Parsed into parsed, and a DeviceSignal
 * into metadata. Each nested message is held either as a plain value or, when its
 * NestedFieldBuilder field is non-null, inside that builder. The builder then takes precedence in
 * both buildPartial and mergeFingerprinting. Merging combines nested messages field by field
 * instead of replacing them. Stream merges parse through the message's PARSER and then pass
 * whatever was read to mergeFingerprinting.
 */
package unnamed;

import com.google.protos.paymentfraud.mobile.Mi12Mobile;
import com.google.protos.paymentfraud.mobile.Mi12Mobile$DeviceFingerprinting;
import com.google.protos.paymentfraud.mobile.Mi12Mobile$DeviceFingerprinting$Parsed;

public final class FingerprintBuilder extends AbstractMessageBuilder
    implements FieldsOrBuilder {
    /**
     * Presence bits are 0x1 location, 0x2 parsed and 0x4 signal.
     */
    private int bitField0;
    /**
     * Null until set; while locationBuilder is non-null, this plain value is not read.
     */
    private TokenInfo location = null;
    private NestedFieldBuilder<TokenInfo, TokenInfoBuilder, BuilderParent2> locationBuilder;
    private Mi12Mobile$DeviceFingerprinting$Parsed parsed = null;
    private NestedFieldBuilder<Mi12Mobile$DeviceFingerprinting$Parsed, ParsedBuilder, BuilderParent2> parsedBuilder;
    private DeviceSignal signal = null;
    private NestedFieldBuilder<DeviceSignal, DeviceSignalBuilder, BuilderParent2> signalBuilder;

    @Override
    public final AbstractBuilder mergeFrom(CodedInput input, ExtensionRegistry extensionRegistry) {
        return mergeFromStream(input, extensionRegistry);
    }

    @Override
    public final AbstractBuilder mergeFrom(MessageInterface other) {
        return mergeFromMessage(other);
    }

    @Override
    public final AbstractLiteBuilder mergeFromLite(CodedInput input, ExtensionRegistry extensionRegistry) {
        return mergeFromStream(input, extensionRegistry);
    }

    @Override
    public final MessageBuilderInterface mergeFromAsBuilder(MessageInterface other) {
        return mergeFromMessage(other);
    }

    @Override
    public final MessageBuilderBase mergeFromAsBuilder(CodedInput input, ExtensionRegistry extensionRegistry) {
        return mergeFromStream(input, extensionRegistry);
    }

    @Override
    public final MessageInterface buildPartialMessage() {
        return buildPartial();
    }

    @Override
    public final MessageInterface buildMessage() {
        return build();
    }

    @Override
    public final LiteMessageInterface buildPartialLite() {
        return buildPartial();
    }

    @Override
    public final LiteMessageInterface buildLite() {
        return build();
    }

    @Override
    public final MessageInterface getDefaultInstanceForType() {
        return Mi12Mobile$DeviceFingerprinting.getDefaultInstance();
    }

    @Override
    protected final FieldAccessTable internalGetFieldAccessorTable() {
        return Mi12Mobile.deviceFingerprintingAccessorTable.ensureFieldAccessorsInitialized(Mi12Mobile$DeviceFingerprinting.class, FingerprintBuilder.class);
    }

    public FingerprintBuilder() {
        maybeForceBuilderInitialization();
    }

    public FingerprintBuilder(BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    private final void maybeForceBuilderInitialization() {
    }

    @Override
    public final Descriptor getDescriptorForType() {
        return Mi12Mobile.deviceFingerprintingDescriptor;
    }

    /**
     * Throws via newUninitializedMessageException if the assembled message reports itself
     * uninitialized.
     */
    private Mi12Mobile$DeviceFingerprinting build() {
        Mi12Mobile$DeviceFingerprinting result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    private Mi12Mobile$DeviceFingerprinting buildPartial() {
        Mi12Mobile$DeviceFingerprinting result = new Mi12Mobile$DeviceFingerprinting(this);
        int from_bitField0_ = bitField0;
        int to_bitField0_ = 0;
        if ((from_bitField0_ & 0x00000001) == 0x00000001) {
            to_bitField0_ |= 0x00000001;
        }
        // A field never set and never given a builder passes null through, with its bit clear.
        if (locationBuilder == null) {
            result.raw = location;
        } else {
            result.raw = locationBuilder.build();
        }
        if ((from_bitField0_ & 0x00000002) == 0x00000002) {
            to_bitField0_ |= 0x00000002;
        }
        if (parsedBuilder == null) {
            result.parsed = parsed;
        } else {
            result.parsed = parsedBuilder.build();
        }
        if ((from_bitField0_ & 0x00000004) == 0x00000004) {
            to_bitField0_ |= 0x00000004;
        }
        if (signalBuilder == null) {
            result.metadata = signal;
        } else {
            result.metadata = signalBuilder.build();
        }
        // Bits are copied one for one, so presence in the result matches the builder's.
        result.bitField0 = to_bitField0_;
        onBuilt();
        return result;
    }

    private FingerprintBuilder mergeFromMessage(MessageInterface other) {
        if (other instanceof Mi12Mobile$DeviceFingerprinting) {
            return mergeFingerprinting((Mi12Mobile$DeviceFingerprinting) other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public FingerprintBuilder mergeFingerprinting(Mi12Mobile$DeviceFingerprinting other) {
        // The default instance is skipped because it has no bits set.
        if (other == Mi12Mobile$DeviceFingerprinting.getDefaultInstance()) return this;
        if ((other.bitField0 & 0x00000001) == 0x00000001) {
            TokenInfo value = other.getRaw();
            if (locationBuilder == null) {
                // A value that is already set and not the default is merged rather than replaced.
                // An empty TokenInfo builder takes the current value and then the incoming one, so
                // the incoming set fields win and the rest survive.
                if (((bitField0 & 0x00000001) == 0x00000001) &&
                    location != null &&
                    location != TokenInfo.getDefaultInstance()) {
                    location = TokenInfo.DEFAULT_INSTANCE.toBuilder().mergeFromTokenInfo(location).mergeFromTokenInfo(value).buildPartial();
                } else {
                    // Otherwise the incoming message replaces the field outright.
                    location = value;
                }
                onChanged();
            } else {
                // With a nested builder active, the merge goes into it and the plain field is left
                // alone.
                locationBuilder.mergeFrom(value);
            }
            // The bit is set in both branches, so the field counts as present even when the
            // incoming value is the default.
            bitField0 |= 0x00000001;
        }
        if ((other.bitField0 & 0x00000002) == 0x00000002) {
            Mi12Mobile$DeviceFingerprinting$Parsed value = other.getParsed();
            if (parsedBuilder == null) {
                if (((bitField0 & 0x00000002) == 0x00000002) &&
                    parsed != null &&
                    parsed != Mi12Mobile$DeviceFingerprinting$Parsed.getDefaultInstance()) {
                    // The Parsed field uses the same two-step merge, through mergeParsed.
                    parsed = Mi12Mobile$DeviceFingerprinting$Parsed.defaultInstance.toBuilder().mergeParsed(parsed).mergeParsed(value).buildPartial();
                } else {
                    parsed = value;
                }
                onChanged();
            } else {
                parsedBuilder.mergeFrom(value);
            }
            bitField0 |= 0x00000002;
        }
        if ((other.bitField0 & 0x00000004) == 0x00000004) {
            DeviceSignal value = other.getMetadata();
            if (signalBuilder == null) {
                if (((bitField0 & 0x00000004) == 0x00000004) &&
                    signal != null &&
                    signal != DeviceSignal.getDefaultInstance()) {
                    // For example, suppose the current signal has identifier "x" and firstValue 1
                    // (bits 0x1 and 0x2), and the incoming one has only firstValue 2 (bit 0x2).
                    // The two mergeSignal calls then give identifier "x" and firstValue 2.
                    signal = DeviceSignal.DEFAULT_INSTANCE.toBuilder().mergeSignal(signal).mergeSignal(value).buildPartial();
                } else {
                    signal = value;
                }
                onChanged();
            } else {
                signalBuilder.mergeFrom(value);
            }
            bitField0 |= 0x00000004;
        }
        // Unknown fields are combined after the three known ones.
        mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
    }

    @Override
    public final boolean isInitialized() {
        // No required fields are checked, so this always returns true.
        return true;
    }

    private FingerprintBuilder mergeFromStream(CodedInput input, ExtensionRegistry extensionRegistry) {
        Mi12Mobile$DeviceFingerprinting parsedMessage = null;
        try {
            parsedMessage = Mi12Mobile$DeviceFingerprinting.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (Throwable e) {
            // A parse failure still carries the part read so far, which gets merged
            if (e instanceof InvalidMessageException) {
                parsedMessage = (Mi12Mobile$DeviceFingerprinting) ((InvalidMessageException) e).unfinishedMessage;
            }
            throw rethrowUnchecked(e);
        } finally {
            // Merges the full or partial message before any exception propagates; a Throwable that
            // is not a parse failure leaves nothing to merge.
            if (parsedMessage != null) {
                mergeFingerprinting(parsedMessage);
            }
        }
        return this;
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
