/*
 * Describes a merchant by a string id, a nested Branding, a nested Location and a Receipt.Store,
 * and converts each of these to and from protobuf wire format. The outer message reads and writes
 * the nested types as length-delimited fields, and each nested type has its own read, write and
 * size methods of the same shape. Defaults are left off the wire: null or empty strings, zero
 * numbers and null messages.
 */
package unnamed;

/** A merchant: id, branding, location and store. */
public final class MerchantInfo extends Identifiable {
  public String id = "";
  public MerchantInfo.Branding branding = null;
  public MerchantInfo.Location location = null;
  public Receipt.Store store = null;

  @Override
  public MerchantInfo mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      // All four tags are length-delimited (wire type 2): 10, 18, 26 and 34 are fields 1 to 4.
      switch (tag) {
        case 0:
          return this;
        case 10:
          id = input.readString();
          break;
        case 18:
          branding = input.readMessage(branding, MerchantInfo.Branding::new);
          break;
        case 26:
          location = input.readMessage(location, MerchantInfo.Location::new);
          break;
        case 34:
          // Field 4 uses Receipt.Store rather than a type of this file, so its wire layout is
          // defined there.
          store = input.readMessage(store, Receipt.Store::new);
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
    if (id != null && !id.isEmpty()) output.writeString(1, id);
    if (branding != null) output.writeMessage(2, branding);
    if (location != null) output.writeMessage(3, location);
    if (store != null) output.writeMessage(4, store);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (id != null && !id.isEmpty()) size += ProtoWriter.computeStringSize(1, id);
    if (branding != null) size += ProtoWriter.computeMessageSize(2, branding);
    if (location != null) size += ProtoWriter.computeMessageSize(3, location);
    if (store != null) size += ProtoWriter.computeMessageSize(4, store);
    return size;
  }

  /** Name, logo and accent color (ARGB) of a merchant. */
  public static final class Branding extends Identifiable {
    public String name = "";
    public String logoUrl = "";
    /**
     * Stored as a signed int, so a color whose alpha byte is 0x80 or more is negative; it is still
     * nonzero and still written, and only 0 (fully transparent black) is omitted.
     */
    public int accentColor = 0;

    @Override
    public Branding mergeFrom(ProtoReader input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            name = input.readString();
            break;
          case 18:
            logoUrl = input.readString();
            break;
          // Tag 24 is field 3 as a varint (3*8+0), the accent color.
          case 24:
            accentColor = input.readInt32();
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
      if (name != null && !name.isEmpty()) output.writeString(1, name);
      if (logoUrl != null && !logoUrl.isEmpty()) output.writeString(2, logoUrl);
      if (accentColor != 0) output.writeInt32(3, accentColor);
    }

    @Override
    protected int computeSerializedSize() {
      int size = 0;
      if (name != null && !name.isEmpty()) size += ProtoWriter.computeStringSize(1, name);
      if (logoUrl != null && !logoUrl.isEmpty()) size += ProtoWriter.computeStringSize(2, logoUrl);
      if (accentColor != 0) size += ProtoWriter.computeInt32Size(3, accentColor);
      return size;
    }
  }

  /** Where a merchant is. */
  public static final class Location extends Identifiable {
    /**
     * Stays null until a field 1 arrives; while it is null, writeTo leaves the whole address out.
     */
    public PostalAddress address = null;

    @Override
    public Location mergeFrom(ProtoReader input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 10 is field 1, length-delimited, and holds the nested PostalAddress.
          case 10:
            address = input.readMessage(address, PostalAddress::new);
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
      if (address != null) output.writeMessage(1, address);
    }

    /**
     * The size of a Location is only that of its address, so it is 0 when the address is null.
     */
    @Override
    protected int computeSerializedSize() {
      int size = 0;
      if (address != null) size += ProtoWriter.computeMessageSize(1, address);
      return size;
    }
  }
}
