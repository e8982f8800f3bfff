/*
 * Serializes two string ids as fields 1 and 2 (tags 10 and 18). A null or empty id is neither
 * written nor counted in computeSerializedSize, so it reads back as the empty string. The two
 * methods must keep the same tests to agree on size.
 */
package unnamed;

/** A store a promotion applies to: store id and place id. */
public final class PromotionTarget extends Identifiable {
  public String primaryId = "";
  public String secondaryId = "";

  @Override
  public PromotionTarget mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          primaryId = input.readString();
          break;
        case 18:
          secondaryId = input.readString();
          break;
        default:
          if (!input.skipField(tag)) {
            // Unknown fields are skipped; when skipField returns false, the returned message holds
            // whatever fields came before.
            return this;
          }
      }
    }
  }

  @Override
  public void writeTo(ProtoWriter output) throws ProtoWriteException {
    if (primaryId != null && !primaryId.isEmpty()) output.writeString(1, primaryId);
    if (secondaryId != null && !secondaryId.isEmpty()) output.writeString(2, secondaryId);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (primaryId != null && !primaryId.isEmpty()) size += ProtoWriter.computeStringSize(1, primaryId);
    if (secondaryId != null && !secondaryId.isEmpty()) size += ProtoWriter.computeStringSize(2, secondaryId);
    return size;
  }
}
