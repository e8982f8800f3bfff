// Stand-in for Google Play services' GoogleApiClient.Builder.
package unnamed;

import android.accounts.Account;
import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GoogleApiClientBuilder {
  private final Context context;
  private final Map<ApiDefinition<?>, Object> apis = new LinkedHashMap<>();
  public Account account;
  public final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
  public final List<OnConnectionFailedListener> connectionFailedListeners = new ArrayList<>();

  public GoogleApiClientBuilder(Context context) {
    this.context = context;
  }

  public GoogleApiClientBuilder addApi(ApiDefinition<?> api) {
    apis.put(api, null);
    return this;
  }

  public <O> GoogleApiClientBuilder addApi(ApiDefinition<O> api, O options) {
    apis.put(api, options);
    return this;
  }

  /**
   * build accepts a builder with no APIs added, which GoogleApiClient.Builder rejects with an
   * exception.
   */
  public GoogleApiClient build() {
    return new GoogleApiClient(context, account, new LinkedHashMap<>(apis), connectionCallbacks,
        connectionFailedListeners);
  }
}
