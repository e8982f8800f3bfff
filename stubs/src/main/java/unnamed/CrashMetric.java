// Stand-in for the Primes performance library: the crash part of a system-health metric (field 1 crashed).
package unnamed;

public final class CrashMetric extends Identifiable {
  public boolean crashed;

  @Override
  public void writeTo(ProtoWriter output) throws ProtoWriteException {
    if (crashed) {
      output.writeBool(1, true);
    }
  }

  @Override
  protected int computeSerializedSize() {
    return crashed ? ProtoWriter.computeBoolSize(1, true) : 0;
  }

  @Override
  public CrashMetric mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      if (tag == 8) {
        crashed = input.readBool();
      } else if (tag == 0 || !input.skipField(tag)) {
        return this;
      }
    }
  }
}
