/*
 * Wraps one optional FeatureId, whose two 64-bit numbers travel as varints under fields 1 and 2
 * (tags 8 and 16). Parsing loops over tags until readTag returns 0 or skipField refuses. Each size
 * method checks the same conditions as its writeTo, so the size it reports matches the bytes
 * written.
 */
package unnamed;

/** Contents of a place id: the S2 cell and fingerprint of its feature. */
public final class PlaceIdProto extends Identifiable {
  public PlaceIdProto.FeatureId featureId = null;

  @Override
  public PlaceIdProto mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          // Tag 10 is field 1, length-delimited; the current featureId and a constructor go to
          // readMessage, and its result replaces the field.
          featureId = input.readMessage(featureId, PlaceIdProto.FeatureId::new);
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
    if (featureId != null) output.writeMessage(1, featureId);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (featureId != null) size += ProtoWriter.computeMessageSize(1, featureId);
    return size;
  }

  /** A map feature: S2 cell id and fingerprint. */
  public static final class FeatureId extends Identifiable {
    public long cellId = 0L;
    public long fingerprint = 0L;

    @Override
    public FeatureId mergeFrom(ProtoReader input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            cellId = input.readInt64();
            break;
          case 16:
            fingerprint = input.readInt64();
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
      // Zero values are omitted, so a feature with both numbers 0 writes nothing; a negative long
      // takes ten bytes as a varint.
      if (cellId != 0) output.writeInt64(1, cellId);
      if (fingerprint != 0) output.writeInt64(2, fingerprint);
    }

    @Override
    protected int computeSerializedSize() {
      int size = 0;
      if (cellId != 0) size += ProtoWriter.computeInt64Size(1, cellId);
      if (fingerprint != 0) size += ProtoWriter.computeInt64Size(2, fingerprint);
      return size;
    }
  }
}
