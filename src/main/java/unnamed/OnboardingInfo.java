/*
 * Keeps a single integer onboarding state as protobuf field 1. Zero is the default and is never
 * written, and parsing stops at tag 0 or when an unknown field cannot be skipped.
 */
package unnamed;

/** Log-event record of onboarding progress. */
public final class OnboardingInfo extends Identifiable {
  public int state = 0;

  @Override
  public OnboardingInfo mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          state = input.readInt32();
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
    if (state != 0) output.writeInt32(1, state);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    // This must test the same condition as writeTo so that the size matches the bytes actually
    // written.
    if (state != 0) size += ProtoWriter.computeInt32Size(1, state);
    return size;
  }
}
