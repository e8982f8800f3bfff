/*
 * Assembles a Mi12Mobile$DeviceFingerprinting$Parsed from two nested messages: a DeviceInfo placed
 * into the result's properties field and a SignalBundle into state. Each nested value lives either
 * in a plain field or, after getLocationFieldBuilder or getDetailsFieldBuilder has run, in a
 * NestedFieldBuilder that then holds it. buildPartial and mergeParsed check for that builder
 * first. Merges combine a set value with the incoming one field by field. mergeFromStream parses
 * through the message's PARSER and then merges whatever was read.
 */
package unnamed;

import com.google.protos.paymentfraud.mobile.Mi12Mobile;
import com.google.protos.paymentfraud.mobile.Mi12Mobile$DeviceFingerprinting$Parsed;

public final class ParsedBuilder extends AbstractMessageBuilder
    implements FieldsOrBuilder {
    /**
     * Presence bits are 0x1 location and 0x2 details. The field is public, so code in other
     * classes can read or change it.
     */
    public int bitField0;
    /**
     * Null until set. Once getLocationFieldBuilder runs, it is cleared and locationBuilder holds
     * the value.
     */
    private DeviceInfo location = null;
    private NestedFieldBuilder<DeviceInfo, DeviceInfoBuilder, BuilderParent2> locationBuilder;
    /**
     * Follows the same arrangement as location, paired with detailsBuilder.
     */
    private SignalBundle details = null;
    private NestedFieldBuilder<SignalBundle, SignalBundleBuilder, BuilderParent2> detailsBuilder;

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
        return Mi12Mobile$DeviceFingerprinting$Parsed.getDefaultInstance();
    }

    @Override
    protected final FieldAccessTable internalGetFieldAccessorTable() {
        return Mi12Mobile.parsedAccessorTable.ensureFieldAccessorsInitialized(Mi12Mobile$DeviceFingerprinting$Parsed.class, ParsedBuilder.class);
    }

    public ParsedBuilder() {
        maybeForceBuilderInitialization();
    }

    public ParsedBuilder(BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    private final void maybeForceBuilderInitialization() {
    }

    @Override
    public final Descriptor getDescriptorForType() {
        return Mi12Mobile.parsedDescriptor;
    }

    /**
     * Unlike in FingerprintBuilder, build and buildPartial are public here. build adds the check
     * through newUninitializedMessageException.
     */
    public Mi12Mobile$DeviceFingerprinting$Parsed build() {
        Mi12Mobile$DeviceFingerprinting$Parsed result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    public Mi12Mobile$DeviceFingerprinting$Parsed buildPartial() {
        Mi12Mobile$DeviceFingerprinting$Parsed result = new Mi12Mobile$DeviceFingerprinting$Parsed(this);
        int from_bitField0_ = bitField0;
        int to_bitField0_ = 0;
        if ((from_bitField0_ & 0x00000001) == 0x00000001) {
            to_bitField0_ |= 0x00000001;
        }
        // A location never set yields null in properties with bit 0x1 clear; with a nested
        // builder, its build result is used instead.
        if (locationBuilder == null) {
            result.properties = location;
        } else {
            result.properties = locationBuilder.build();
        }
        if ((from_bitField0_ & 0x00000002) == 0x00000002) {
            to_bitField0_ |= 0x00000002;
        }
        if (detailsBuilder == null) {
            result.state = details;
        } else {
            result.state = detailsBuilder.build();
        }
        // Bits are copied one for one, so presence in the result matches the builder's.
        result.bitField0 = to_bitField0_;
        onBuilt();
        return result;
    }

    private ParsedBuilder mergeFromMessage(MessageInterface other) {
        if (other instanceof Mi12Mobile$DeviceFingerprinting$Parsed) {
            return mergeParsed((Mi12Mobile$DeviceFingerprinting$Parsed) other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public ParsedBuilder mergeParsed(Mi12Mobile$DeviceFingerprinting$Parsed other) {
        // Skipped because the default instance has no bits set.
        if (other == Mi12Mobile$DeviceFingerprinting$Parsed.getDefaultInstance()) return this;
        if ((other.bitField0 & 0x00000001) == 0x00000001) {
            DeviceInfo value = other.getProperties();
            if (locationBuilder == null) {
                // A set, non-default location is merged rather than replaced. A fresh DeviceInfo
                // builder takes the current value and then the incoming one, so incoming set
                // fields override and the others remain. For example, if location has fields a and
                // b set and the incoming value sets only b, the result keeps a and takes the
                // incoming b.
                if (((bitField0 & 0x00000001) == 0x00000001) &&
                    location != null &&
                    location != DeviceInfo.getDefaultInstance()) {
                    location = DeviceInfo.DEFAULT_INSTANCE.toBuilderImpl().mergeFrom(location).mergeFrom(value).buildPartialImpl();
                } else {
                    location = value;
                }
                onChanged();
            } else {
                // Once getLocationFieldBuilder has run, the nested builder receives the merge
                // instead.
                locationBuilder.mergeFrom(value);
            }
            // Set in both branches, even if the incoming value is the default instance.
            bitField0 |= 0x00000001;
        }
        if ((other.bitField0 & 0x00000002) == 0x00000002) {
            SignalBundle value = other.getState();
            if (detailsBuilder == null) {
                if (((bitField0 & 0x00000002) == 0x00000002) &&
                    details != null &&
                    details != SignalBundle.getDefaultInstance()) {
                    // SignalBundle values are combined the same way, through two mergeBundle
                    // calls.
                    details = SignalBundle.DEFAULT_INSTANCE.toBuilder().mergeBundle(details).mergeBundle(value).buildPartial();
                } else {
                    details = value;
                }
                onChanged();
            } else {
                detailsBuilder.mergeFrom(value);
            }
            bitField0 |= 0x00000002;
        }
        // Unknown fields are merged last, followed by one final onChanged.
        mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
    }

    @Override
    public final boolean isInitialized() {
        // No required fields are checked, so this always returns true.
        return true;
    }

    private ParsedBuilder mergeFromStream(CodedInput input, ExtensionRegistry extensionRegistry) {
        Mi12Mobile$DeviceFingerprinting$Parsed parsedMessage = null;
        try {
            parsedMessage = Mi12Mobile$DeviceFingerprinting$Parsed.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (Throwable e) {
            // A parse failure still carries the part read so far, which gets merged
            if (e instanceof InvalidMessageException) {
                parsedMessage = (Mi12Mobile$DeviceFingerprinting$Parsed) ((InvalidMessageException) e).unfinishedMessage;
            }
            throw rethrowUnchecked(e);
        } finally {
            // Runs before any exception leaves, so a partial parse still merges; other Throwables
            // leave parsedMessage null.
            if (parsedMessage != null) {
                mergeParsed(parsedMessage);
            }
        }
        return this;
    }

    // Switches the field to a nested builder, seeded with the current value
    public NestedFieldBuilder<DeviceInfo, DeviceInfoBuilder, BuilderParent2> getLocationFieldBuilder() {
        if (locationBuilder == null) {
            // Inside the if, locationBuilder is null, so the seed is location, or DeviceInfo's
            // default instance if location was never set. Clearing location leaves the nested
            // builder as the only holder, and later calls return that same builder.
            locationBuilder = new NestedFieldBuilder<>(locationBuilder == null ? location == null ? DeviceInfo.getDefaultInstance() : location : (DeviceInfo) locationBuilder.getMessage(), getParentForChildren(), isClean);
            location = null;
        }
        return locationBuilder;
    }

    // Switches the field to a nested builder, seeded with the current value
    public NestedFieldBuilder<SignalBundle, SignalBundleBuilder, BuilderParent2> getDetailsFieldBuilder() {
        if (detailsBuilder == null) {
            // Works as getLocationFieldBuilder does: seeds from details or SignalBundle's default
            // instance, clears details, and returns the same builder on later calls.
            detailsBuilder = new NestedFieldBuilder<>(detailsBuilder == null ? details == null ? SignalBundle.getDefaultInstance() : details : (SignalBundle) detailsBuilder.getMessage(), getParentForChildren(), isClean);
            details = null;
        }
        return detailsBuilder;
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
