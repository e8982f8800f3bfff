/*
 * Opens a URLConnection by delegating to URL.openConnection; the method is non-final and the
 * constructor package-private.
 */
package unnamed;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class ConnectionFactory {
    public URLConnection openConnection(URL url) throws IOException {
        return url.openConnection();
    }

    ConnectionFactory() {}
}
