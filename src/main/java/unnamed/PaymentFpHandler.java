/*
 * Answers fingerprint requests that arrive over a Messenger. A message with what 1 gets back the
 * payment fingerprint computed from a seed, and any other code or failure gets an ERROR string.
 * Every reply goes back through the request's replyTo as a what 1 message whose obj is the Bundle.
 * Callers therefore tell success from failure by which key is present.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

public final class PaymentFpHandler extends Handler {
    private final Context context;

    public PaymentFpHandler(final Context context) {
        super();
        this.context = context;
    }

    @Override
    public final void handleMessage(final Message message) {
        final Messenger replyTo = message.replyTo;
        // Without replyTo no answer can be returned, so the message is dropped before any work is
        // done.
        if (replyTo == null) {
            Log.w("PaymentFpService", "Unspecified replyTo. No point in generating fp.");
            return;
        }

        switch (message.what) {
            case 1: {
                try {
                    // The seed is read first and passed to the fingerprint computation; a failure
                    // in either step lands in the catch blocks below.
                    final String seed = ParcelReader.getFingerprintSeed(context);
                    final String fingerprint = ParcelReader.computePaymentFingerprint(context, seed);
                    final Bundle bundle = new Bundle(1);
                    bundle.putString("PAYMENT_FP", fingerprint);
                    PaymentFpHandler.sendReply(replyTo, bundle);
                }
                catch (RuntimeException cause) {
                    sendError(replyTo, cause);
                }
                catch (FingerprintException cause) {
                    sendError(replyTo, cause);
                }
                break;
            }
            default: {
                Log.w("PaymentFpService", "Unknown message type: " + message.what);
                // The reply names the unknown code, so the caller can see which request was
                // rejected.
                final String format = String.format("Unknown message type: %s", message.what);
                final Bundle bundle = new Bundle(1);
                bundle.putString("ERROR", format);
                PaymentFpHandler.sendReply(replyTo, bundle);
                break;
            }
        }
    }

    /**
     * The cause is only logged; the caller receives a fixed message.
     */
    private final void sendError(final Messenger messenger, final Throwable t) {
        Log.w("PaymentFpService", "Exception while generating fp", t);
        final Bundle bundle = new Bundle(1);
        bundle.putString("ERROR", "Exception while generating response.");
        PaymentFpHandler.sendReply(messenger, bundle);
    }

    private static void sendReply(final Messenger messenger, final Bundle data) {
        try {
            messenger.send(Message.obtain(null, 1, data));
        }
        catch (RemoteException e) {
            // The caller is gone; there is nobody left to reply to.
        }
    }
}
