// Stand-in for Google Play services' PaymentMethodTokenizationParameters.Builder: fills in a new PaymentMethodTokenizationParameters in place.
package unnamed;

import com.google.android.gms.wallet.PaymentMethodTokenizationParameters;

public final class PaymentMethodTokenizationParametersBuilder {
  public final PaymentMethodTokenizationParameters parameters;

  public PaymentMethodTokenizationParametersBuilder(PaymentMethodTokenizationParameters parameters) {
    this.parameters = parameters;
  }

  public PaymentMethodTokenizationParameters build() {
    return parameters;
  }
}
