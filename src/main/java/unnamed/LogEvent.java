/*
 * Holds one analytics event: a 32-bit event type, a string consumer id, seventeen optional nested
 * messages and two repeated message lists, numbered 1 to 21 on the wire. mergeFrom walks the tags
 * until the input ends or a field cannot be skipped, filling the matching member. writeTo emits
 * the fields in ascending number order, skipping null messages, empty strings and a zero type.
 * computeSerializedSize mirrors writeTo field for field.
 */
package unnamed;

/** Analytics event of the app. */
public final class LogEvent extends Identifiable {
  /**
   * Field 1; the default 0 is left off the wire, so an event of type 0 serializes without this
   * field.
   */
  public int eventType = 0;
  public DisplayName displayName = null;
  public String consumerId = "";
  public LogClientInfo clientInfo = null;
  public AccountData accountData = null;
  public SubRequest subRequest = null;
  public ItemLimits itemLimits = null;
  /**
   * Repeated fields start as empty arrays, not null; writeTo and computeSerializedSize pass them
   * on without a null check, so they must stay non-null.
   */
  public GeofenceData[] items = new GeofenceData[0];
  public BeaconDetails beaconDetails = null;
  public CheckinDetails checkinDetails = null;
  public EventStats[] debugEventStats = new EventStats[0];
  public EventDetails details = null;
  public ErrorDetails errorDetails = null;
  public HelpEvent event = null;
  public LocationRequestTiming locationRequestTiming = null;
  public OfflineFailureInfo offlineFailure = null;
  public OfflineReason offlineReason = null;
  public OnboardingInfo onboardingInfo = null;
  public PhotoSelectionInfo photoSelection = null;
  public RpcError rpcError = null;
  public StoreIdentity storeIdentity = null;

  @Override
  public LogEvent mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is field 1 as a varint; every other case here is length-delimited (wire type 2),
        // for example 18 = 2*8+2 and 170 = 21*8+2.
        case 8:
          eventType = input.readInt32();
          break;
        case 18:
          displayName = input.readMessage(displayName, DisplayName::new);
          break;
        case 26:
          consumerId = input.readString();
          break;
        case 34:
          clientInfo = input.readMessage(clientInfo, LogClientInfo::new);
          break;
        case 42:
          accountData = input.readMessage(accountData, AccountData::new);
          break;
        case 50:
          subRequest = input.readMessage(subRequest, SubRequest::new);
          break;
        case 58:
          itemLimits = input.readMessage(itemLimits, ItemLimits::new);
          break;
        case 66:
          // Repeated messages pass the tag itself to readMessages, while single messages pass
          // their current value and a constructor to readMessage.
          items = input.readMessages(tag, items, GeofenceData::new, GeofenceData[]::new);
          break;
        case 74:
          beaconDetails = input.readMessage(beaconDetails, BeaconDetails::new);
          break;
        case 82:
          checkinDetails = input.readMessage(checkinDetails, CheckinDetails::new);
          break;
        case 90:
          debugEventStats = input.readMessages(tag, debugEventStats, EventStats::new, EventStats[]::new);
          break;
        case 98:
          details = input.readMessage(details, EventDetails::new);
          break;
        case 106:
          errorDetails = input.readMessage(errorDetails, ErrorDetails::new);
          break;
        case 114:
          event = input.readMessage(event, HelpEvent::new);
          break;
        case 122:
          locationRequestTiming = input.readMessage(locationRequestTiming, LocationRequestTiming::new);
          break;
        // From field 16 on, the tag value is above 127 (16*8+2 = 130), so it takes two varint
        // bytes on the wire; readTag still returns it as one int.
        case 130:
          offlineFailure = input.readMessage(offlineFailure, OfflineFailureInfo::new);
          break;
        case 138:
          offlineReason = input.readMessage(offlineReason, OfflineReason::new);
          break;
        case 146:
          onboardingInfo = input.readMessage(onboardingInfo, OnboardingInfo::new);
          break;
        case 154:
          photoSelection = input.readMessage(photoSelection, PhotoSelectionInfo::new);
          break;
        case 162:
          rpcError = input.readMessage(rpcError, RpcError::new);
          break;
        case 170:
          storeIdentity = input.readMessage(storeIdentity, StoreIdentity::new);
          break;
        // Field numbers not listed here are skipped so that such input still parses; a false from
        // skipField ends the read with what has been merged so far.
        default:
          if (!input.skipField(tag)) {
            return this;
          }
      }
    }
  }

  @Override
  public void writeTo(ProtoWriter output) throws ProtoWriteException {
    // The order of these lines fixes the byte order of the output, 1 to 21; computeSerializedSize
    // below must keep exactly the same conditions.
    if (eventType != 0) output.writeInt32(1, eventType);
    if (displayName != null) output.writeMessage(2, displayName);
    if (consumerId != null && !consumerId.isEmpty()) output.writeString(3, consumerId);
    if (clientInfo != null) output.writeMessage(4, clientInfo);
    if (accountData != null) output.writeMessage(5, accountData);
    if (subRequest != null) output.writeMessage(6, subRequest);
    if (itemLimits != null) output.writeMessage(7, itemLimits);
    output.writeMessages(8, items);
    if (beaconDetails != null) output.writeMessage(9, beaconDetails);
    if (checkinDetails != null) output.writeMessage(10, checkinDetails);
    output.writeMessages(11, debugEventStats);
    if (details != null) output.writeMessage(12, details);
    if (errorDetails != null) output.writeMessage(13, errorDetails);
    if (event != null) output.writeMessage(14, event);
    if (locationRequestTiming != null) output.writeMessage(15, locationRequestTiming);
    if (offlineFailure != null) output.writeMessage(16, offlineFailure);
    if (offlineReason != null) output.writeMessage(17, offlineReason);
    if (onboardingInfo != null) output.writeMessage(18, onboardingInfo);
    if (photoSelection != null) output.writeMessage(19, photoSelection);
    if (rpcError != null) output.writeMessage(20, rpcError);
    if (storeIdentity != null) output.writeMessage(21, storeIdentity);
  }

  /**
   * Each line applies the same test as its writeTo counterpart; if one side changes without the
   * other, the computed size no longer matches the bytes written.
   */
  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (eventType != 0) size += ProtoWriter.computeInt32Size(1, eventType);
    if (displayName != null) size += ProtoWriter.computeMessageSize(2, displayName);
    if (consumerId != null && !consumerId.isEmpty()) size += ProtoWriter.computeStringSize(3, consumerId);
    if (clientInfo != null) size += ProtoWriter.computeMessageSize(4, clientInfo);
    if (accountData != null) size += ProtoWriter.computeMessageSize(5, accountData);
    if (subRequest != null) size += ProtoWriter.computeMessageSize(6, subRequest);
    if (itemLimits != null) size += ProtoWriter.computeMessageSize(7, itemLimits);
    size += ProtoWriter.computeMessagesSize(8, items);
    if (beaconDetails != null) size += ProtoWriter.computeMessageSize(9, beaconDetails);
    if (checkinDetails != null) size += ProtoWriter.computeMessageSize(10, checkinDetails);
    size += ProtoWriter.computeMessagesSize(11, debugEventStats);
    if (details != null) size += ProtoWriter.computeMessageSize(12, details);
    if (errorDetails != null) size += ProtoWriter.computeMessageSize(13, errorDetails);
    if (event != null) size += ProtoWriter.computeMessageSize(14, event);
    if (locationRequestTiming != null) size += ProtoWriter.computeMessageSize(15, locationRequestTiming);
    if (offlineFailure != null) size += ProtoWriter.computeMessageSize(16, offlineFailure);
    if (offlineReason != null) size += ProtoWriter.computeMessageSize(17, offlineReason);
    if (onboardingInfo != null) size += ProtoWriter.computeMessageSize(18, onboardingInfo);
    if (photoSelection != null) size += ProtoWriter.computeMessageSize(19, photoSelection);
    if (rpcError != null) size += ProtoWriter.computeMessageSize(20, rpcError);
    if (storeIdentity != null) size += ProtoWriter.computeMessageSize(21, storeIdentity);
    return size;
  }
}
