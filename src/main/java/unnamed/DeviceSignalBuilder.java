/*
 * Collects the four DeviceSignal field values and their presence bits, then copies them into a new
 * DeviceSignal in buildPartial. The many inherited build and merge entry points only forward to a
 * few private helpers: build (buildPartial plus an initialization check), mergeFromMessage and
 * mergeFromStream. mergeFromStream parses through DeviceSignal.PARSER and folds the result in with
 * mergeSignal. mergeSignal is also how DeviceSignal.toBuilder copies an existing message into a
 * fresh builder.
 */
package unnamed;

import com.google.protos.paymentfraud.mobile.Mi12Mobile;

public final class DeviceSignalBuilder extends AbstractMessageBuilder implements FieldsOrBuilder {

    /**
     * Uses the same bit layout as DeviceSignal.bitField0, from 0x1 identifier through 0x8
     * description.
     */
    private int bitField0;
    /**
     * Defaults match DeviceSignal's private constructor, so an unset field reads the same in the
     * builder and in the message.
     */
    private Object identifier = "";
    private long firstValue;
    private long secondValue;
    private Object description = "";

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
        return DeviceSignal.getDefaultInstance();
    }

    @Override
    protected final FieldAccessTable internalGetFieldAccessorTable() {
        return Mi12Mobile.metadataAccessorTable.ensureFieldAccessorsInitialized(DeviceSignal.class,
            DeviceSignalBuilder.class);
    }

    DeviceSignalBuilder() {
    }

    DeviceSignalBuilder(BuilderParent parent) {
        super(parent);
    }

    @Override
    public final Descriptor getDescriptorForType() {
        return Mi12Mobile.metadataDescriptor;
    }

    /**
     * Throws through newUninitializedMessageException when the built message reports itself
     * uninitialized.
     */
    private DeviceSignal build() {
        DeviceSignal result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    public DeviceSignal buildPartial() {
        DeviceSignal result = new DeviceSignal(this);
        // Values are copied whether or not their bit is set, and only the bits mark presence. For
        // example, bitField0 0x5 gives a result with identifier and secondValue present, while
        // firstValue is copied but writeTo skips it.
        int from_bitField0_ = bitField0;
        int to_bitField0_ = 0;
        if ((from_bitField0_ & 0x00000001) == 0x00000001) {
            to_bitField0_ |= 0x00000001;
        }
        result.identifier = identifier;
        if ((from_bitField0_ & 0x00000002) == 0x00000002) {
            to_bitField0_ |= 0x00000002;
        }
        result.firstValue = firstValue;
        if ((from_bitField0_ & 0x00000004) == 0x00000004) {
            to_bitField0_ |= 0x00000004;
        }
        result.secondValue = secondValue;
        if ((from_bitField0_ & 0x00000008) == 0x00000008) {
            to_bitField0_ |= 0x00000008;
        }
        result.description = description;
        result.bitField0 = to_bitField0_;
        onBuilt();
        return result;
    }

    private DeviceSignalBuilder mergeFromMessage(MessageInterface other) {
        // Anything other than a DeviceSignal goes through the superclass's generic merge.
        if (other instanceof DeviceSignal) {
            return mergeSignal((DeviceSignal) other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    /**
     * A field set in other overwrites the one here, so the last merge wins. Fields unset in other
     * leave this builder's values alone. String fields take other's object as is, whether String
     * or ByteString.
     */
    public DeviceSignalBuilder mergeSignal(DeviceSignal other) {
        // The default instance has no bits set, so merging it would change no field.
        if (other == DeviceSignal.getDefaultInstance()) return this;
        if ((other.bitField0 & 0x00000001) == 0x00000001) {
            bitField0 |= 0x00000001;
            identifier = other.identifier;
            onChanged();
        }
        if ((other.bitField0 & 0x00000002) == 0x00000002) {
            // For example, with firstValue 5 here and other holding 9 with bit 0x2 set, firstValue
            // becomes 9. If other's bit is clear, 5 stays.
            long value = other.firstValue;
            bitField0 |= 0x00000002;
            firstValue = value;
            onChanged();
        }
        if ((other.bitField0 & 0x00000004) == 0x00000004) {
            long value = other.secondValue;
            bitField0 |= 0x00000004;
            secondValue = value;
            onChanged();
        }
        if ((other.bitField0 & 0x00000008) == 0x00000008) {
            bitField0 |= 0x00000008;
            description = other.description;
            onChanged();
        }
        // Unknown fields from other are merged too, followed by one final onChanged.
        mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
    }

    @Override
    public final boolean isInitialized() {
        // No field is required, so the builder is always ready to build.
        return true;
    }

    private DeviceSignalBuilder mergeFromStream(CodedInput input, ExtensionRegistry extensionRegistry) {
        DeviceSignal parsedMessage = null;
        try {
            parsedMessage = DeviceSignal.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (Throwable e) {
            // A parse failure still carries the part read so far, which gets merged
            if (e instanceof InvalidMessageException) {
                parsedMessage = (DeviceSignal) ((InvalidMessageException) e).unfinishedMessage;
            }
            throw rethrowUnchecked(e);
        } finally {
            // The finally block merges before any exception leaves, so a failed parse still
            // updates this builder. A Throwable other than InvalidMessageException leaves
            // parsedMessage null, and nothing is merged.
            if (parsedMessage != null) {
                mergeSignal(parsedMessage);
            }
        }
        return this;
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
