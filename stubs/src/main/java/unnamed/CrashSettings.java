// Stand-in for the Primes performance library: how crashes are reported (field 1 type).
package unnamed;

public final class CrashSettings extends Identifiable {
  public int type;

  @Override
  public void writeTo(ProtoWriter output) throws ProtoWriteException {
    if (type != 0) {
      output.writeInt32(1, type);
    }
  }

  @Override
  protected int computeSerializedSize() {
    return type != 0 ? ProtoWriter.computeInt32Size(1, type) : 0;
  }

  @Override
  public CrashSettings mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      if (tag == 8) {
        type = input.readInt32();
      } else if (tag == 0 || !input.skipField(tag)) {
        return this;
      }
    }
  }
}
