/*
 * Holds an immutable device and client record of 22 optional fields and converts it to and from
 * the binary tag/value wire format. The fields are one platform enum, two 64-bit integers and
 * nineteen strings. The CodedInput constructor reads tags until tag 0 and sets one bit in
 * presenceBits for each field it stores. writeTo and getSerializedSize then emit only the fields
 * whose bit is set, followed by the unknown fields kept from parsing. DeviceInfoBuilder fills the
 * fields and the bit mask directly, and DEFAULT_INSTANCE is the empty template from which new
 * builders start.
 */
package unnamed;

import com.google.protos.paymentfraud.mobile.Mi12Mobile;

import java.io.IOException;

public final class DeviceInfo extends AbstractMessage implements FieldsOrBuilder {
    private static final long serialVersionUID = 0;
    /**
     * Cached result of isInitialized: -1 means not yet checked and 1 means initialized.
     */
    private byte memoizedInitialized = -1;
    /**
     * Wire number of a Platform; the private constructor starts it at 100, the number of
     * Platform.UNKNOWN.
     */
    int platform;
    /**
     * Each string-valued field holds either a String (default "") or, when read by the parsing
     * constructor, the ByteString taken from the input.
     */
    volatile Object sessionId;
    volatile Object clientVersion;
    volatile Object osVersion;
    volatile Object model;
    volatile Object manufacturer;
    /**
     * Written as int64 field 7 when bit 64 is set.
     */
    long timestamp;
    volatile Object locale;
    volatile Object timezone;
    volatile Object carrier;
    volatile Object networkType;
    volatile Object screenSize;
    volatile Object advertisingId;
    volatile Object installSource;
    volatile Object appVersion;
    volatile Object buildId;
    volatile Object serialHash;
    volatile Object bootId;
    volatile Object userAgent;
    long uptime;
    volatile Object locationHint;
    volatile Object extraData;
    /**
     * Bit (n - 1) marks field n as present, e.g. field 7 (timestamp) is 1<<6 = 64 and field 22
     * (extraData) is 1<<21 = 2097152.
     */
    int presenceBits;

    @Override
    public final boolean isInitialized() {
        // No field is required, so the first call stores 1 and returns true; later calls return
        // the cached answer.
        byte memoized = this.memoizedInitialized;
        if(memoized == 1) {
            return true;
        } else if(memoized == 0) {
            return false;
        } else {
            this.memoizedInitialized = (byte)1;
            return true;
        }
    }

    @Override
    public final void writeTo(CodedOutput output) throws CodecException {
        // Fields go out in ascending field-number order and only when their presence bit is set; a
        // set bit writes the field even if it holds a default value.
        if((this.presenceBits & 1) == 1) {
            output.writeEnum(1, this.platform);
        }

        if((this.presenceBits & 2) == 2) {
            writeString(output, 2, this.sessionId);
        }

        if((this.presenceBits & 4) == 4) {
            writeString(output, 3, this.clientVersion);
        }

        if((this.presenceBits & 8) == 8) {
            writeString(output, 4, this.osVersion);
        }

        if((this.presenceBits & 16) == 16) {
            writeString(output, 5, this.model);
        }

        if((this.presenceBits & 32) == 32) {
            writeString(output, 6, this.manufacturer);
        }

        if((this.presenceBits & 64) == 64) {
            output.writeInt64(7, this.timestamp);
        }

        if((this.presenceBits & 128) == 128) {
            writeString(output, 8, this.locale);
        }

        if((this.presenceBits & 256) == 256) {
            writeString(output, 9, this.timezone);
        }

        if((this.presenceBits & 512) == 512) {
            writeString(output, 10, this.carrier);
        }

        if((this.presenceBits & 1024) == 1024) {
            writeString(output, 11, this.networkType);
        }

        if((this.presenceBits & 2048) == 2048) {
            writeString(output, 12, this.screenSize);
        }

        if((this.presenceBits & 4096) == 4096) {
            writeString(output, 13, this.advertisingId);
        }

        if((this.presenceBits & 8192) == 8192) {
            writeString(output, 14, this.installSource);
        }

        if((this.presenceBits & 16384) == 16384) {
            writeString(output, 15, this.appVersion);
        }

        if((this.presenceBits & 32768) == 32768) {
            writeString(output, 16, this.buildId);
        }

        if((this.presenceBits & 65536) == 65536) {
            writeString(output, 17, this.serialHash);
        }

        if((this.presenceBits & 131072) == 131072) {
            writeString(output, 18, this.bootId);
        }

        if((this.presenceBits & 262144) == 262144) {
            writeString(output, 19, this.userAgent);
        }

        if((this.presenceBits & 524288) == 524288) {
            output.writeInt64(20, this.uptime);
        }

        if((this.presenceBits & 1048576) == 1048576) {
            writeString(output, 21, this.locationHint);
        }

        if((this.presenceBits & 2097152) == 2097152) {
            writeString(output, 22, this.extraData);
        }

        // Unknown fields go last, so values the parser did not recognize, such as an unlisted
        // platform number, are written back out.
        this.unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        // The size is computed once and cached in memoizedSize; -1 means not yet computed.
        int size = this.memoizedSize;
        if(size != -1) {
            return size;
        } else {
            size = 0;
            if((this.presenceBits & 1) == 1) {
                // Plain assignment is enough here because size is still 0.
                size = CodedOutput.computeEnumSize(1, this.platform) + 0;
            }

            if((this.presenceBits & 2) == 2) {
                size += computeStringSize(2, this.sessionId);
            }

            if((this.presenceBits & 4) == 4) {
                size += computeStringSize(3, this.clientVersion);
            }

            if((this.presenceBits & 8) == 8) {
                size += computeStringSize(4, this.osVersion);
            }

            if((this.presenceBits & 16) == 16) {
                size += computeStringSize(5, this.model);
            }

            if((this.presenceBits & 32) == 32) {
                size += computeStringSize(6, this.manufacturer);
            }

            if((this.presenceBits & 64) == 64) {
                size += CodedOutput.computeInt64Size(7, this.timestamp);
            }

            if((this.presenceBits & 128) == 128) {
                size += computeStringSize(8, this.locale);
            }

            if((this.presenceBits & 256) == 256) {
                size += computeStringSize(9, this.timezone);
            }

            if((this.presenceBits & 512) == 512) {
                size += computeStringSize(10, this.carrier);
            }

            if((this.presenceBits & 1024) == 1024) {
                size += computeStringSize(11, this.networkType);
            }

            if((this.presenceBits & 2048) == 2048) {
                size += computeStringSize(12, this.screenSize);
            }

            if((this.presenceBits & 4096) == 4096) {
                size += computeStringSize(13, this.advertisingId);
            }

            if((this.presenceBits & 8192) == 8192) {
                size += computeStringSize(14, this.installSource);
            }

            if((this.presenceBits & 16384) == 16384) {
                size += computeStringSize(15, this.appVersion);
            }

            if((this.presenceBits & 32768) == 32768) {
                size += computeStringSize(16, this.buildId);
            }

            if((this.presenceBits & 65536) == 65536) {
                size += computeStringSize(17, this.serialHash);
            }

            if((this.presenceBits & 131072) == 131072) {
                size += computeStringSize(18, this.bootId);
            }

            if((this.presenceBits & 262144) == 262144) {
                size += computeStringSize(19, this.userAgent);
            }

            if((this.presenceBits & 524288) == 524288) {
                size += CodedOutput.computeInt64Size(20, this.uptime);
            }

            if((this.presenceBits & 1048576) == 1048576) {
                size += computeStringSize(21, this.locationHint);
            }

            if((this.presenceBits & 2097152) == 2097152) {
                size += computeStringSize(22, this.extraData);
            }

            // Mirrors writeTo check for check, so a field added to one method must be added to the
            // other or the size will not match the bytes written.
            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }
    }

    @Override
    protected final FieldAccessTable internalGetFieldAccessorTable() {
        // Binds reflective field access for this message and DeviceInfoBuilder through the
        // Mi12Mobile accessor table.
        return Mi12Mobile.propertiesAccessorTable.ensureFieldAccessorsInitialized(DeviceInfo.class, DeviceInfoBuilder.class);
    }

    /**
     * Used by the builder, whose buildPartialImpl assigns every field and presenceBits right after
     * this call.
     */
    DeviceInfo(AbstractMessageBuilder<?> builder) {
        super(builder);
    }

    /**
     * Defaults shared by DEFAULT_INSTANCE and by the parsing constructor, which calls this()
     * before reading input.
     */
    private DeviceInfo() {
        this.platform = 100;
        this.sessionId = "";
        this.clientVersion = "";
        this.osVersion = "";
        this.model = "";
        this.manufacturer = "";
        this.timestamp = 0L;
        this.locale = "";
        this.timezone = "";
        this.carrier = "";
        this.networkType = "";
        this.screenSize = "";
        this.advertisingId = "";
        this.installSource = "";
        this.appVersion = "";
        this.buildId = "";
        this.serialHash = "";
        this.bootId = "";
        this.userAgent = "";
        this.uptime = 0L;
        this.locationHint = "";
        this.extraData = "";
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Reads fields from the input into this instance, then freezes it; if reading fails, the error
     * carries the partly filled message.
     */
    DeviceInfo(CodedInput input, ExtensionRegistry extensionRegistry) {
        this();
        try {
            UnknownFieldSetBuilder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            // Set at end of input (tag 0) or when parseUnknownField asks to stop.
            boolean done = false;

            try {
                // keeps the catch clause below valid for the compiler
                if(false) {
                    throw (InvalidMessageException) null;
                }

                while(!done) {
                    // A tag is (field number << 3) | wire type, e.g. 8 = field 1 varint, 18 =
                    // (2<<3)|2 = field 2 length-delimited, 160 = (20<<3)|0 = field 20 varint.
                    int tag = input.readTag();
                    switch(tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            // Any tag without a case here, including a known field number sent
                            // with another wire type, is kept in the unknown-field set.
                            if(!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 8:
                            int value = input.readEnum();
                            // A number Platform.forNumber does not recognize, e.g. 5, is kept as
                            // varint field 1 among the unknown fields; the presence bit stays
                            // clear and platform stays 100.
                            if(Platform.forNumber(value) == null) {
                                unknownFieldsBuilder.addVarint(1, value);
                                break;
                            }

                            this.presenceBits |= 1;
                            this.platform = value;
                            break;
                        case 18:
                            // The raw bytes are stored without being decoded to a String.
                            ByteString sessionIdBytes = input.readBytes();
                            this.presenceBits |= 2;
                            this.sessionId = sessionIdBytes;
                            break;
                        case 26:
                            ByteString clientVersionBytes = input.readBytes();
                            this.presenceBits |= 4;
                            this.clientVersion = clientVersionBytes;
                            break;
                        case 34:
                            ByteString osVersionBytes = input.readBytes();
                            this.presenceBits |= 8;
                            this.osVersion = osVersionBytes;
                            break;
                        case 42:
                            ByteString modelBytes = input.readBytes();
                            this.presenceBits |= 16;
                            this.model = modelBytes;
                            break;
                        case 50:
                            ByteString manufacturerBytes = input.readBytes();
                            this.presenceBits |= 32;
                            this.manufacturer = manufacturerBytes;
                            break;
                        // Tag 56 is (7<<3)|0, the varint form of field 7.
                        case 56:
                            this.presenceBits |= 64;
                            this.timestamp = input.readInt64();
                            break;
                        case 66:
                            ByteString localeBytes = input.readBytes();
                            this.presenceBits |= 128;
                            this.locale = localeBytes;
                            break;
                        case 74:
                            ByteString timezoneBytes = input.readBytes();
                            this.presenceBits |= 256;
                            this.timezone = timezoneBytes;
                            break;
                        case 82:
                            ByteString carrierBytes = input.readBytes();
                            this.presenceBits |= 512;
                            this.carrier = carrierBytes;
                            break;
                        case 90:
                            ByteString networkTypeBytes = input.readBytes();
                            this.presenceBits |= 1024;
                            this.networkType = networkTypeBytes;
                            break;
                        case 98:
                            ByteString screenSizeBytes = input.readBytes();
                            this.presenceBits |= 2048;
                            this.screenSize = screenSizeBytes;
                            break;
                        case 106:
                            ByteString advertisingIdBytes = input.readBytes();
                            this.presenceBits |= 4096;
                            this.advertisingId = advertisingIdBytes;
                            break;
                        case 114:
                            ByteString installSourceBytes = input.readBytes();
                            this.presenceBits |= 8192;
                            this.installSource = installSourceBytes;
                            break;
                        case 122:
                            ByteString appVersionBytes = input.readBytes();
                            this.presenceBits |= 16384;
                            this.appVersion = appVersionBytes;
                            break;
                        case 130:
                            ByteString buildIdBytes = input.readBytes();
                            this.presenceBits |= 32768;
                            this.buildId = buildIdBytes;
                            break;
                        case 138:
                            ByteString serialHashBytes = input.readBytes();
                            this.presenceBits |= 65536;
                            this.serialHash = serialHashBytes;
                            break;
                        case 146:
                            ByteString bootIdBytes = input.readBytes();
                            this.presenceBits |= 131072;
                            this.bootId = bootIdBytes;
                            break;
                        case 154:
                            ByteString userAgentBytes = input.readBytes();
                            this.presenceBits |= 262144;
                            this.userAgent = userAgentBytes;
                            break;
                        case 160:
                            this.presenceBits |= 524288;
                            this.uptime = input.readInt64();
                            break;
                        case 170:
                            ByteString locationHintBytes = input.readBytes();
                            this.presenceBits |= 1048576;
                            this.locationHint = locationHintBytes;
                            break;
                        case 178:
                            ByteString extraDataBytes = input.readBytes();
                            this.presenceBits |= 2097152;
                            // The last case has no break and simply leaves the switch.
                            this.extraData = extraDataBytes;
                    }
                }
            } catch (InvalidMessageException e) {
                // Attaching this partly filled message lets callers such as
                // DeviceInfoBuilder.mergeFromStream keep the fields read before the failure.
                e.unfinishedMessage = this;
                throw e;
            } catch (IOException e) {
                // Other I/O errors are rewrapped with the same message and the same partial
                // message attached.
                InvalidMessageException wrapped = new InvalidMessageException(e.getMessage());
                wrapped.unfinishedMessage = this;
                throw wrapped;
            } finally {
                // Runs on success and on failure, so the unknown fields are stored and
                // makeImmutable is called in both cases.
                this.unknownFields = unknownFieldsBuilder.build();
                this.makeImmutable();
            }
        } catch (Throwable t) {
            // Rethrows checked exceptions unchanged without this constructor declaring them.
            throw sneakyThrow(t);
        }
    }

    public static DeviceInfoBuilder newBuilder() {
        // Going through the default instance yields an empty builder.
        return (DEFAULT_INSTANCE.toBuilderImpl());
    }

    public final DeviceInfoBuilder toBuilderImpl() {
        // For any instance other than the default, its present fields are copied into the new
        // builder through mergeFrom.
        return this == DEFAULT_INSTANCE ? new DeviceInfoBuilder() : (new DeviceInfoBuilder()).mergeFrom(this);
    }

    @Override
    protected final MessageBuilderInterface createBuilder(BuilderParent parent) {
        // The new builder receives the parent through its BuilderParent constructor.
        return new DeviceInfoBuilder(parent);
    }

    @Override
    public final MessageBuilderInterface newBuilderForType() {
        return newBuilder();
    }

    @Override
    public final MessageBuilderBase toBuilderForType() {
        return toBuilderImpl();
    }

    @Override
    public final MessageBuilderBase newMessageBuilder() {
        return newBuilder();
    }

    public static DeviceInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final MessageInterface getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final MessageParser<DeviceInfo> getParserForType() {
        return PARSER;
    }

    // rethrows any throwable without the compiler requiring it to be declared
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Shared empty instance, created by the private constructor; mergeFrom and toBuilderImpl
     * compare against it by identity.
     */
    static final DeviceInfo DEFAULT_INSTANCE = new DeviceInfo();
    /**
     * Parses through the CodedInput constructor; DeviceInfoBuilder.mergeFromStream reads through
     * this parser.
     */
    public static final MessageParser<DeviceInfo> PARSER = new DeviceInfoParser();
}
