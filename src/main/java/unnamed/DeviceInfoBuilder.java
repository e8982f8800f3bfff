/*
 * Collects DeviceInfo values in mutable form and produces DeviceInfo messages from them. bitField0
 * records which fields were set, using the same bit per field as DeviceInfo.presenceBits. Values
 * arrive through the setters, through mergeFrom of another DeviceInfo, which copies only the
 * fields present in it, or through mergeFromStream, which parses with DeviceInfo.PARSER and merges
 * the result. buildPartialImpl copies every value and the bits into a new message, and
 * buildChecked adds the isInitialized check. The many mergeFrom and build overrides forward to
 * these few methods.
 */
package unnamed;

import com.google.protos.paymentfraud.mobile.Mi12Mobile;

public final class DeviceInfoBuilder extends AbstractMessageBuilder implements FieldsOrBuilder {
    /**
     * Bit (n - 1) marks field n as set; buildPartialImpl copies it bit for bit into presenceBits.
     */
    public int bitField0;
    /**
     * 100 is the number of Platform.UNKNOWN, matching the message default.
     */
    private int platform = 100;
    public Object sessionId = "";
    public Object clientVersion = "";
    private Object osVersion = "";
    private Object model = "";
    public Object manufacturer = "";
    private long timestamp;
    private Object locale = "";
    public Object timezone = "";
    public Object carrier = "";
    public Object networkType = "";
    public Object screenSize = "";
    private Object advertisingId = "";
    private Object installSource = "";
    private Object appVersion = "";
    private Object buildId = "";
    private Object serialHash = "";
    private Object bootId = "";
    private Object userAgent = "";
    private long uptime;
    private Object locationHint = "";
    private Object extraData = "";

    /**
     * Every stream-based merge override forwards to mergeFromStream.
     */
    @Override
    public final AbstractBuilder mergeFrom(CodedInput input, ExtensionRegistry extensionRegistry) {
        return this.mergeFromStream(input, extensionRegistry);
    }

    /**
     * Every message-based merge override forwards to mergeFromMessage.
     */
    @Override
    public final AbstractBuilder mergeFrom(MessageInterface other) {
        return this.mergeFromMessage(other);
    }

    @Override
    public final AbstractLiteBuilder mergeFromLite(CodedInput input, ExtensionRegistry extensionRegistry) {
        return this.mergeFromStream(input, extensionRegistry);
    }

    @Override
    public final MessageBuilderInterface mergeFromAsBuilder(MessageInterface other) {
        return this.mergeFromMessage(other);
    }

    @Override
    public final MessageBuilderBase mergeFromAsBuilder(CodedInput input, ExtensionRegistry extensionRegistry) {
        return this.mergeFromStream(input, extensionRegistry);
    }

    /**
     * Both partial-build overrides skip the initialization check that buildChecked performs.
     */
    @Override
    public final MessageInterface buildPartialMessage() {
        return this.buildPartialImpl();
    }

    @Override
    public final MessageInterface buildMessage() {
        return this.buildChecked();
    }

    @Override
    public final LiteMessageInterface buildPartialLite() {
        return this.buildPartialImpl();
    }

    @Override
    public final LiteMessageInterface buildLite() {
        return this.buildChecked();
    }

    @Override
    public final MessageInterface getDefaultInstanceForType() {
        return DeviceInfo.getDefaultInstance();
    }

    @Override
    protected final FieldAccessTable internalGetFieldAccessorTable() {
        return Mi12Mobile.propertiesAccessorTable.ensureFieldAccessorsInitialized(DeviceInfo.class, DeviceInfoBuilder.class);
    }

    DeviceInfoBuilder() {
    }

    DeviceInfoBuilder(BuilderParent parent) {
        super(parent);
    }

    @Override
    public final Descriptor getDescriptorForType() {
        return Mi12Mobile.propertiesDescriptor;
    }

    /**
     * Throws the uninitialized-message exception only if the built result's isInitialized reports
     * false.
     */
    private DeviceInfo buildChecked() {
        DeviceInfo result = this.buildPartialImpl();
        if(!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        } else {
            return result;
        }
    }

    public final DeviceInfo buildPartialImpl() {
        DeviceInfo result = new DeviceInfo(this);
        // Every value is copied whether or not its bit is set; only the bit decides whether
        // writeTo emits it. For example, bitField0 = 65 (1|64) gives presenceBits 65, so only
        // platform and timestamp are serialized.
        int fromBits = this.bitField0;
        int toBits = 0;
        if((fromBits & 1) == 1) {
            toBits = 1;
        }

        result.platform = this.platform;
        if((fromBits & 2) == 2) {
            toBits |= 2;
        }

        result.sessionId = this.sessionId;
        if((fromBits & 4) == 4) {
            toBits |= 4;
        }

        result.clientVersion = this.clientVersion;
        if((fromBits & 8) == 8) {
            toBits |= 8;
        }

        result.osVersion = this.osVersion;
        if((fromBits & 16) == 16) {
            toBits |= 16;
        }

        result.model = this.model;
        if((fromBits & 32) == 32) {
            toBits |= 32;
        }

        result.manufacturer = this.manufacturer;
        if((fromBits & 64) == 64) {
            toBits |= 64;
        }

        result.timestamp = this.timestamp;
        if((fromBits & 128) == 128) {
            toBits |= 128;
        }

        result.locale = this.locale;
        if((fromBits & 256) == 256) {
            toBits |= 256;
        }

        result.timezone = this.timezone;
        if((fromBits & 512) == 512) {
            toBits |= 512;
        }

        result.carrier = this.carrier;
        if((fromBits & 1024) == 1024) {
            toBits |= 1024;
        }

        result.networkType = this.networkType;
        if((fromBits & 2048) == 2048) {
            toBits |= 2048;
        }

        result.screenSize = this.screenSize;
        if((fromBits & 4096) == 4096) {
            toBits |= 4096;
        }

        result.advertisingId = this.advertisingId;
        if((fromBits & 8192) == 8192) {
            toBits |= 8192;
        }

        result.installSource = this.installSource;
        if((fromBits & 16384) == 16384) {
            toBits |= 16384;
        }

        result.appVersion = this.appVersion;
        if((fromBits & 32768) == 32768) {
            toBits |= 32768;
        }

        result.buildId = this.buildId;
        if((fromBits & 65536) == 65536) {
            toBits |= 65536;
        }

        result.serialHash = this.serialHash;
        if((fromBits & 131072) == 131072) {
            toBits |= 131072;
        }

        result.bootId = this.bootId;
        if((fromBits & 262144) == 262144) {
            toBits |= 262144;
        }

        result.userAgent = this.userAgent;
        if((fromBits & 524288) == 524288) {
            toBits |= 524288;
        }

        result.uptime = this.uptime;
        if((fromBits & 1048576) == 1048576) {
            toBits |= 1048576;
        }

        result.locationHint = this.locationHint;
        if((fromBits & 2097152) == 2097152) {
            toBits |= 2097152;
        }

        result.extraData = this.extraData;
        result.presenceBits = toBits;
        // Called only after the result is fully filled.
        this.onBuilt();
        return result;
    }

    /**
     * Any message that is not a DeviceInfo is handed to the superclass's generic merge.
     */
    private DeviceInfoBuilder mergeFromMessage(MessageInterface other) {
        DeviceInfoBuilder builder = this;
        if(other instanceof DeviceInfo) {
            builder = this.mergeFrom((DeviceInfo)other);
        } else {
            super.mergeFrom(other);
        }
        return builder;
    }

    public final DeviceInfoBuilder mergeFrom(DeviceInfo other) {
        // The default instance has no presence bits set, so merging it would change nothing.
        if(other == DeviceInfo.getDefaultInstance()) {
            return this;
        } else {
            if((other.presenceBits & 1) == 1) {
                // A number outside Platform, e.g. 7, is merged as UNKNOWN and stored as 100;
                // setPlatform also sets bit 1.
                Platform value = Platform.forNumber(other.platform);
                this.setPlatform(value == null ? Platform.UNKNOWN : value);
            }

            if((other.presenceBits & 2) == 2) {
                // A present field in other replaces this builder's value and marks it set, so the
                // last merge wins.
                this.bitField0 |= 2;
                this.sessionId = other.sessionId;
                this.onChanged();
            }

            if((other.presenceBits & 4) == 4) {
                this.bitField0 |= 4;
                this.clientVersion = other.clientVersion;
                this.onChanged();
            }

            if((other.presenceBits & 8) == 8) {
                this.bitField0 |= 8;
                this.osVersion = other.osVersion;
                this.onChanged();
            }

            if((other.presenceBits & 16) == 16) {
                this.bitField0 |= 16;
                this.model = other.model;
                this.onChanged();
            }

            if((other.presenceBits & 32) == 32) {
                this.bitField0 |= 32;
                this.manufacturer = other.manufacturer;
                this.onChanged();
            }

            if((other.presenceBits & 64) == 64) {
                // setTimestamp also sets bit 64 and calls onChanged.
                this.setTimestamp(other.timestamp);
            }

            if((other.presenceBits & 128) == 128) {
                this.bitField0 |= 128;
                this.locale = other.locale;
                this.onChanged();
            }

            if((other.presenceBits & 256) == 256) {
                this.bitField0 |= 256;
                this.timezone = other.timezone;
                this.onChanged();
            }

            if((other.presenceBits & 512) == 512) {
                this.bitField0 |= 512;
                this.carrier = other.carrier;
                this.onChanged();
            }

            if((other.presenceBits & 1024) == 1024) {
                this.bitField0 |= 1024;
                this.networkType = other.networkType;
                this.onChanged();
            }

            if((other.presenceBits & 2048) == 2048) {
                this.bitField0 |= 2048;
                this.screenSize = other.screenSize;
                this.onChanged();
            }

            if((other.presenceBits & 4096) == 4096) {
                this.bitField0 |= 4096;
                this.advertisingId = other.advertisingId;
                this.onChanged();
            }

            if((other.presenceBits & 8192) == 8192) {
                this.bitField0 |= 8192;
                this.installSource = other.installSource;
                this.onChanged();
            }

            if((other.presenceBits & 16384) == 16384) {
                this.bitField0 |= 16384;
                this.appVersion = other.appVersion;
                this.onChanged();
            }

            if((other.presenceBits & 32768) == 32768) {
                this.bitField0 |= 32768;
                this.buildId = other.buildId;
                this.onChanged();
            }

            if((other.presenceBits & 65536) == 65536) {
                this.bitField0 |= 65536;
                this.serialHash = other.serialHash;
                this.onChanged();
            }

            if((other.presenceBits & 131072) == 131072) {
                this.bitField0 |= 131072;
                this.bootId = other.bootId;
                this.onChanged();
            }

            if((other.presenceBits & 262144) == 262144) {
                this.bitField0 |= 262144;
                this.userAgent = other.userAgent;
                this.onChanged();
            }

            if((other.presenceBits & 524288) == 524288) {
                this.bitField0 |= 524288;
                this.uptime = other.uptime;
                this.onChanged();
            }

            if((other.presenceBits & 1048576) == 1048576) {
                this.bitField0 |= 1048576;
                this.locationHint = other.locationHint;
                this.onChanged();
            }

            if((other.presenceBits & 2097152) == 2097152) {
                this.bitField0 |= 2097152;
                this.extraData = other.extraData;
                this.onChanged();
            }

            // Unknown fields from other, such as unrecognized platform numbers, are merged in as
            // well.
            this.mergeUnknownFields(other.unknownFields);
            this.onChanged();
            return this;
        }
    }

    @Override
    public final boolean isInitialized() {
        // No field is required, so the builder reports initialized in every state.
        return true;
    }

    private DeviceInfoBuilder mergeFromStream(CodedInput input, ExtensionRegistry extensionRegistry) {
        try {
            // Holds the message parsed before an error, if the parser attached one.
            DeviceInfo partial = null;
            DeviceInfo parsed;
            try {
                try {
                    // keeps the catch clause below valid for the compiler
                    if(false) {
                        throw (InvalidMessageException) null;
                    }
                    parsed = DeviceInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidMessageException e) {
                    // Captures the partly parsed message before rethrowing, so the outer handler
                    // can merge it.
                    partial = (DeviceInfo)e.unfinishedMessage;
                    throw e;
                }
            } catch (Throwable t) {
                if(partial != null) {
                    // Fields read before the failure are merged into this builder before the error
                    // propagates.
                    this.mergeFrom(partial);
                }
                throw t;
            }

            // When parsing succeeds, the parsed message is merged in the same way.
            if(parsed != null) {
                this.mergeFrom(parsed);
            }

            return this;
        } catch (Throwable t) {
            // Rethrows checked exceptions unchanged without this method declaring them.
            throw sneakyThrow(t);
        }
    }

    public final DeviceInfoBuilder setPlatform(Platform value) {
        // A null Platform is rejected before any state changes.
        if(value == null) {
            throw new NullPointerException();
        } else {
            this.bitField0 |= 1;
            // The wire number is stored, not the constant, e.g. IOS is stored as 1.
            this.platform = value.number;
            this.onChanged();
            return this;
        }
    }

    public final DeviceInfoBuilder setTimestamp(long value) {
        this.bitField0 |= 64;
        this.timestamp = value;
        this.onChanged();
        return this;
    }

    // rethrows any throwable without the compiler requiring it to be declared
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
