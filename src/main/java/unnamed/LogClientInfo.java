/*
 * Describes the client of a log event (a platform number, a package name, and a version code and
 * name) and converts it to and from protobuf wire format.
 */
package unnamed;

/** Client part of a log event. */
public final class LogClientInfo extends Identifiable {
  public int platform = 0;
  public String packageName = "";
  public int versionCode = 0;
  public String versionName = "";

  @Override
  public LogClientInfo mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          platform = input.readInt32();
          break;
        // Tag 18 is field 2, length-delimited (2*8+2), read as a string; tag 34 is field 4, read
        // the same way.
        case 18:
          packageName = input.readString();
          break;
        case 24:
          versionCode = input.readInt32();
          break;
        case 34:
          versionName = input.readString();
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
    if (platform != 0) output.writeInt32(1, platform);
    // A string is written only when it is non-null and non-empty; mergeFrom never stores null, but
    // the public field can be set to null directly, and this check tolerates that.
    if (packageName != null && !packageName.isEmpty()) output.writeString(2, packageName);
    if (versionCode != 0) output.writeInt32(3, versionCode);
    if (versionName != null && !versionName.isEmpty()) output.writeString(4, versionName);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (platform != 0) size += ProtoWriter.computeInt32Size(1, platform);
    if (packageName != null && !packageName.isEmpty()) size += ProtoWriter.computeStringSize(2, packageName);
    if (versionCode != 0) size += ProtoWriter.computeInt32Size(3, versionCode);
    if (versionName != null && !versionName.isEmpty()) size += ProtoWriter.computeStringSize(4, versionName);
    return size;
  }
}
