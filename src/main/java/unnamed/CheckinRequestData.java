package unnamed;

/**
 * Message with twenty scalar, repeated and nested fields, read and written in protocol buffer wire
 * format. Fields at their default (empty string, zero, false, null or empty array) are not
 * written, so a parsed message cannot tell a default value from an absent field.
 */
public final class CheckinRequestData extends Identifiable implements Cloneable {
    
    public String field1Text = "";
    public String field2Text = "";
    public String field3Text = "";
    public String field4Text = "";
    public int field5Int = 0;
    public String field6Text = "";
    public String field7Text = "";
    public String field8Text = "";
    public double field9Double = 0.0;
    public double field10Double = 0.0;
    public BeaconEntry[] field11Items = BeaconEntry.emptyArray();
    public double field12Double = 0.0;
    public PhoneNumber field13Message = null;
    public PostalAddress field14Message = null;
    public String field15Text = "";
    public double field19Double = 0.0;
    public String field20Text = "";
    public boolean field16Flag = false;
    public ConsumerPromotion[] field17Items = ConsumerPromotion.emptyArray();
    public PosConfig[] field18Items = PosConfig.emptyArray();

    @Override
    public final Identifiable mergeFrom(ProtoReader input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // Unknown tags are skipped. A false result ends the merge and leaves the
                    // fields read so far in place.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                // Each case label is (field number << 3) | wire type. For example, 10 is field 1
                // length-delimited, 40 is field 5 varint, 73 is field 9 64-bit and 128 is field 16
                // varint.
                case 10:
                    this.field1Text = input.readString();
                    break;
                case 18:
                    this.field2Text = input.readString();
                    break;
                case 26:
                    this.field3Text = input.readString();
                    break;
                case 34:
                    this.field4Text = input.readString();
                    break;
                case 40:
                    this.field5Int = input.readInt32();
                    break;
                case 50:
                    this.field6Text = input.readString();
                    break;
                case 58:
                    this.field7Text = input.readString();
                    break;
                case 66:
                    this.field8Text = input.readString();
                    break;
                // Wire type 1 carries the double's IEEE-754 bits as eight little-endian bytes.
                case 73:
                    this.field9Double = Double.longBitsToDouble(input.readRawLittleEndian64());
                    break;
                case 81:
                    this.field10Double = Double.longBitsToDouble(input.readRawLittleEndian64());
                    break;
                case 90:
                    // The array grows by the run of field-11 entries starting here. The loop below
                    // calls readTag between entries without checking the result, so the count must
                    // cover only consecutive tag-90 entries. For example, 2 existing items and a
                    // run of 3 give an array of 5.
                    int fieldNumber = ProtoWireFormat.getRepeatedFieldArrayLength(input, 90);
                    int oldLength = this.field11Items == null ? 0 : this.field11Items.length;
                    BeaconEntry[] newItems = new BeaconEntry[fieldNumber + oldLength];
                    if (oldLength != 0) {
                        System.arraycopy(this.field11Items, 0, newItems, 0, oldLength);
                    }
                    // Every entry but the last is followed by its repeated tag, which is read and
                    // discarded. The last entry is read outside the loop so the tag after it is
                    // left for the outer readTag.
                    while (oldLength < newItems.length - 1) {
                        newItems[oldLength] = new BeaconEntry();
                        input.readMessage(newItems[oldLength]);
                        input.readTag();
                        oldLength++;
                    }
                    newItems[oldLength] = new BeaconEntry();
                    input.readMessage(newItems[oldLength]);
                    this.field11Items = newItems;
                    break;
                case 97:
                    this.field12Double = Double.longBitsToDouble(input.readRawLittleEndian64());
                    break;
                case 106:
                    // Repeated occurrences of field 13 merge into one instance instead of
                    // replacing it.
                    if (this.field13Message == null) {
                        this.field13Message = new PhoneNumber();
                    }
                    input.readMessage(this.field13Message);
                    break;
                case 114:
                    if (this.field14Message == null) {
                        this.field14Message = new PostalAddress();
                    }
                    input.readMessage(this.field14Message);
                    break;
                case 122:
                    this.field15Text = input.readString();
                    break;
                case 128:
                    this.field16Flag = input.readBool();
                    break;
                case 138:
                    // Same append pattern as field 11, for tag 138 (field 17).
                    int fieldNumber2 = ProtoWireFormat.getRepeatedFieldArrayLength(input, 138);
                    int oldLength2 = this.field17Items == null ? 0 : this.field17Items.length;
                    ConsumerPromotion[] newItems2 = new ConsumerPromotion[fieldNumber2 + oldLength2];
                    if (oldLength2 != 0) {
                        System.arraycopy(this.field17Items, 0, newItems2, 0, oldLength2);
                    }
                    while (oldLength2 < newItems2.length - 1) {
                        newItems2[oldLength2] = new ConsumerPromotion();
                        input.readMessage(newItems2[oldLength2]);
                        input.readTag();
                        oldLength2++;
                    }
                    newItems2[oldLength2] = new ConsumerPromotion();
                    input.readMessage(newItems2[oldLength2]);
                    this.field17Items = newItems2;
                    break;
                case 146:
                    // Same append pattern as field 11, for tag 146 (field 18).
                    int fieldNumber3 = ProtoWireFormat.getRepeatedFieldArrayLength(input, 146);
                    int oldLength3 = this.field18Items == null ? 0 : this.field18Items.length;
                    PosConfig[] newItems3 = new PosConfig[fieldNumber3 + oldLength3];
                    if (oldLength3 != 0) {
                        System.arraycopy(this.field18Items, 0, newItems3, 0, oldLength3);
                    }
                    while (oldLength3 < newItems3.length - 1) {
                        newItems3[oldLength3] = new PosConfig();
                        input.readMessage(newItems3[oldLength3]);
                        input.readTag();
                        oldLength3++;
                    }
                    newItems3[oldLength3] = new PosConfig();
                    input.readMessage(newItems3[oldLength3]);
                    this.field18Items = newItems3;
                    break;
                case 153:
                    this.field19Double = Double.longBitsToDouble(input.readRawLittleEndian64());
                    break;
                case 162:
                    this.field20Text = input.readString();
                    break;
            }
        }
    }

    @Override
    public final Identifiable cloneMessage() {
        return deepCopy();
    }

    @Override
    public final Object clone() {
        return deepCopy();
    }

    
    public CheckinRequestData() {
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    /**
     * super.cloneMessage gives a shallow copy. Strings and scalars can be shared, but non-empty
     * arrays and nested messages are replaced with their own copies, so the copy's arrays and
     * messages are separate objects from this one's. Null array entries stay null, and empty
     * arrays stay shared.
     */
    private CheckinRequestData deepCopy() {
        try {
            CheckinRequestData copy = (CheckinRequestData) super.cloneMessage();
            if (this.field11Items != null && this.field11Items.length > 0) {
                copy.field11Items = new BeaconEntry[this.field11Items.length];
                for (int i = 0; i < this.field11Items.length; i++) {
                    if (this.field11Items[i] != null) {
                        copy.field11Items[i] = this.field11Items[i].deepCopy();
                    }
                }
            }
            if (this.field13Message != null) {
                copy.field13Message = this.field13Message.deepCopy();
            }
            if (this.field14Message != null) {
                copy.field14Message = this.field14Message.deepCopy();
            }
            if (this.field17Items != null && this.field17Items.length > 0) {
                copy.field17Items = new ConsumerPromotion[this.field17Items.length];
                for (int i2 = 0; i2 < this.field17Items.length; i2++) {
                    if (this.field17Items[i2] != null) {
                        copy.field17Items[i2] = this.field17Items[i2].deepCopy();
                    }
                }
            }
            if (this.field18Items != null && this.field18Items.length > 0) {
                copy.field18Items = new PosConfig[this.field18Items.length];
                for (int i3 = 0; i3 < this.field18Items.length; i3++) {
                    if (this.field18Items[i3] != null) {
                        copy.field18Items[i3] = this.field18Items[i3].deepCopy();
                    }
                }
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CheckinRequestData)) {
            return false;
        }
        CheckinRequestData other = (CheckinRequestData) o;
        if (this.field1Text == null) {
            if (other.field1Text != null) {
                return false;
            }
        } else if (!this.field1Text.equals(other.field1Text)) {
            return false;
        }
        if (this.field2Text == null) {
            if (other.field2Text != null) {
                return false;
            }
        } else if (!this.field2Text.equals(other.field2Text)) {
            return false;
        }
        if (this.field3Text == null) {
            if (other.field3Text != null) {
                return false;
            }
        } else if (!this.field3Text.equals(other.field3Text)) {
            return false;
        }
        if (this.field4Text == null) {
            if (other.field4Text != null) {
                return false;
            }
        } else if (!this.field4Text.equals(other.field4Text)) {
            return false;
        }
        if (this.field5Int != other.field5Int) {
            return false;
        }
        if (this.field6Text == null) {
            if (other.field6Text != null) {
                return false;
            }
        } else if (!this.field6Text.equals(other.field6Text)) {
            return false;
        }
        if (this.field7Text == null) {
            if (other.field7Text != null) {
                return false;
            }
        } else if (!this.field7Text.equals(other.field7Text)) {
            return false;
        }
        if (this.field8Text == null) {
            if (other.field8Text != null) {
                return false;
            }
        } else if (!this.field8Text.equals(other.field8Text)) {
            return false;
        }
        if (Double.doubleToLongBits(this.field9Double) != Double.doubleToLongBits(other.field9Double)) {
            return false;
        }
        if (Double.doubleToLongBits(this.field10Double) != Double.doubleToLongBits(other.field10Double)) {
            return false;
        }
        if (!ProtoInternal.arraysEqual(this.field11Items, other.field11Items)) {
            return false;
        }
        if (Double.doubleToLongBits(this.field12Double) != Double.doubleToLongBits(other.field12Double)) {
            return false;
        }
        if (this.field13Message == null) {
            if (other.field13Message != null) {
                return false;
            }
        } else if (!this.field13Message.equals(other.field13Message)) {
            return false;
        }
        if (this.field14Message == null) {
            if (other.field14Message != null) {
                return false;
            }
        } else if (!this.field14Message.equals(other.field14Message)) {
            return false;
        }
        if (this.field15Text == null) {
            if (other.field15Text != null) {
                return false;
            }
        } else if (!this.field15Text.equals(other.field15Text)) {
            return false;
        }
        if (Double.doubleToLongBits(this.field19Double) != Double.doubleToLongBits(other.field19Double)) {
            return false;
        }
        if (this.field20Text == null) {
            if (other.field20Text != null) {
                return false;
            }
        } else if (!this.field20Text.equals(other.field20Text)) {
            return false;
        }
        return this.field16Flag == other.field16Flag && ProtoInternal.arraysEqual(this.field17Items, other.field17Items) && ProtoInternal.arraysEqual(this.field18Items, other.field18Items);
    }

    @Override
    public final int hashCode() {
        // Each field folds in as hash * 31 + fieldHash. The seed is 527 (17 * 31) plus the
        // class-name hash. Fields 19 and 20 fold in before field 16, following declaration order.
        // A field added to equals must be added here too.
        int hash = ((((this.field1Text == null ? 0 : this.field1Text.hashCode()) + ((getClass().getName().hashCode() + 527) * 31)) * 31) + (this.field2Text == null ? 0 : this.field2Text.hashCode())) * 31;
        int hash2 = ((((((((((((this.field3Text == null ? 0 : this.field3Text.hashCode()) + hash) * 31) + (this.field4Text == null ? 0 : this.field4Text.hashCode())) * 31) + this.field5Int) * 31) + (this.field6Text == null ? 0 : this.field6Text.hashCode())) * 31) + (this.field7Text == null ? 0 : this.field7Text.hashCode())) * 31) + (this.field8Text == null ? 0 : this.field8Text.hashCode())) * 31;
        long doubleToLongBits = Double.doubleToLongBits(this.field9Double);
        // A double hashes as the upper and lower 32 bits of its bit pattern XORed together, the
        // same rule as Double.hashCode.
        int i = (hash2 + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)))) * 31;
        long doubleToLongBits2 = Double.doubleToLongBits(this.field10Double);
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        int hashCode = ((((((((((this.field14Message == null ? 0 : this.field14Message.hashCode()) + ((((this.field13Message == null ? 0 : this.field13Message.hashCode()) + (((((i + ((int) (doubleToLongBits2 ^ (doubleToLongBits2 >>> 32)))) * 31) + ProtoInternal.arrayHashCode(this.field11Items)) * 31) + ((int) ((Double.doubleToLongBits(this.field12Double) >>> 32) ^ Double.doubleToLongBits(this.field12Double)))) * 31)) * 31) + (this.field15Text == null ? 0 : this.field15Text.hashCode())) * 31) + ((int) ((Double.doubleToLongBits(this.field19Double) >>> 32) ^ Double.doubleToLongBits(this.field19Double)))) * 31) + (this.field20Text == null ? 0 : this.field20Text.hashCode())) * 31) + (this.field16Flag ? 1231 : 1237)) * 31) + ProtoInternal.arrayHashCode(this.field17Items)) * 31;
        return ProtoInternal.arrayHashCode(this.field18Items) + hashCode;
    }

    @Override
    public final void writeTo(ProtoWriter output) throws ProtoWriteException {
        if (!this.field1Text.equals("")) {
            output.writeString(1, this.field1Text);
        }
        if (!this.field2Text.equals("")) {
            output.writeString(2, this.field2Text);
        }
        if (!this.field3Text.equals("")) {
            output.writeString(3, this.field3Text);
        }
        if (!this.field4Text.equals("")) {
            output.writeString(4, this.field4Text);
        }
        if (this.field5Int != 0) {
            output.writeInt32(5, this.field5Int);
        }
        if (!this.field6Text.equals("")) {
            output.writeString(6, this.field6Text);
        }
        if (!this.field7Text.equals("")) {
            output.writeString(7, this.field7Text);
        }
        if (!this.field8Text.equals("")) {
            output.writeString(8, this.field8Text);
        }
        // The comparison is by bits, so -0.0 and NaN are still written. Only +0.0 counts as the
        // default.
        if (Double.doubleToLongBits(this.field9Double) != Double.doubleToLongBits(0.0d)) {
            output.writeDouble(9, this.field9Double);
        }
        if (Double.doubleToLongBits(this.field10Double) != Double.doubleToLongBits(0.0d)) {
            output.writeDouble(10, this.field10Double);
        }
        // Null array entries are skipped, not written as empty messages.
        if (this.field11Items != null && this.field11Items.length > 0) {
            for (BeaconEntry entry : this.field11Items) {
                if (entry != null) {
                    output.writeMessage(11, entry);
                }
            }
        }
        if (Double.doubleToLongBits(this.field12Double) != Double.doubleToLongBits(0.0d)) {
            output.writeDouble(12, this.field12Double);
        }
        if (this.field13Message != null) {
            output.writeMessage(13, this.field13Message);
        }
        if (this.field14Message != null) {
            output.writeMessage(14, this.field14Message);
        }
        if (!this.field15Text.equals("")) {
            output.writeString(15, this.field15Text);
        }
        if (this.field16Flag) {
            output.writeBool(16, this.field16Flag);
        }
        if (this.field17Items != null && this.field17Items.length > 0) {
            for (ConsumerPromotion entry : this.field17Items) {
                if (entry != null) {
                    output.writeMessage(17, entry);
                }
            }
        }
        if (this.field18Items != null && this.field18Items.length > 0) {
            for (PosConfig entry : this.field18Items) {
                if (entry != null) {
                    output.writeMessage(18, entry);
                }
            }
        }
        if (Double.doubleToLongBits(this.field19Double) != Double.doubleToLongBits(0.0d)) {
            output.writeDouble(19, this.field19Double);
        }
        if (!this.field20Text.equals("")) {
            output.writeString(20, this.field20Text);
        }
        // Whatever ProtoMessage writes comes after the known fields.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.field1Text.equals("")) {
            size += ProtoWriter.computeStringSize(1, this.field1Text);
        }
        if (!this.field2Text.equals("")) {
            size += ProtoWriter.computeStringSize(2, this.field2Text);
        }
        if (!this.field3Text.equals("")) {
            size += ProtoWriter.computeStringSize(3, this.field3Text);
        }
        if (!this.field4Text.equals("")) {
            size += ProtoWriter.computeStringSize(4, this.field4Text);
        }
        if (this.field5Int != 0) {
            size += ProtoWriter.computeInt32Size(5, this.field5Int);
        }
        if (!this.field6Text.equals("")) {
            size += ProtoWriter.computeStringSize(6, this.field6Text);
        }
        if (!this.field7Text.equals("")) {
            size += ProtoWriter.computeStringSize(7, this.field7Text);
        }
        if (!this.field8Text.equals("")) {
            size += ProtoWriter.computeStringSize(8, this.field8Text);
        }
        if (Double.doubleToLongBits(this.field9Double) != Double.doubleToLongBits(0.0d)) {
            double d = this.field9Double;
            size += ProtoWriter.computeTagSize(9) + 8;
        }
        if (Double.doubleToLongBits(this.field10Double) != Double.doubleToLongBits(0.0d)) {
            double d2 = this.field10Double;
            size += ProtoWriter.computeTagSize(10) + 8;
        }
        if (this.field11Items != null && this.field11Items.length > 0) {
            for (BeaconEntry entry : this.field11Items) {
                if (entry != null) {
                    size += ProtoWriter.computeMessageSize(11, entry);
                }
            }
        }
        if (Double.doubleToLongBits(this.field12Double) != Double.doubleToLongBits(0.0d)) {
            double d3 = this.field12Double;
            size += ProtoWriter.computeTagSize(12) + 8;
        }
        if (this.field13Message != null) {
            size += ProtoWriter.computeMessageSize(13, this.field13Message);
        }
        if (this.field14Message != null) {
            size += ProtoWriter.computeMessageSize(14, this.field14Message);
        }
        if (!this.field15Text.equals("")) {
            size += ProtoWriter.computeStringSize(15, this.field15Text);
        }
        if (this.field16Flag) {
            boolean flag = this.field16Flag;
            // Tag 128 for field 16 needs a two-byte varint, so the flag costs 2 + 1 = 3 bytes.
            size += ProtoWriter.computeTagSize(16) + 1;
        }
        if (this.field17Items != null && this.field17Items.length > 0) {
            for (ConsumerPromotion entry : this.field17Items) {
                if (entry != null) {
                    size += ProtoWriter.computeMessageSize(17, entry);
                }
            }
        }
        if (this.field18Items != null && this.field18Items.length > 0) {
            for (PosConfig entry : this.field18Items) {
                if (entry != null) {
                    size += ProtoWriter.computeMessageSize(18, entry);
                }
            }
        }
        if (Double.doubleToLongBits(this.field19Double) != Double.doubleToLongBits(0.0d)) {
            double d4 = this.field19Double;
            size += ProtoWriter.computeTagSize(19) + 8;
        }
        return !this.field20Text.equals("") ? size + ProtoWriter.computeStringSize(20, this.field20Text) : size;
    }
}
