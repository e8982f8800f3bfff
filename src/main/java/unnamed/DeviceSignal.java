/*
 * Holds one record of four optional fields, two text values kept as String or ByteString and two
 * 64-bit integers, each with its own presence bit in bitField0. Instances are made as the shared
 * default, by DeviceSignalBuilder.buildPartial through the builder-taking constructor, or by the
 * stream constructor that DeviceSignalParser calls. The stream constructor reads tags until the
 * input ends and keeps any unknown fields. If reading fails, it hands the half-read message back
 * inside the exception. writeTo and getSerializedSize both cover only fields whose bit is set, so
 * the two must stay in step.
 */
package unnamed;

import com.google.protos.paymentfraud.mobile.Mi12Mobile;

import java.io.IOException;

public final class DeviceSignal extends AbstractMessage
    implements FieldsOrBuilder {

    private static final long
        serialVersionUID = 0;

    /**
     * Shared empty message with all bits clear, empty strings and zero numbers; newBuilder and
     * toBuilder compare against it by reference.
     */
    static final DeviceSignal DEFAULT_INSTANCE;
    public static final MessageParser<DeviceSignal> PARSER;

    /**
     * Presence bits are 0x1 identifier, 0x2 firstValue, 0x4 secondValue and 0x8 description. Only
     * the bit marks a field as set, so a firstValue of 0 with bit 0x2 set is still written.
     */
    int bitField0;
    /**
     * Holds either a String or the ByteString read off the wire. Either form is passed to
     * writeString and computeStringSize.
     */
    volatile Object identifier;
    long firstValue;
    long secondValue;
    volatile Object description;
    /**
     * Cache for isInitialized, where -1 means not yet checked, 1 means true and 0 means false.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    protected final MessageBuilderInterface createBuilder(BuilderParent builderParent) {
        return new DeviceSignalBuilder(builderParent);
    }

    @Override
    public final MessageBuilderInterface newBuilderForType() {
        return newBuilder();
    }

    @Override
    public final MessageBuilderBase toBuilderForType() {
        return toBuilder();
    }

    @Override
    public final MessageBuilderBase newMessageBuilder() {
        return newBuilder();
    }

    @Override
    public final MessageInterface getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Used by DeviceSignalBuilder.buildPartial, which then assigns every field and bitField0
     * directly.
     */
    DeviceSignal(AbstractMessageBuilder<?> builderParent) {
        super(builderParent);
    }

    private DeviceSignal() {
        identifier = "";
        firstValue = 0L;
        secondValue = 0L;
        description = "";
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    /**
     * Reads tags until tag 0, or until parseUnknownField returns false. Tags 10, 16, 24 and 34
     * carry field numbers 1 to 4 in their upper bits (10 >> 3 = 1, 34 >> 3 = 4), matching the
     * numbers writeTo uses. A repeated tag overwrites the earlier value. Case order does not
     * affect matching, so the default placed first still catches only other tags.
     */
    DeviceSignal(CodedInput input, ExtensionRegistry extensionRegistry) {
        this();
        UnknownFieldSetBuilder unknownFields = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;

                    default: {
                        if (!parseUnknownField(input, unknownFields,
                            extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }

                    case 10: {
                        ByteString bs = input.readBytes();
                        bitField0 |= 0x00000001;
                        identifier = bs;
                        break;
                    }

                    case 16: {
                        bitField0 |= 0x00000002;
                        firstValue = input.readInt64();
                        break;
                    }

                    case 24: {
                        bitField0 |= 0x00000004;
                        secondValue = input.readInt64();
                        break;
                    }

                    case 34: {
                        ByteString bs = input.readBytes();
                        bitField0 |= 0x00000008;
                        description = bs;
                        break;
                    }
                }
            }
        } catch (InvalidMessageException e) {
            // Attaching the partly filled message lets a builder's mergeFromStream merge what was
            // read before the failure.
            e.unfinishedMessage = this;
            throw rethrowUnchecked(e);
        } catch (IOException e) {
            final InvalidMessageException e2 = new InvalidMessageException(e.getMessage());
            e2.unfinishedMessage = this;
            throw rethrowUnchecked(e2);
        } finally {
            // Runs on success and on failure alike, so even a partial message keeps the unknown
            // fields read so far.
            this.unknownFields = unknownFields.build();
            makeImmutable();
        }
    }

    @Override
    protected final FieldAccessTable internalGetFieldAccessorTable() {
        return Mi12Mobile.metadataAccessorTable.ensureFieldAccessorsInitialized(DeviceSignal.class, DeviceSignalBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        // No field is required, so the first call stores 1 and every later call returns from the
        // cache.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final void writeTo(CodedOutput output) throws CodecException {
        // Fields are written in field-number order, then the unknown fields. For example, a
        // message parsed from tag 16 alone has bitField0 0x2 and writes only field 2.
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            AbstractMessage.writeString(output, 1, identifier);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            output.writeInt64(2, firstValue);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            output.writeInt64(3, secondValue);
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            AbstractMessage.writeString(output, 4, description);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        // A value of -1 means the size is not yet computed. The sum is cached afterward, so this
        // relies on the fields no longer changing once the size is first asked for.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // Each term mirrors one branch of writeTo, so a field added to one method must be added to
        // the other.
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size += AbstractMessage.computeStringSize(1, identifier);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            size += CodedOutput.computeInt64Size(2, firstValue);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            size += CodedOutput.computeInt64Size(3, secondValue);
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            size += AbstractMessage.computeStringSize(4, description);
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    public static DeviceSignalBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public final DeviceSignalBuilder toBuilder() {
        // Any other message is copied through mergeSignal, including its presence bits and unknown
        // fields.
        return this == DEFAULT_INSTANCE
            ? new DeviceSignalBuilder() : new DeviceSignalBuilder().mergeSignal(this);
    }

    public static DeviceSignal getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final MessageParser<DeviceSignal> getParserForType() {
        return PARSER;
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // At the throw sites T is inferred as RuntimeException, so any Throwable leaves unchanged.
        // The RuntimeException return type only lets callers put throw before the call.
        throw (T) thrown;
    }

    static {
        DEFAULT_INSTANCE = new DeviceSignal();
        PARSER = new DeviceSignalParser();
    }
}
