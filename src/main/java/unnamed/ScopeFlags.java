/*
 * Builds a pair of string flags for API scope lists, whose keys are the given prefix plus
 * .common_apiary_scopes and .payment_scopes.
 */
package unnamed;

/**
 * A group of flags that hold values for scopes used in APIs.
 */
public final class ScopeFlags {

  public final ConfigFlag<String> paymentScopes;
  public final ConfigFlag<String> commonApiaryScopes;

  /**
   * The parameters come as common default, then payment default, which is the reverse of the field
   * order above.
   */
  ScopeFlags(String prefix, String commonDefault, String paymentDefault) {
    String commonKey = new StringBuilder(
        ".common_apiary_scopes".length() + String.valueOf(prefix).length()).append(
        prefix).append(".common_apiary_scopes").toString();
    this.commonApiaryScopes = ConfigFlag.of(commonKey, commonDefault);

    String paymentKey = new StringBuilder(".payment_scopes".length() + String.valueOf(prefix).length()).append(
        prefix).append(".payment_scopes").toString();
    this.paymentScopes = ConfigFlag.of(paymentKey, paymentDefault);
  }
}
