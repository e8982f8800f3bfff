// Stand-in for the Primes performance library: one system-health metric as sent: 1 memoryMetric, 2 crashMetric, 3 crashSettings,
// 4 eventName, 5 timestampMillis.
package unnamed;

public final class MetricEvent extends Identifiable {
  public MemoryMetric memoryMetric;
  public CrashMetric crashMetric;
  public CrashSettings crashSettings;
  public String eventName = "";
  public long timestampMillis;

  @Override
  public void writeTo(ProtoWriter output) throws ProtoWriteException {
    if (memoryMetric != null) {
      output.writeMessage(1, memoryMetric);
    }
    if (crashMetric != null) {
      output.writeMessage(2, crashMetric);
    }
    if (crashSettings != null) {
      output.writeMessage(3, crashSettings);
    }
    if (!eventName.isEmpty()) {
      output.writeString(4, eventName);
    }
    if (timestampMillis != 0) {
      output.writeInt64(5, timestampMillis);
    }
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (memoryMetric != null) {
      size += ProtoWriter.computeMessageSize(1, memoryMetric);
    }
    if (crashMetric != null) {
      size += ProtoWriter.computeMessageSize(2, crashMetric);
    }
    if (crashSettings != null) {
      size += ProtoWriter.computeMessageSize(3, crashSettings);
    }
    if (!eventName.isEmpty()) {
      size += ProtoWriter.computeStringSize(4, eventName);
    }
    if (timestampMillis != 0) {
      size += ProtoWriter.computeInt64Size(5, timestampMillis);
    }
    return size;
  }

  @Override
  public MetricEvent mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 10:
          memoryMetric = memoryMetric == null ? new MemoryMetric() : memoryMetric;
          input.readMessage(memoryMetric);
          break;
        case 18:
          crashMetric = crashMetric == null ? new CrashMetric() : crashMetric;
          input.readMessage(crashMetric);
          break;
        case 26:
          crashSettings = crashSettings == null ? new CrashSettings() : crashSettings;
          input.readMessage(crashSettings);
          break;
        case 34:
          eventName = input.readString();
          break;
        case 40:
          timestampMillis = input.readInt64();
          break;
        default:
          if (tag == 0 || !input.skipField(tag)) {
            return this;
          }
      }
    }
  }
}
