/*
 * Holds one check-in record as a protobuf-style message and converts it to and from the wire
 * format. mergeFrom reads tagged fields from a ProtoReader into the public fields. writeTo emits
 * every non-default field in field-number order, and computeSerializedSize adds up the same fields
 * with the same default tests, so the two must stay in step. equals and hashCode cover every
 * field. clone and cloneMessage both return a copy whose nested messages and non-empty arrays are
 * copied too. Fields left at their defaults are skipped on output, so a fresh instance writes only
 * what the superclass writes.
 */
package unnamed;

public final class CheckinRequestData extends Identifiable implements Cloneable {
    
    /**
     * Wire field numbers run 1 through 15 in declaration order from storeId to addressText, then
     * field16Flag 16, promotions 17, posConfigs 18, rating 19 and phoneNumber 20. So rating and
     * phoneNumber are declared out of number order. Each initial value is the one writeTo treats
     * as unset.
     */
    public String storeId = "";
    public String name = "";
    public String merchantId = "";
    public String placeId = "";
    public int color = 0;
    public String field6Text = "";
    public String logoUrl = "";
    public String field8Text = "";
    public double latitude = 0.0;
    public double longitude = 0.0;
    /**
     * Repeated fields start as empty arrays rather than null. mergeFrom appends to them, and
     * deepCopy replaces only arrays that are non-empty.
     */
    public BeaconEntry[] beacons = BeaconEntry.emptyArray();
    public double distanceMiles = 0.0;
    /**
     * phone and address stay null until their field is read. mergeFrom then merges into the
     * existing instance instead of replacing it.
     */
    public PhoneNumber phone = null;
    public PostalAddress address = null;
    public String addressText = "";
    public double rating = 0.0;
    public String phoneNumber = "";
    public boolean field16Flag = false;
    public ConsumerPromotion[] promotions = ConsumerPromotion.emptyArray();
    public PosConfig[] posConfigs = PosConfig.emptyArray();

    /**
     * Reads tags until the reader returns 0 and dispatches on the whole tag, which in protobuf
     * encoding is the field number shifted left three bits plus the wire type: 10 is field 1
     * length-delimited, 40 is field 5 varint, 73 is field 9 fixed 64-bit and 128 is field 16
     * varint. Strings and scalars overwrite the current value, nested messages merge and repeated
     * fields append, so merging the same bytes twice doubles the array entries.
     */
    @Override
    public final Identifiable mergeFrom(ProtoReader input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // Unknown tags are skipped without failing the parse. A false result from
                    // skipField ends parsing and keeps whatever was read so far.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                case 10:
                    this.storeId = input.readString();
                    break;
                case 18:
                    this.name = input.readString();
                    break;
                case 26:
                    this.merchantId = input.readString();
                    break;
                case 34:
                    this.placeId = input.readString();
                    break;
                case 40:
                    this.color = input.readInt32();
                    break;
                case 50:
                    this.field6Text = input.readString();
                    break;
                case 58:
                    this.logoUrl = input.readString();
                    break;
                case 66:
                    this.field8Text = input.readString();
                    break;
                case 73:
                    // A fixed 64-bit value is read little-endian and reinterpreted as the double's
                    // IEEE bits; longitude, distanceMiles and rating are decoded the same way.
                    this.latitude = Double.longBitsToDouble(input.readRawLittleEndian64());
                    break;
                case 81:
                    this.longitude = Double.longBitsToDouble(input.readRawLittleEndian64());
                    break;
                case 90:
                    // The returned count sizes one array for a run of tag-90 entries, which are
                    // appended after any beacons already held.
                    int fieldNumber = ProtoWireFormat.getRepeatedFieldArrayLength(input, 90);
                    int oldLength = this.beacons == null ? 0 : this.beacons.length;
                    BeaconEntry[] newItems = new BeaconEntry[fieldNumber + oldLength];
                    if (oldLength != 0) {
                        System.arraycopy(this.beacons, 0, newItems, 0, oldLength);
                    }
                    // Every entry but the last is followed by readTag to consume the next tag-90
                    // marker. The last entry is read after the loop with no readTag, so the outer
                    // loop's readTag sees the field that follows. Example: 2 existing beacons and
                    // a count of 3 give a 5-slot array; the loop fills slots 2 and 3, and slot 4
                    // is read below.
                    while (oldLength < newItems.length - 1) {
                        newItems[oldLength] = new BeaconEntry();
                        input.readMessage(newItems[oldLength]);
                        input.readTag();
                        oldLength++;
                    }
                    newItems[oldLength] = new BeaconEntry();
                    input.readMessage(newItems[oldLength]);
                    this.beacons = newItems;
                    break;
                case 97:
                    this.distanceMiles = Double.longBitsToDouble(input.readRawLittleEndian64());
                    break;
                case 106:
                    if (this.phone == null) {
                        this.phone = new PhoneNumber();
                    }
                    input.readMessage(this.phone);
                    break;
                case 114:
                    if (this.address == null) {
                        this.address = new PostalAddress();
                    }
                    input.readMessage(this.address);
                    break;
                case 122:
                    this.addressText = input.readString();
                    break;
                // Tag 128 is field 16 as a varint; its tag needs two bytes on the wire, unlike
                // fields 1 to 15.
                case 128:
                    this.field16Flag = input.readBool();
                    break;
                case 138:
                    // Same run-and-append pattern as beacons, for promotions under tag 138 (field
                    // 17).
                    int fieldNumber2 = ProtoWireFormat.getRepeatedFieldArrayLength(input, 138);
                    int oldLength2 = this.promotions == null ? 0 : this.promotions.length;
                    ConsumerPromotion[] newItems2 = new ConsumerPromotion[fieldNumber2 + oldLength2];
                    if (oldLength2 != 0) {
                        System.arraycopy(this.promotions, 0, newItems2, 0, oldLength2);
                    }
                    while (oldLength2 < newItems2.length - 1) {
                        newItems2[oldLength2] = new ConsumerPromotion();
                        input.readMessage(newItems2[oldLength2]);
                        input.readTag();
                        oldLength2++;
                    }
                    newItems2[oldLength2] = new ConsumerPromotion();
                    input.readMessage(newItems2[oldLength2]);
                    this.promotions = newItems2;
                    break;
                case 146:
                    // Same run-and-append pattern, for posConfigs under tag 146 (field 18).
                    int fieldNumber3 = ProtoWireFormat.getRepeatedFieldArrayLength(input, 146);
                    int oldLength3 = this.posConfigs == null ? 0 : this.posConfigs.length;
                    PosConfig[] newItems3 = new PosConfig[fieldNumber3 + oldLength3];
                    if (oldLength3 != 0) {
                        System.arraycopy(this.posConfigs, 0, newItems3, 0, oldLength3);
                    }
                    while (oldLength3 < newItems3.length - 1) {
                        newItems3[oldLength3] = new PosConfig();
                        input.readMessage(newItems3[oldLength3]);
                        input.readTag();
                        oldLength3++;
                    }
                    newItems3[oldLength3] = new PosConfig();
                    input.readMessage(newItems3[oldLength3]);
                    this.posConfigs = newItems3;
                    break;
                case 153:
                    this.rating = Double.longBitsToDouble(input.readRawLittleEndian64());
                    break;
                case 162:
                    this.phoneNumber = input.readString();
                    break;
            }
        }
    }

    /**
     * clone and cloneMessage return the same kind of deep copy, so either gives the caller its own
     * nested messages and arrays.
     */
    @Override
    public final Identifiable cloneMessage() {
        return deepCopy();
    }

    @Override
    public final Object clone() {
        return deepCopy();
    }

    
    public CheckinRequestData() {
        this.cachedSize = -1;
    }

    /**
     * Starts from super.cloneMessage(), then replaces each non-empty repeated array and each
     * non-null nested message with deep copies. Strings, primitives and empty arrays are left as
     * the superclass copy holds them, and null array slots stay null. A CloneNotSupportedException
     * is turned into AssertionError, since the class implements Cloneable.
     */
    private CheckinRequestData deepCopy() {
        try {
            CheckinRequestData copy = (CheckinRequestData) super.cloneMessage();
            if (this.beacons != null && this.beacons.length > 0) {
                copy.beacons = new BeaconEntry[this.beacons.length];
                for (int i = 0; i < this.beacons.length; i++) {
                    if (this.beacons[i] != null) {
                        copy.beacons[i] = this.beacons[i].deepCopy();
                    }
                }
            }
            if (this.phone != null) {
                copy.phone = this.phone.deepCopy();
            }
            if (this.address != null) {
                copy.address = this.address.deepCopy();
            }
            if (this.promotions != null && this.promotions.length > 0) {
                copy.promotions = new ConsumerPromotion[this.promotions.length];
                for (int i2 = 0; i2 < this.promotions.length; i2++) {
                    if (this.promotions[i2] != null) {
                        copy.promotions[i2] = this.promotions[i2].deepCopy();
                    }
                }
            }
            if (this.posConfigs != null && this.posConfigs.length > 0) {
                copy.posConfigs = new PosConfig[this.posConfigs.length];
                for (int i3 = 0; i3 < this.posConfigs.length; i3++) {
                    if (this.posConfigs[i3] != null) {
                        copy.posConfigs[i3] = this.posConfigs[i3].deepCopy();
                    }
                }
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Compares every field, the three repeated arrays through ProtoInternal.arraysEqual. Strings
     * and nested messages are compared null-safely. Doubles are compared by bit pattern, so NaN
     * equals NaN while 0.0 and -0.0 differ, the same test writeTo uses to decide whether a double
     * is set.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CheckinRequestData)) {
            return false;
        }
        CheckinRequestData other = (CheckinRequestData) o;
        if (this.storeId == null) {
            if (other.storeId != null) {
                return false;
            }
        } else if (!this.storeId.equals(other.storeId)) {
            return false;
        }
        if (this.name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!this.name.equals(other.name)) {
            return false;
        }
        if (this.merchantId == null) {
            if (other.merchantId != null) {
                return false;
            }
        } else if (!this.merchantId.equals(other.merchantId)) {
            return false;
        }
        if (this.placeId == null) {
            if (other.placeId != null) {
                return false;
            }
        } else if (!this.placeId.equals(other.placeId)) {
            return false;
        }
        if (this.color != other.color) {
            return false;
        }
        if (this.field6Text == null) {
            if (other.field6Text != null) {
                return false;
            }
        } else if (!this.field6Text.equals(other.field6Text)) {
            return false;
        }
        if (this.logoUrl == null) {
            if (other.logoUrl != null) {
                return false;
            }
        } else if (!this.logoUrl.equals(other.logoUrl)) {
            return false;
        }
        if (this.field8Text == null) {
            if (other.field8Text != null) {
                return false;
            }
        } else if (!this.field8Text.equals(other.field8Text)) {
            return false;
        }
        if (Double.doubleToLongBits(this.latitude) != Double.doubleToLongBits(other.latitude)) {
            return false;
        }
        if (Double.doubleToLongBits(this.longitude) != Double.doubleToLongBits(other.longitude)) {
            return false;
        }
        if (!ProtoInternal.arraysEqual(this.beacons, other.beacons)) {
            return false;
        }
        if (Double.doubleToLongBits(this.distanceMiles) != Double.doubleToLongBits(other.distanceMiles)) {
            return false;
        }
        if (this.phone == null) {
            if (other.phone != null) {
                return false;
            }
        } else if (!this.phone.equals(other.phone)) {
            return false;
        }
        if (this.address == null) {
            if (other.address != null) {
                return false;
            }
        } else if (!this.address.equals(other.address)) {
            return false;
        }
        if (this.addressText == null) {
            if (other.addressText != null) {
                return false;
            }
        } else if (!this.addressText.equals(other.addressText)) {
            return false;
        }
        if (Double.doubleToLongBits(this.rating) != Double.doubleToLongBits(other.rating)) {
            return false;
        }
        if (this.phoneNumber == null) {
            if (other.phoneNumber != null) {
                return false;
            }
        } else if (!this.phoneNumber.equals(other.phoneNumber)) {
            return false;
        }
        return this.field16Flag == other.field16Flag && ProtoInternal.arraysEqual(this.promotions, other.promotions) && ProtoInternal.arraysEqual(this.posConfigs, other.posConfigs);
    }

    /**
     * Folds the fields in a fixed order with the usual multiply-by-31 chain, seeded with 527 plus
     * the class-name hash. Each double contributes its bits XOR their upper 32 bits, the boolean
     * adds 1231 or 1237 as Boolean.hashCode does, and a null string or message adds 0. Every field
     * that equals compares is included, so a field added to equals must also be added here.
     */
    @Override
    public final int hashCode() {
        int hash = ((((this.storeId == null ? 0 : this.storeId.hashCode()) + ((getClass().getName().hashCode() + 527) * 31)) * 31) + (this.name == null ? 0 : this.name.hashCode())) * 31;
        int hash2 = ((((((((((((this.merchantId == null ? 0 : this.merchantId.hashCode()) + hash) * 31) + (this.placeId == null ? 0 : this.placeId.hashCode())) * 31) + this.color) * 31) + (this.field6Text == null ? 0 : this.field6Text.hashCode())) * 31) + (this.logoUrl == null ? 0 : this.logoUrl.hashCode())) * 31) + (this.field8Text == null ? 0 : this.field8Text.hashCode())) * 31;
        long doubleToLongBits = Double.doubleToLongBits(this.latitude);
        int i = (hash2 + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)))) * 31;
        long doubleToLongBits2 = Double.doubleToLongBits(this.longitude);
        // The nesting applies longitude, beacons, distanceMiles, phone, address, addressText,
        // rating, phoneNumber, field16Flag and promotions in that order; posConfigs is added last
        // on the return line.
        int hashCode = ((((((((((this.address == null ? 0 : this.address.hashCode()) + ((((this.phone == null ? 0 : this.phone.hashCode()) + (((((i + ((int) (doubleToLongBits2 ^ (doubleToLongBits2 >>> 32)))) * 31) + ProtoInternal.arrayHashCode(this.beacons)) * 31) + ((int) ((Double.doubleToLongBits(this.distanceMiles) >>> 32) ^ Double.doubleToLongBits(this.distanceMiles)))) * 31)) * 31) + (this.addressText == null ? 0 : this.addressText.hashCode())) * 31) + ((int) ((Double.doubleToLongBits(this.rating) >>> 32) ^ Double.doubleToLongBits(this.rating)))) * 31) + (this.phoneNumber == null ? 0 : this.phoneNumber.hashCode())) * 31) + (this.field16Flag ? 1231 : 1237)) * 31) + ProtoInternal.arrayHashCode(this.promotions)) * 31;
        return ProtoInternal.arrayHashCode(this.posConfigs) + hashCode;
    }

    /**
     * Writes fields in ascending field-number order and skips each one still at its default: empty
     * string, zero int, false boolean, zero double, null message or empty array. Strings are
     * tested with equals(""), so string fields must be non-null here even though equals and
     * hashCode accept null. The superclass writes its part after all of these.
     */
    @Override
    public final void writeTo(ProtoWriter output) throws ProtoWriteException {
        if (!this.storeId.equals("")) {
            output.writeString(1, this.storeId);
        }
        if (!this.name.equals("")) {
            output.writeString(2, this.name);
        }
        if (!this.merchantId.equals("")) {
            output.writeString(3, this.merchantId);
        }
        if (!this.placeId.equals("")) {
            output.writeString(4, this.placeId);
        }
        if (this.color != 0) {
            output.writeInt32(5, this.color);
        }
        if (!this.field6Text.equals("")) {
            output.writeString(6, this.field6Text);
        }
        if (!this.logoUrl.equals("")) {
            output.writeString(7, this.logoUrl);
        }
        if (!this.field8Text.equals("")) {
            output.writeString(8, this.field8Text);
        }
        // Because the test compares bits, -0.0 is still written (its bits differ from 0.0), and
        // only exactly 0.0 is omitted.
        if (Double.doubleToLongBits(this.latitude) != Double.doubleToLongBits(0.0d)) {
            output.writeDouble(9, this.latitude);
        }
        if (Double.doubleToLongBits(this.longitude) != Double.doubleToLongBits(0.0d)) {
            output.writeDouble(10, this.longitude);
        }
        if (this.beacons != null && this.beacons.length > 0) {
            // Null slots in a repeated array are skipped instead of being written as messages.
            for (BeaconEntry entry : this.beacons) {
                if (entry != null) {
                    output.writeMessage(11, entry);
                }
            }
        }
        if (Double.doubleToLongBits(this.distanceMiles) != Double.doubleToLongBits(0.0d)) {
            output.writeDouble(12, this.distanceMiles);
        }
        if (this.phone != null) {
            output.writeMessage(13, this.phone);
        }
        if (this.address != null) {
            output.writeMessage(14, this.address);
        }
        if (!this.addressText.equals("")) {
            output.writeString(15, this.addressText);
        }
        if (this.field16Flag) {
            output.writeBool(16, this.field16Flag);
        }
        if (this.promotions != null && this.promotions.length > 0) {
            for (ConsumerPromotion entry : this.promotions) {
                if (entry != null) {
                    output.writeMessage(17, entry);
                }
            }
        }
        if (this.posConfigs != null && this.posConfigs.length > 0) {
            for (PosConfig entry : this.posConfigs) {
                if (entry != null) {
                    output.writeMessage(18, entry);
                }
            }
        }
        if (Double.doubleToLongBits(this.rating) != Double.doubleToLongBits(0.0d)) {
            output.writeDouble(19, this.rating);
        }
        if (!this.phoneNumber.equals("")) {
            output.writeString(20, this.phoneNumber);
        }
        super.writeTo(output);
    }

    /**
     * Must count exactly the fields writeTo emits, under the same default tests, or the size will
     * not match the bytes written.
     */
    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.storeId.equals("")) {
            size += ProtoWriter.computeStringSize(1, this.storeId);
        }
        if (!this.name.equals("")) {
            size += ProtoWriter.computeStringSize(2, this.name);
        }
        if (!this.merchantId.equals("")) {
            size += ProtoWriter.computeStringSize(3, this.merchantId);
        }
        if (!this.placeId.equals("")) {
            size += ProtoWriter.computeStringSize(4, this.placeId);
        }
        if (this.color != 0) {
            size += ProtoWriter.computeInt32Size(5, this.color);
        }
        if (!this.field6Text.equals("")) {
            size += ProtoWriter.computeStringSize(6, this.field6Text);
        }
        if (!this.logoUrl.equals("")) {
            size += ProtoWriter.computeStringSize(7, this.logoUrl);
        }
        if (!this.field8Text.equals("")) {
            size += ProtoWriter.computeStringSize(8, this.field8Text);
        }
        // A double costs its tag size plus 8 fixed bytes, and the boolean costs its tag size plus
        // 1. Field 9's tag fits in one byte, so a set latitude adds 9 bytes; field 16's tag takes
        // two bytes, so a true field16Flag adds 3.
        if (Double.doubleToLongBits(this.latitude) != Double.doubleToLongBits(0.0d)) {
            size += ProtoWriter.computeTagSize(9) + 8;
        }
        if (Double.doubleToLongBits(this.longitude) != Double.doubleToLongBits(0.0d)) {
            size += ProtoWriter.computeTagSize(10) + 8;
        }
        if (this.beacons != null && this.beacons.length > 0) {
            for (BeaconEntry entry : this.beacons) {
                if (entry != null) {
                    size += ProtoWriter.computeMessageSize(11, entry);
                }
            }
        }
        if (Double.doubleToLongBits(this.distanceMiles) != Double.doubleToLongBits(0.0d)) {
            size += ProtoWriter.computeTagSize(12) + 8;
        }
        if (this.phone != null) {
            size += ProtoWriter.computeMessageSize(13, this.phone);
        }
        if (this.address != null) {
            size += ProtoWriter.computeMessageSize(14, this.address);
        }
        if (!this.addressText.equals("")) {
            size += ProtoWriter.computeStringSize(15, this.addressText);
        }
        if (this.field16Flag) {
            size += ProtoWriter.computeTagSize(16) + 1;
        }
        if (this.promotions != null && this.promotions.length > 0) {
            for (ConsumerPromotion entry : this.promotions) {
                if (entry != null) {
                    size += ProtoWriter.computeMessageSize(17, entry);
                }
            }
        }
        if (this.posConfigs != null && this.posConfigs.length > 0) {
            for (PosConfig entry : this.posConfigs) {
                if (entry != null) {
                    size += ProtoWriter.computeMessageSize(18, entry);
                }
            }
        }
        if (Double.doubleToLongBits(this.rating) != Double.doubleToLongBits(0.0d)) {
            size += ProtoWriter.computeTagSize(19) + 8;
        }
        // phoneNumber (field 20) is counted last, just as writeTo writes it last before the
        // superclass.
        return !this.phoneNumber.equals("") ? size + ProtoWriter.computeStringSize(20, this.phoneNumber) : size;
    }
}
