// Stand-in for Google Play services' ApplicationParameters.Builder: fills in a new ApplicationParameters in place.
package unnamed;

import com.google.android.gms.wallet.shared.ApplicationParameters;

public final class ApplicationParametersBuilder {
  public final ApplicationParameters parameters;

  public ApplicationParametersBuilder(ApplicationParameters parameters) {
    this.parameters = parameters;
  }

  public ApplicationParameters build() {
    return parameters;
  }
}
