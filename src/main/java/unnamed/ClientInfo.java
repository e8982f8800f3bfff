/*
 * Carries two strings, a package name and a version code, through the protobuf wire format,
 * reading tags 10 and 18 and writing fields 1 and 2.
 */
package unnamed;

/** Client part of the request metadata. */
public final class ClientInfo extends Identifiable {
  public String packageName = "";
  public String versionCode = "";

  @Override
  public ClientInfo mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          packageName = input.readString();
          break;
        case 18:
          // The version code travels as a string, that is, as a length-delimited field, not as a
          // number.
          versionCode = input.readString();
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
    // Null and empty strings both count as unset and are left out.
    if (packageName != null && !packageName.isEmpty()) output.writeString(1, packageName);
    if (versionCode != null && !versionCode.isEmpty()) output.writeString(2, versionCode);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (packageName != null && !packageName.isEmpty()) size += ProtoWriter.computeStringSize(1, packageName);
    if (versionCode != null && !versionCode.isEmpty()) size += ProtoWriter.computeStringSize(2, versionCode);
    return size;
  }
}
