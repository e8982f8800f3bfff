/*
 * Holds sixteen request-type names; RpcErrors wraps this list as its non-retryable set, so a
 * response type equal to any entry stops send's retry loop at once.
 */
package unnamed;

import java.util.ArrayList;

final class RequestTypeList extends ArrayList<String> {
  RequestTypeList(int i) {
    super(16);
    add("GET_SETTINGS");
    add("UPDATE_SETTINGS");
    add("CONFIRM_CHARGE");
    add("OBFUSCATE_ATTRIBUTES");
    add("CONSUMER_CHECKIN");
    add("CREATE_OFFLINE_CONSUMER_CREDENTIALS");
    add("UPDATE_CONSUMER_PORTRAIT");
    add("GET_NEARBY_STORES");
    add("CONSUMER_RECEIPT_LIST");
    add("CONSUMER_RECEIPT_DETAIL");
    add("GET_CONSUMER_PROMOTION");
    add("GET_CONSUMER_CHAIN_SETTINGS");
    add("RESET_CONSUMER_ID");
    add("FACE_NOT_FOUND_IN_CONSUMER_PORTRAIT");
    add("VALIDATE_CONSUMER_PORTRAIT");
    add("CHECK_OUT");
  }
}
