/*
 * Bundles client information, device information and a fingerprint string as protobuf fields 1 to
 * 3, with the device information nested one level deeper in DeviceInfo around a DeviceId. Both
 * classes follow the same read, write and size pattern: null messages and an empty fingerprint are
 * skipped on write and counted as zero.
 */
package unnamed;

/** Client and device information sent with requests. */
public final class RequestMetaData extends Identifiable {
  public ClientInfo clientInfo = null;
  public RequestMetaData.DeviceInfo deviceInfo = null;
  public String fingerprint = "";

  @Override
  public RequestMetaData mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          clientInfo = input.readMessage(clientInfo, ClientInfo::new);
          break;
        case 18:
          deviceInfo = input.readMessage(deviceInfo, RequestMetaData.DeviceInfo::new);
          break;
        // Tag 26 is field 3, length-delimited: (3 << 3) | 2.
        case 26:
          fingerprint = input.readString();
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
    if (clientInfo != null) output.writeMessage(1, clientInfo);
    if (deviceInfo != null) output.writeMessage(2, deviceInfo);
    if (fingerprint != null && !fingerprint.isEmpty()) output.writeString(3, fingerprint);
  }

  /**
   * Field order and conditions mirror writeTo exactly.
   */
  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (clientInfo != null) size += ProtoWriter.computeMessageSize(1, clientInfo);
    if (deviceInfo != null) size += ProtoWriter.computeMessageSize(2, deviceInfo);
    if (fingerprint != null && !fingerprint.isEmpty()) size += ProtoWriter.computeStringSize(3, fingerprint);
    return size;
  }

  /** The device, in request metadata. */
  public static final class DeviceInfo extends Identifiable {
    /**
     * DeviceInfo's only field: a DeviceId as message field 1, read at tag 10; a null id makes the
     * encoded DeviceInfo empty.
     */
    public DeviceId deviceId = null;

    @Override
    public DeviceInfo mergeFrom(ProtoReader input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            deviceId = input.readMessage(deviceId, DeviceId::new);
            break;
          // Other tags are skipped; a false result from skipField ends parsing.
          default:
            if (!input.skipField(tag)) {
              return this;
            }
        }
      }
    }

    @Override
    public void writeTo(ProtoWriter output) throws ProtoWriteException {
      if (deviceId != null) output.writeMessage(1, deviceId);
    }

    @Override
    protected int computeSerializedSize() {
      int size = 0;
      if (deviceId != null) size += ProtoWriter.computeMessageSize(1, deviceId);
      return size;
    }
  }
}
