// Stand-in for the support library's SharedElementCallback: the framework's callback under the support name.
package unnamed;

import android.app.SharedElementCallback;

public abstract class TransitionCallback extends SharedElementCallback {
}
