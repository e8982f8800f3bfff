// Stand-in for the Primes performance library: the memory part of a system-health metric (fields 1 to 5 in the order below).
package unnamed;

public final class MemoryMetric extends Identifiable {
  public int eventId;
  public int totalPssKb;
  public int dalvikPssKb;
  public int nativePssKb;
  public long availableMemoryKb;

  @Override
  public void writeTo(ProtoWriter output) throws ProtoWriteException {
    if (eventId != 0) {
      output.writeInt32(1, eventId);
    }
    if (totalPssKb != 0) {
      output.writeInt32(2, totalPssKb);
    }
    if (dalvikPssKb != 0) {
      output.writeInt32(3, dalvikPssKb);
    }
    if (nativePssKb != 0) {
      output.writeInt32(4, nativePssKb);
    }
    if (availableMemoryKb != 0) {
      output.writeInt64(5, availableMemoryKb);
    }
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (eventId != 0) {
      size += ProtoWriter.computeInt32Size(1, eventId);
    }
    if (totalPssKb != 0) {
      size += ProtoWriter.computeInt32Size(2, totalPssKb);
    }
    if (dalvikPssKb != 0) {
      size += ProtoWriter.computeInt32Size(3, dalvikPssKb);
    }
    if (nativePssKb != 0) {
      size += ProtoWriter.computeInt32Size(4, nativePssKb);
    }
    if (availableMemoryKb != 0) {
      size += ProtoWriter.computeInt64Size(5, availableMemoryKb);
    }
    return size;
  }

  @Override
  public MemoryMetric mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 8:
          eventId = input.readInt32();
          break;
        case 16:
          totalPssKb = input.readInt32();
          break;
        case 24:
          dalvikPssKb = input.readInt32();
          break;
        case 32:
          nativePssKb = input.readInt32();
          break;
        case 40:
          availableMemoryKb = input.readInt64();
          break;
        default:
          if (tag == 0 || !input.skipField(tag)) {
            return this;
          }
      }
    }
  }
}
