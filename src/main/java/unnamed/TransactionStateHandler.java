/*
 * Treats every message alike: it asks the fragment's TransactionCallback, found through
 * ParcelReader, to reset. The fragment sends it message 0 after ten seconds.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class TransactionStateHandler extends Handler {
    private TransactionStateFragment fragment;

    TransactionStateHandler(TransactionStateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        ParcelReader.findListener(this.fragment, TransactionCallback.class).onReset();
    }
}
