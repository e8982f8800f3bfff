/*
 * Carries an error type and an optional RpcMethod and moves them through the wire format:
 * mergeFrom reads tags until 0 or an unskippable field, and writeTo omits any field still at its
 * default.
 */
package unnamed;

/** Log-event record of a failed RPC. */
public final class RpcError extends Identifiable {
  public int errorType = 0;
  public RpcMethod rpcMethod = null;

  @Override
  public RpcError mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Each tag is field number times 8 plus wire type: 8 is field 1 as a varint, 18 is field 2
        // length-delimited.
        case 8:
          errorType = input.readInt32();
          break;
        case 18:
          rpcMethod = input.readMessage(rpcMethod, RpcMethod::new);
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
    if (errorType != 0) output.writeInt32(1, errorType);
    if (rpcMethod != null) output.writeMessage(2, rpcMethod);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (errorType != 0) size += ProtoWriter.computeInt32Size(1, errorType);
    if (rpcMethod != null) size += ProtoWriter.computeMessageSize(2, rpcMethod);
    return size;
  }
}
