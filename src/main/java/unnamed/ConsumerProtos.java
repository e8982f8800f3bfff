/*
 * Groups four protobuf messages as static nested classes: ChainSettings holds a list of
 * StoreSetting entries, each pairing a consumer id with an optional StoreInfo, and
 * ResetConsumerIdRequestData carries a list of consumer ids. Each class parses with the same tag
 * loop, stopping at tag 0 or when skipField returns false. Each writes only non-default fields,
 * with computeSerializedSize mirroring writeTo's tests field by field.
 */
package unnamed;

/** Messages of the consumer privacy settings. */
public final class ConsumerProtos {

  /**
   * The private constructor keeps this holder from being instantiated; only its nested classes are
   * used.
   */
  private ConsumerProtos() {}

  /** The consumer's per-chain store settings. */
  public static final class ChainSettings extends Identifiable {
    /**
     * Repeated field 1; an empty array writes nothing, and a message with no tag 10 parses to this
     * initial empty array.
     */
    public ConsumerProtos.StoreSetting[] settings = new ConsumerProtos.StoreSetting[0];

    @Override
    public ChainSettings mergeFrom(ProtoReader input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            settings = input.readMessages(tag, settings, ConsumerProtos.StoreSetting::new, ConsumerProtos.StoreSetting[]::new);
            break;
          default:
            if (!input.skipField(tag)) {
              return this;
            }
        }
      }
    }

    @Override
    public void writeTo(ProtoWriter output) throws ProtoWriteException {
      output.writeMessages(1, settings);
    }

    @Override
    protected int computeSerializedSize() {
      int size = 0;
      size += ProtoWriter.computeMessagesSize(1, settings);
      return size;
    }
  }

  /** The consumer id a store chain knows the consumer by. */
  public static final class StoreSetting extends Identifiable {
    public String consumerId = "";
    /**
     * Null means absent: writeTo and computeSerializedSize skip field 2 while it is null, and
     * parsing leaves it null unless tag 18 appears.
     */
    public ConsumerProtos.StoreInfo storeInfo = null;

    @Override
    public StoreSetting mergeFrom(ProtoReader input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            consumerId = input.readString();
            break;
          // Tag 18 is field 2, length-delimited (2 << 3 | 2); the existing storeInfo and a factory
          // go to readMessage, whose result becomes the field.
          case 18:
            storeInfo = input.readMessage(storeInfo, ConsumerProtos.StoreInfo::new);
            break;
          default:
            if (!input.skipField(tag)) {
              return this;
            }
        }
      }
    }

    @Override
    public void writeTo(ProtoWriter output) throws ProtoWriteException {
      if (consumerId != null && !consumerId.isEmpty()) output.writeString(1, consumerId);
      if (storeInfo != null) output.writeMessage(2, storeInfo);
    }

    @Override
    protected int computeSerializedSize() {
      int size = 0;
      if (consumerId != null && !consumerId.isEmpty()) size += ProtoWriter.computeStringSize(1, consumerId);
      if (storeInfo != null) size += ProtoWriter.computeMessageSize(2, storeInfo);
      return size;
    }
  }

  /** Identifies a store. */
  public static final class StoreInfo extends Identifiable {
    /**
     * All four fields are strings; an empty one is left off the wire and reads back as the empty
     * string, so empty and unset cannot be told apart.
     */
    public String merchantId = "";
    public String storeId = "";
    public String storeName = "";
    public String featureId = "";

    @Override
    public StoreInfo mergeFrom(ProtoReader input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            merchantId = input.readString();
            break;
          case 18:
            storeId = input.readString();
            break;
          case 26:
            storeName = input.readString();
            break;
          // Tag 34 is field 4 with wire type 2 (4 << 3 | 2).
          case 34:
            featureId = input.readString();
            break;
          default:
            if (!input.skipField(tag)) {
              return this;
            }
        }
      }
    }

    @Override
    public void writeTo(ProtoWriter output) throws ProtoWriteException {
      if (merchantId != null && !merchantId.isEmpty()) output.writeString(1, merchantId);
      if (storeId != null && !storeId.isEmpty()) output.writeString(2, storeId);
      if (storeName != null && !storeName.isEmpty()) output.writeString(3, storeName);
      if (featureId != null && !featureId.isEmpty()) output.writeString(4, featureId);
    }

    @Override
    protected int computeSerializedSize() {
      int size = 0;
      if (merchantId != null && !merchantId.isEmpty()) size += ProtoWriter.computeStringSize(1, merchantId);
      if (storeId != null && !storeId.isEmpty()) size += ProtoWriter.computeStringSize(2, storeId);
      if (storeName != null && !storeName.isEmpty()) size += ProtoWriter.computeStringSize(3, storeName);
      if (featureId != null && !featureId.isEmpty()) size += ProtoWriter.computeStringSize(4, featureId);
      return size;
    }
  }

  /** Asks for new consumer ids in place of the given ones. */
  public static final class ResetConsumerIdRequestData extends Identifiable {
    /**
     * Starts as ProtoWireFormat's empty string array; readStrings gets the current array and its
     * result replaces the field.
     */
    public String[] consumerIds = ProtoWireFormat.EMPTY_STRING_ARRAY;

    @Override
    public ResetConsumerIdRequestData mergeFrom(ProtoReader input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            consumerIds = input.readStrings(tag, consumerIds);
            break;
          default:
            if (!input.skipField(tag)) {
              return this;
            }
        }
      }
    }

    @Override
    public void writeTo(ProtoWriter output) throws ProtoWriteException {
      // writeStrings emits the whole array under field 1; computeStringsSize below must use the
      // same field number so the two agree.
      output.writeStrings(1, consumerIds);
    }

    @Override
    protected int computeSerializedSize() {
      int size = 0;
      size += ProtoWriter.computeStringsSize(1, consumerIds);
      return size;
    }
  }
}
